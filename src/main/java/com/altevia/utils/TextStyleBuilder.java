package com.altevia.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours the parts of a text that the marker encloses. With the marker "{}", "请点击{同意}继续"
 * shows "请点击同意继续" with "同意" in the highlight colour and the rest in the normal colour;
 * the marker characters themselves are dropped.
 */
public class TextStyleBuilder {

	private final CharSequence text;
	private String marker = "{}";
	private int highlightColor;
	private int normalColor;

	private TextStyleBuilder(CharSequence text) {
		this.text = text;
	}

	public static TextStyleBuilder from(CharSequence text) {
		return new TextStyleBuilder(text);
	}

	public TextStyleBuilder setMarker(String marker) {
		this.marker = marker;
		return this;
	}

	public TextStyleBuilder setHighlightColor(int color) {
		this.highlightColor = color;
		return this;
	}

	public TextStyleBuilder setNormalColor(int color) {
		this.normalColor = color;
		return this;
	}

	public CharSequence build() {
		char open = marker.charAt(0);
		char close = marker.charAt(marker.length() - 1);
		StringBuilder plain = new StringBuilder();
		List<int[]> marked = new ArrayList<>();
		int start = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == open && start < 0) {
				start = plain.length();
			} else if (c == close && start >= 0) {
				marked.add(new int[]{start, plain.length()});
				start = -1;
			} else {
				plain.append(c);
			}
		}
		SpannableString out = new SpannableString(plain);
		// The span set last is drawn last, so the highlights go on after the normal colour.
		out.setSpan(new ForegroundColorSpan(normalColor), 0, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		for (int[] range : marked) {
			out.setSpan(new ForegroundColorSpan(highlightColor), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return out;
	}
}
