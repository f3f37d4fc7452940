package com.altevia.utils;

import java.util.regex.Pattern;

/**
 * Checks for the phone numbers and passwords the forms take.
 */
public class InputValidator {

	/**
	 * A mainland mobile number: 11 digits, "1" then 3-9.
	 */
	private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

	/**
	 * 6 to 16 letters or digits, with at least one of each.
	 */
	private static final Pattern PASSWORD = Pattern.compile("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}");

	private static final String[] MOBILE = {"134", "135", "136", "137", "138", "139", "147", "150", "151",
			"152", "157", "158", "159", "172", "178", "182", "183", "184", "187", "188", "195", "197", "198"};
	private static final String[] UNICOM = {"130", "131", "132", "145", "155", "156", "166", "175", "176",
			"185", "186", "196"};
	private static final String[] TELECOM = {"133", "149", "153", "173", "177", "180", "181", "189", "190",
			"191", "193", "199"};

	public static boolean isValidPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isValidPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	/**
	 * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 for anything else (by the number's first
	 * three digits).
	 */
	public static int getCarrierType(String phone) {
		if (!isValidPhone(phone)) {
			return 0;
		}
		String prefix = phone.substring(0, 3);
		String[][] carriers = {MOBILE, UNICOM, TELECOM};
		for (int i = 0; i < carriers.length; i++) {
			for (String p : carriers[i]) {
				if (p.equals(prefix)) {
					return i + 1;
				}
			}
		}
		return 0;
	}
}
