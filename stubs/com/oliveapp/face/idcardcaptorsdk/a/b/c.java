package com.oliveapp.face.idcardcaptorsdk.a.b;

/**
 * Stand-in for the oliveapp ID-card captor's hint texts (obfuscated c), by hint code.
 */
public class c {

    public static final int CAPTURED = 0;
    public static final int TOO_DARK = 1;

    public static String a(int code) {
        switch (code) {
            case CAPTURED:
                return "拍摄成功";
            case TOO_DARK:
                return "光线太暗，请到明亮处拍摄";
            default:
                return "请将身份证放入框内";
        }
    }
}
