/*
 * Writes debug messages under the tag "jylog", prefixed with the calling class, method and source
 * line read from the current thread's stack trace.
 */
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
			// Index 3 is taken as the caller of log, past the stack-query frames and log itself;
			// output reads like "MainActivity || onCreate() || ( MainActivity.java:42)" and then
			// the message on a new line.
			StackTraceElement caller = stackTraceArray[3];
			String fullClassName = caller.getClassName();
			String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
			sb.append(className).append(" || ").append(caller.getMethodName()).append("() || ( ").append(className).append(".java:")
					.append(caller.getLineNumber()).append(")\n").append(msg);
			Log.d("jylog", sb.toString());
		} else {
			// Stacks shorter than 8 frames are written without the caller, under the same tag.
			Log.d("jylog", "(normal) " + msg);
		}
	}

}
