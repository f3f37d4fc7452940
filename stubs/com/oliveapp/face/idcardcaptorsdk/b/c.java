package com.oliveapp.face.idcardcaptorsdk.b;

import android.util.Log;

/**
 * Stand-in for the oliveapp ID-card SDK's logger (obfuscated c): writes to the Android log.
 */
public class c {

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void a(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }
}
