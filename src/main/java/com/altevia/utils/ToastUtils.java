/*
 * Shows messages through one shared Toast built from the application context and reused for every
 * call. showWithDelay sets text and duration on that toast, then posts an empty message to a
 * main-looper handler whose handleMessage calls show. Because all messages show the same toast,
 * text set by a later call before the delay ends also appears for an earlier pending message.
 */
package com.altevia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Toast工具类
 * @file ToastUtils.java 
 */
public class ToastUtils {
	private static Toast toast;
	private static View view;

	public static Toast getToast(Context context){
		if(context != null) {

			if(toast == null) {
				// Built from the application context, so the cached toast holds no Activity.
				toast = Toast.makeText(
						context
								.getApplicationContext(), "", Toast.LENGTH_SHORT);
			}
		}
		return toast;
	}
	
	private static Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			toast.show();
		}
	};

	public static void show(Context context, CharSequence text, int duration) {
		showWithDelay(context, text, duration, 0);
	}

	public static void showWithDelay(Context context, CharSequence text, int duration, long delay) {
		// The first call needs a non-null context to create the toast; later calls reuse it.
		if(toast == null && context != null) {
			toast = createToast(context, text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}

		// Negative delays become 0 and delays above 1000 become 1000, e.g. 1500 gives 1000 while
		// 800 stays 800.
		long safeDelay = delay;
		if(safeDelay < 0) {
			safeDelay = 0;
		} else if(safeDelay > 1000) {
			safeDelay = 1000;
		}

		handler.sendEmptyMessageDelayed(0, safeDelay);
	}

	public static void show(Context context, CharSequence text) {
		if(context != null) {
			try {
				// These wrappers pass 1000 as duration, skip null contexts and print rather than
				// throw any exception.
				show(context, text, 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void show(Context context, int resId) {
		if(context != null) {
			try {
				show(context, context.getResources().getText(resId).toString(),
						1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Toast createToast(Context context, CharSequence text, int duration) {

		if(toast == null) {
			if(context != null) {
				toast = getToast(context);
			}
		}

		view = toast.getView();

		if(view != null) {

			toast.setView(view);
		}
		toast.setText(text);
		toast.setDuration(duration);

		return toast;
	}

	public static void cancel() {
		if(toast != null) {
			try {
				// Errors from cancel are ignored, and the toast stays cached for reuse.
				toast.cancel();
			} catch (Exception e) {
			}
		}
	}
}
