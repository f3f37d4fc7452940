package com.altevia.utils;

import android.text.TextUtils;

public class BankCardUtils {

	/**
	 * The tail shown after the bank name, e.g. "6222020200112233" gives "（尾号2233）"; an empty or
	 * missing number gives "".
	 */
	public static String formatCardNo(String cardNo) {
		if (TextUtils.isEmpty(cardNo)) {
			return "";
		}
		return "（尾号" + cardNo.substring(Math.max(0, cardNo.length() - 4)) + "）";
	}
}
