/*
 * Hides the soft keyboard for the window the given view belongs to, calling the input method
 * manager only when it reports being active.
 */
package com.altevia.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具
 * 
 * @file KeyboardUtils.java
 */
public class KeyboardUtils {
	public static void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}
}
