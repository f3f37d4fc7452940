package com.altevia.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * The dates of a loan's timeline, counted from the day it is made: the finance review that day,
 * the bank transfer the next day, the money arriving the day after.
 */
public class DateUtils {

	public static Date getFinanceDate(Date makeDate) {
		return addDays(makeDate, 0);
	}

	public static Date getBankDate(Date makeDate) {
		return addDays(makeDate, 1);
	}

	public static Date getArriveDate(Date makeDate) {
		return addDays(makeDate, 2);
	}

	private static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}
}
