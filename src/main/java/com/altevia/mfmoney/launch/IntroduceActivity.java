/*
 * Shows a swipeable introduction of five images with a matching row of five dot views, plus a
 * circular progress ring that fills while the screen is visible. Selecting a page moves the
 * highlighted dot, and the close button appears only on the last page. Each onResume starts a
 * fresh four-second timer that advances the ring. After about two seconds, the timer makes the
 * ring clickable so that it calls skipIntroduce. The close button calls enterDirectly or
 * enterAfterLoginCheck, depending on checkLogin.
 */
package com.altevia.mfmoney.launch;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.mfmoney.R;
import com.altevia.mfmoney.common.BaseLoginActivity;
import com.altevia.view.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivity extends BaseLoginActivity {
    @Bind(R.id.intr_viewpager)
    ViewPager intrViewpager;
    @Bind(R.id.intr_view1)
    View intrView1;
    @Bind(R.id.intr_view2)
    View intrView2;
    @Bind(R.id.intr_view3)
    View intrView3;
    @Bind(R.id.intr_view4)
    View intrView4;
    @Bind(R.id.intr_btn_close)
    Button intrBtnClose;
    @Bind(R.id.cpv)
    CircleProgressView cpv;
    @Bind(R.id.intr_view5)
    View intrView5;

    private CountDownTimer countDownTimer;

    /**
     * Page positions index both this array and dotViews, so both must have five entries in the
     * same order.
     */
    private int[] imageIds = {
            R.mipmap.ydy_ly,
            R.mipmap.ydy_1,
            R.mipmap.ydy_2,
            R.mipmap.ydy_3,
            R.mipmap.ydy_4
    };

    private List<View> dotViews = new ArrayList<>();//小圆点
    /**
     * Holds the page whose dot is currently highlighted. Page 0 counts as selected before any
     * page-change event arrives.
     */
    private int currentPage = 0;
    /**
     * Milliseconds shown on the ring. It is reset to zero on every onResume, so each visit
     * restarts the count.
     */
    private int progress = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.introduce_activity;
    }

    @Override
    protected void initViews() {
        dotViews.add(intrView1);
        dotViews.add(intrView2);
        dotViews.add(intrView3);
        dotViews.add(intrView4);
        dotViews.add(intrView5);
    }


    @Override
    protected void onResume() {
        super.onResume();
        progress = 0;

        // Counts down 4000 ms with 1000 ms ticks. The first tick arrives near 4000 ms left and
        // sets progress to 1000. The third tick, near 2000 ms left, is the first that makes the
        // ring clickable. Any later tick sets the same listener again.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress += 1000;
                if (null != cpv) {
                    cpv.setProgress(progress);
                }

                // 倒计时过半后允许点击进度圈跳过
                if (millisUntilFinished <= 2000) {
                    cpv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            skipIntroduce();
                        }
                    });
                }

            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each onResume starts a new timer; a tick after the screen is gone would find cpv unbound.
        countDownTimer.cancel();
    }

    @Override
    protected void initData() {
        IntroducePagerAdapter adapter = new IntroducePagerAdapter(this, imageIds, getIntent());
        intrViewpager.setAdapter(adapter);

        intrViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //正在滑动中
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //已经选中
            @Override
            public void onPageSelected(int position) {

                // This call must come before currentPage is overwritten, because currentPage still
                // holds the page being left. For example, swiping from page 1 to page 2 resets dot
                // 1 to normal and highlights dot 2.
                updateDots(currentPage, position);

                currentPage = position;
                // Only index imageIds.length - 1, which is 4, shows the button. Swiping back from
                // the last page hides it again.
                intrBtnClose.setVisibility(
                        position == imageIds.length - 1 ? View.VISIBLE : View.GONE);  //显示关闭按钮
            }

            //滑动状态改变
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        intrBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin is not declared in this class. When it is false, enterDirectly runs
                // and enterAfterLoginCheck is skipped.
                if (!checkLogin) {
                    enterDirectly();
                    return;
                }
                enterAfterLoginCheck();
            }
        });
    }

    /**
     * A negative position is skipped, so one dot can be changed without touching the other. A
     * position above 4 would throw, because dotViews holds five views.
     */
    private void updateDots(int prePosition, int currenPosition) {
        if (prePosition >= 0)
            dotViews.get(prePosition).setBackgroundResource(R.drawable.shape_dotted_normal);
        if (currenPosition >= 0)
            dotViews.get(currenPosition).setBackgroundResource(R.drawable.shape_dotted_select);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens only after super.onCreate has returned, so the @Bind fields are null
        // until then.
        ButterKnife.bind(this);
    }

}
