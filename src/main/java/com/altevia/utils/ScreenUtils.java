package com.altevia.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {

	/**
	 * Dark status bar icons for a light bar. mode is 1 MIUI, 2 Flyme, 3 other; since Android 6 all
	 * of them follow the standard light-status-bar flag, which is what is set here.
	 */
	public static void setStatusBarIconMode(Activity activity, int mode) {
		if (Build.VERSION.SDK_INT >= 23) {
			View decor = activity.getWindow().getDecorView();
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/**
	 * state 0 shows the status bar, any other value hides it (full screen).
	 */
	public static void setStatusBarState(Activity activity, int state) {
		if (state == 0) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
