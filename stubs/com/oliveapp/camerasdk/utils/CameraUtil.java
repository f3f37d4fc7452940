package com.oliveapp.camerasdk.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the oliveapp camera SDK's CameraUtil: the context field the app clears, and what
 * the SDK's captors read from an NV21 preview frame.
 */
public class CameraUtil {

    public static Context sContext;

    /** The mean luma (0 to 255) a frame needs to show anything. */
    private static final int MIN_BRIGHTNESS = 40;

    /**
     * The frame's luma plane as a grey JPEG.
     */
    public static byte[] toJpeg(byte[] nv21, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int y = nv21[i] & 0xff;
            pixels[i] = 0xff000000 | y << 16 | y << 8 | y;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Whether the mean luma of an NV21 frame (its first width*height bytes) is bright enough.
     */
    public static boolean isLit(byte[] nv21, int width, int height) {
        long sum = 0;
        for (int i = 0; i < width * height; i++) {
            sum += nv21[i] & 0xff;
        }
        return sum / Math.max(1, width * height) >= MIN_BRIGHTNESS;
    }
}
