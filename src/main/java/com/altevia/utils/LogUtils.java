package com.altevia.utils;

import android.util.Log;

/**
 * 日志工具类
 * 
 * @file LogUtils.java
 */
public class LogUtils {
	public static void log(final String msg) {
		StackTraceElement[] stackTraceArray = Thread.currentThread().getStackTrace();
		if (stackTraceArray != null && stackTraceArray.length >= 8) {
			StringBuilder sb = new StringBuilder();
			// Index 3 skips the stack-trace frames and this method to reach the caller.
			StackTraceElement caller = stackTraceArray[3];
			String fullClassName = caller.getClassName();
			String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
			sb.append(className).append(" || ").append(caller.getMethodName()).append("() || ( ").append(className).append(".java:")
					.append(caller.getLineNumber()).append(")\n").append(msg);
		} else {
			// Only stacks shorter than 8 frames reach this logcat write, under tag "jylog".
			Log.d("jylog", "(normal) " + msg);
		}
	}

}
