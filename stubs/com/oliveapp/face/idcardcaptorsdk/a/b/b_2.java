package com.oliveapp.face.idcardcaptorsdk.a.b;

import com.oliveapp.face.idcardcaptorsdk.nativecode.session_manager.c;

/**
 * Stand-in for the oliveapp ID-card captor's settings (obfuscated b): d is the lens config, null
 * until the capture screen sets it.
 */
public class b_2 {

    public static c d;
}
