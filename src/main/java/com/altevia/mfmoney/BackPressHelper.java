package com.altevia.mfmoney;

import android.app.Activity;

import com.altevia.utils.ToastUtils;

/**
 * Back press on the home screen: the first press asks for a second one, a second press within
 * two seconds leaves the app.
 */
public class BackPressHelper {

    private static final long EXIT_INTERVAL = 2000;

    private static long lastPressTime;

    public static void handleBackPress(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastPressTime < EXIT_INTERVAL) {
            lastPressTime = 0;
            activity.finish();
        } else {
            lastPressTime = now;
            ToastUtils.show(activity, "再按一次退出程序");
        }
    }
}
