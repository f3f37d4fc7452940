/*
 * A main-thread Handler drives a staged sequence. Message 1 raises the first ring by one every 100
 * ms until it reaches 100. It then hides the first gray dot (5) and starts the second ring 800 ms
 * later. The second ring hides the second dot (6) and starts the third after 500 ms, and the third
 * enables the complete button. Message 4, posted 90 s after start, offers to exit while the button
 * is still disabled. The close icon offers the same exit dialog, and onDestroy drops all pending
 * messages.
 */
package com.altevia.mfmoney.login;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.mfmoney.MainActivity;
import com.altevia.mfmoney.R;
import com.altevia.utils.DialogUtils;
import com.altevia.view.RoundProgressBar;
import com.altevia.view.TitleBuilder;

/**
 * 依次填满三个进度环，全部完成后启用完成按钮
 */
public class AuthenticationTimeActivity extends AbsBaseActivity {

    @Bind(R.id.authentication_btn_complete)
    Button authenticationBtnComplete;
    @Bind(R.id.first_roundBar)
    RoundProgressBar firstRoundBar;
    @Bind(R.id.second_roundBar)
    RoundProgressBar secondRoundBar;
    @Bind(R.id.third_roundBar)
    RoundProgressBar thirdRoundBar;
    @Bind(R.id.ll_dot_gray1)
    LinearLayout llDotGray1;
    @Bind(R.id.ll_dot_gray2)
    LinearLayout llDotGray2;
    /**
     * At one step per 100 ms, a ring needs about 10 s to go from 0 to 100.
     */
    private static int maxProgress = 100;
    /**
     * Starts true and is set true again between rings, so updateBarColor recolors each ring's text
     * once, on that ring's first tick; every later tick sets it false.
     */
    private boolean isFinished = true;
    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateBarColor(firstRoundBar);
                    if (firstRoundBar.getProgress() < maxProgress) {
                        firstRoundBar.setProgress(firstRoundBar.getProgress() + 1);
                        isFinished = false;
                        timerHandler.sendEmptyMessageDelayed(1, 100);
                    } else {
                        isFinished = true;
                        // The dot is hidden at once, while the next ring waits 800 ms.
                        timerHandler.sendEmptyMessage(5);
                        timerHandler.sendEmptyMessageDelayed(2, 800);
                    }
                    break;
                case 2:
                    updateBarColor(secondRoundBar);
                    if (secondRoundBar.getProgress() < maxProgress) {
                        secondRoundBar.setProgress(secondRoundBar.getProgress() + 1);
                        isFinished = false;
                        timerHandler.sendEmptyMessageDelayed(2, 100);
                    } else {
                        isFinished = true;
                        timerHandler.sendEmptyMessage(6);
                        timerHandler.sendEmptyMessageDelayed(3, 500);
                    }
                    break;
                case 3:
                    updateBarColor(thirdRoundBar);
                    if (thirdRoundBar.getProgress() < maxProgress) {
                        thirdRoundBar.setProgress(thirdRoundBar.getProgress() + 1);
                        isFinished = false;
                        timerHandler.sendEmptyMessageDelayed(3, 100);
                    } else {
                        // No message is rescheduled here, so the tick loop ends once the third
                        // ring is full.
                        setCompleteButtonEnabled(true);
                    }
                    break;
                case 4:
                    // Example, if rings start at 0: ring 1 finishes near 11 s, ring 2 starts at
                    // 11.8 s and finishes near 21.8 s, and ring 3 finishes near 32.3 s. A normal
                    // run is therefore done well before this 90 s check fires.
                    if (!authenticationBtnComplete.isEnabled()) {//提示认证超时
                        showExitDialog(getResources().getString(R.string.str_authentication_notcomplete));
                    }
                    break;
                case 5:
                    llDotGray1.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    llDotGray2.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.login_register_authentication_time_activity;
    }

    @Override
    protected void initViews() {
        setCompleteButtonEnabled(false);
        firstRoundBar.setMax(maxProgress);
    }

    @Override
    protected void initData() {
        // Both the first tick and the timeout are counted from initData, with the first tick held
        // back 1 s.
        timerHandler.sendEmptyMessageDelayed(1, 1000);
        timerHandler.sendEmptyMessageDelayed(4, 1000 * 90);
    }

    @Override
    protected void initStatusBar() {
        new TitleBuilder(this, R.id.iconfont_titlebar).isBackgroundTransparent().setTitlebar(R.mipmap.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog(getResources().getString(R.string.str_authentication_dialog));
            }
        }, "", 0, null);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks would reach the views after unbind.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //是否确认退出
    private void showExitDialog(String title) {
        // Only the confirm action is given a listener that finishes the activity; the cancel
        // action gets none.
        DialogUtils.showTitledDialog(this, "", title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, null, "确定", "取消");
    }

    /**
     * Changes the ring's text color only while isFinished is true.
     */
    private void updateBarColor(RoundProgressBar mProgressBar) {
        if (isFinished)
            mProgressBar.setTextColor(getResources().getColor(R.color.progress_color));
    }

    private void setCompleteButtonEnabled(boolean enabled) {
        // Background and enabled state change together, so the button looks gray exactly while it
        // cannot be tapped.
        authenticationBtnComplete.setBackgroundResource(enabled ? R.drawable.shape_corner20_blue : R.drawable.shape_corner20_gray);
        authenticationBtnComplete.setEnabled(enabled);
    }

    @OnClick(R.id.authentication_btn_complete)
    public void onClick() {
        // Reachable only after the third ring fills, since the button stays disabled until then.
        MainActivity.routeCreditProcess(activity);
    }
}
