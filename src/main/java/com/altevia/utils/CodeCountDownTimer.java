package com.altevia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时工具
 * 
 * @file CodeCountDownTimer.java
 */
public class CodeCountDownTimer extends CountDownTimer {

	private TextView textView;
	private Context context;

	public CodeCountDownTimer(Context context, long millisInFuture,
			long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.textView = textView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onTick(long millisUntilFinished) {
		// Kept unclickable on every tick so taps during the countdown cannot restart it.
		textView.setClickable(false);
		// Integer division truncates, e.g. 59999 ms shows "59s".
		textView.setText(millisUntilFinished / 1000 + "s");
	}

	@SuppressLint("NewApi")
	@Override
	public void onFinish() {
		textView.setText("发送");
		textView.setClickable(true);
		// Screens disable the button while a code is on its way; the countdown's end enables it.
		textView.setEnabled(true);
	}

}
