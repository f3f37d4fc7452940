/*
 * Shows progress for a long fetch: a GIF plus a bar and percentage driven by a ValueAnimator that
 * creeps from 1 to 100 and halts near 99% until end() reports the outcome. onCreate inflates,
 * binds and builds the animator. show() restarts it, end() stops it and shows success or failure,
 * and clearProcess() zeroes the display. end() and clearProcess() use the animator, so the dialog
 * must have been shown once first.
 */
package com.altevia.view.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altevia.mfmoney.R;
import com.altevia.utils.AppUtils;
import com.altevia.view.RoundCornerProgressBar;

import java.text.DecimalFormat;

public class CrawlingDialog extends Dialog {
    @Bind(R.id.iv_loading)
    ImageView ivLoading;
    @Bind(R.id.tv_progress)
    TextView tvProgress;
    @Bind(R.id.pb_corner)
    RoundCornerProgressBar pbCorner;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    private Context context;
    private DecimalFormat decimalFormat;
    private ValueAnimator animator;
    private boolean isEnd = false;

    public CrawlingDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;
    }

    public CrawlingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.crawling_dialog, null, false);
        setContentView(view, new LinearLayout.LayoutParams(AppUtils.dp2px(context, 300), AppUtils.dp2px(context, 270)));
        ButterKnife.bind(this, view);

        Glide.with(context).load(R.drawable.loading_02).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);

        // Pattern ##.0 keeps one decimal, e.g. 42.37 shows as 42.4 and 99.01 as 99.0.
        decimalFormat = new DecimalFormat("##.0");

        animator = ValueAnimator.ofFloat(1f, 100f);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                pbCorner.setProgress(value);

                String process = decimalFormat.format(value);
                tvProgress.setText(String.format("%s%%", process));

                // 未结束时停在99%附近，等待end()
                if (isShowing()) {

                    // The value is 1 + 99 × fraction, so a fraction of 0.99 gives about 99.01;
                    // cancelling there keeps the bar short of full while no result has arrived.
                    if (animator.getAnimatedFraction() >= 0.99f && !isEnd) {
                        animator.cancel();
                    }

                }
            }
        });

        // 140 s with a 2.6-factor decelerate curve gives fast early progress that slows sharply
        // toward the end.
        animator.setDuration(140000);
        animator.setInterpolator(new DecelerateInterpolator(2.6f));
        animator.start();
    }

    /**
     * b true shows the success text and forces 100%; b false shows the failure text and leaves the
     * bar where it stopped.
     */
    public void end(boolean b) {
        isEnd = true;
        animator.cancel();
        tvStatus.setText(b ? "获取信息成功！" : "获取失败，请重新再试！");
        if (b) {
            pbCorner.setProgress(100f);
            tvProgress.setText("100%");
        }
    }

    public void clearProcess() {
        animator.cancel();
        pbCorner.setProgress(0f);
        tvProgress.setText("0.0%");
    }

    @Override
    public void show() {
        super.show();
        // super.show() creates the dialog on first use, which builds and starts the animator;
        // starting it again here restarts from 1 on every later show.
        animator.start();
        tvStatus.setText("正在获取商品信息…");
    }
}
