package com.altevia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	
	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance must be used from one thread at
	 * a time.
	 */
	public static final SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	
	public static String format(long millis, SimpleDateFormat formatType) {
		return formatType.format(new Date(millis));
	}
	
	/**
	 * 将字符串转为时间戳
	 * @param dateTime
	 * @return
	 */
	public static long parse(String dateTime, SimpleDateFormat formatType){
		// Returns -1 when parsing fails.
		long ret = -1;
		try {
			ret = formatType.parse(dateTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static String format(Date date) {
		
		return format(date, DateUtils.defaultFormat);
	}
	
	public static String format(Date date, SimpleDateFormat formatType){
		return formatType.format(date);
	}
	
	public static long toMillis(Date date){
		
		return date.getTime();
	}
	
	public enum DateUnit {
		MSEC, SEC, MIN, HOUR, DAY 
    }
	/**
	 * Integer division truncates, e.g. 90 minutes in HOUR gives 1. A day is 86400000 ms, which
	 * fits in int.
	 */
	private static long convertUnit(long msec, DateUnit unit){
		switch(unit){
		case MSEC:
			return msec/1;
		case SEC:
			return msec/1000;
		case MIN:
			return msec/(1000*60);
		case HOUR:
			return msec/(1000*60*60);
		case DAY:
			return msec/(1000*60*60*24);
		default:
			return -1;
		}
	}
	
	public static long getDifference(String dateTime1, String dateTime2, DateUnit unit, SimpleDateFormat formatType)
	{
		// abs makes argument order irrelevant.
		long msec = Math.abs(parse(dateTime1, formatType) - parse(dateTime2, formatType));
		return convertUnit(msec, unit);
	}
	
	public static long getDifference(Date date1, Date date2, DateUnit unit){
		
		long msec = Math.abs(toMillis(date2) - toMillis(date1));
		return convertUnit(msec, unit);
	}
	
	public static String nowString()
	{
		return format(new Date());
	}
	
	public static Date currentDate()
	{
		return new Date();
	}
	
	public static long getDifferenceFromNow(String dateTime, DateUnit unit)
	{
		return getDifferenceFromNow(dateTime, unit, DateUtils.defaultFormat);
	}
	
	public static long getDifferenceFromNow(String dateTime, DateUnit unit, SimpleDateFormat formatType)
	{
		// Now is formatted through formatType before comparison, so it parses back with the same
		// pattern; what the pattern leaves out (e.g. the sub-second part) is dropped.
		return getDifference(format(currentDate(), formatType), dateTime, unit,formatType);
	}

	public static long getDifferenceFromNow(Date date, DateUnit unit)
	{
		return getDifference(currentDate(), date, unit);
	}

	/**
	 * The dates of a loan's timeline, counted from the day it is made: the finance review that day,
	 * the bank transfer the next day, the money arriving the day after.
	 */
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
