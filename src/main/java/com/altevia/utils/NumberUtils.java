/*
 * Parses and rounds numbers from strings, turning empty or malformed input into zero instead of
 * exceptions. It also formats amounts given in cents as whole units with two decimals.
 */
package com.altevia.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 数字工具
 * @file NumberUtils.java 
 */
public class NumberUtils {
	
	/**
	 * 字符串转为double并按位数舍入
	 * @param number
	 * @param decimals
	 * @return
	 */
	public static Double roundParsed(String number, int decimals) {
		Double ret = (double) 0;
		try {
			// Empty input rounds 0.0; a parse failure is swallowed and also returns 0.0.
			if(TextUtils.isEmpty(number)) {
				ret = round( ret, decimals);
			} else {
				double num = Double.parseDouble(number);
				ret = round(num, decimals);
			}
		} catch(Exception e) {}
		return ret;
	}

	/**
	 * 数字按位数舍入。
	 * @param decimals < 0 返回整数
	 * @return 结果
	 */
	public static Double round(Double number,  int decimals) {
		Double ret;
		if(decimals < 0) { // 取整数
			ret = (double) Math.round(number);
		} else { // 取任意位小数
			// Scales up, rounds to a long and scales back, e.g. 3.14159 with 2 decimals gives
			// 314.159, then 314, then 3.14; a null number throws on unboxing.
			double pow = Math.pow(10, decimals); 
			ret = Math.round(number * pow ) / pow;
		}
		return ret;
	}
	
	public static int parseIntOrZero(String number) {
		int ret = 0;
		try {
			if(!TextUtils.isEmpty(number)) {
				ret = Integer.parseInt(number);
			}
		} catch (Exception e) {}
		return ret;
	}
	
	/**
	 * 以元为单位返回
	 * @param number
	 * @return
	 */
	public static String formatCents(String number) {
		String ret = "";
		// Empty text and "0" give a plain "0" without decimals.
		if(!TextUtils.isEmpty(number) && !number.equals("0")) {
			// e.g. "12345" gives "123.45" and "5" gives "0.05"; non-numeric text throws
			// NumberFormatException.
			ret = new DecimalFormat("0.00").format(Double.valueOf(number) / 100d);
		} else {
			ret = "0";
		}
		return ret;
	}
}
