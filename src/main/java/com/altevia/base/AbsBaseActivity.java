/*
 * Gives subclasses a fixed startup order: onCreate sets the subclass layout, binds ButterKnife
 * views, then runs status bar setup, initViews and initData in that sequence, and onDestroy
 * unbinds. The status bar step makes the bar translucent on API 19 and up, adds a light bar with a
 * white colour on API 23 and up, and passes ScreenUtils an icon mode chosen by manufacturer.
 */
package com.altevia.base;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.altevia.utils.ScreenUtils;

/**
 * activity基类
 */
public abstract class AbsBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of zero or below skips setContentView, binding and initPage together, so
        // such a subclass gets none of its init hooks called.
        final int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
            // Binding has to follow setContentView, because the bound views are looked up in the
            // content just set.
            ButterKnife.bind(this);
            initPage();
        }
    }

    protected abstract int getLayoutId();

    private void initPage() {
        // The status bar goes first, then views, then data, so initData can rely on everything
        // initViews has set up.
        initStatusBar();
        initViews();
        initData();
    }

    /**
     * 初始化状态栏
     */
    protected void initStatusBar() {
        applyStatusBarStyle();
    }

    /**
     * 默认返回true，子类可以重写
     */
    protected boolean checkInput() {
        return true;
    }

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 初始化沉浸式状态栏
     */
    @TargetApi(19)
    private void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.WHITE);
            }
            // 以下代表修改电池、信号等状态栏图标颜色，按厂商选择方式
            int iconMode = 3;
            final String manufacturer = Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                iconMode = 1;
            } else if ("meizu".equalsIgnoreCase(manufacturer)) {
                iconMode = 2;
            }
            ScreenUtils.setStatusBarIconMode(this, iconMode);
        }
    }
}
