package com.altevia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Images go to and come from the server as Base64 (no line breaks) of JPEG data.
 */
public class BitmapUtils {

	private static final int QUALITY = 90;

	public static Bitmap base64ToBitmap(String base64) {
		if (TextUtils.isEmpty(base64)) {
			return null;
		}
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		return Base64.encodeToString(toJpeg(bitmap), Base64.NO_WRAP);
	}

	public static Bitmap decodeFile(String path) {
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	/**
	 * Scales down so the longer side is at most maxSide, keeping the aspect ratio; smaller images
	 * are returned as they are.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxSide) {
		if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSide) {
			return bitmap;
		}
		float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/**
	 * Shrinks the image until its JPEG (as bitmapToBase64 writes it) is at most maxKb kilobytes.
	 */
	public static Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
		while (bitmap != null && toJpeg(bitmap).length > maxKb * 1024
				&& Math.max(bitmap.getWidth(), bitmap.getHeight()) > 1) {
			bitmap = scaleBitmap(bitmap, Math.max(bitmap.getWidth(), bitmap.getHeight()) * 4 / 5);
		}
		return bitmap;
	}

	private static byte[] toJpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
		return out.toByteArray();
	}
}
