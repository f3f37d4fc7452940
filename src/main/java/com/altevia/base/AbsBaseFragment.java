/*
 * Fragment base that takes a GlobalMarker callback from its parent fragment or its activity, keeps
 * one inflated root view across view recreations, and runs initListeners, initViews and initData
 * on every onCreateView. onLazyLoad is driven by tryLazyLoad, which is reached from
 * onActivityCreated and from the first visible hint.
 */
package com.altevia.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.altevia.global.GlobalMarker;

/**
 * Fragment基类
 */
public abstract class AbsBaseFragment extends BaseFragment implements View.OnClickListener {

    protected final int defaultCode = 0x40;
    /**
     * Set in onCreate, with the parent fragment taking precedence over the activity; it stays null
     * if neither one implements GlobalMarker.
     */
    protected GlobalMarker callback;
    /**
     * 标记是否已经创建完成
     */
    private boolean isActivityCreated;

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof GlobalMarker) {
            callback = (GlobalMarker) parent;
        } else if (activity instanceof GlobalMarker) {
            callback = (GlobalMarker) activity;
        }
    }

    /**
     * 初始化监听器
     */
    protected void initListeners() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates without attaching; later calls reuse the same view, so its state
        // survives onDestroyView, while initAll still runs again on each reuse.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            //多次设置用同一实例会报错  The specified child already has a parent
            removeFromParent(rootView);
        }
        // Binding happens on every onCreateView, matching the unbind in onDestroyView.
        ButterKnife.bind(this, rootView);
        initAll();
        return rootView;
    }

    /**
     * 依次初始化监听器、视图和数据
     */
    private void initAll() {
        initListeners();
        initViews();
        initData();
    }

    /**
     * 每次onResume时调用
     */
    protected void onVisibleResume() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibleResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private boolean isFirstVisible = true;
    private boolean isFirstHidden = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first true hint reaches tryLazyLoad; later hints change no loading state.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                tryLazyLoad();
            }
        } else {
            if (isFirstHidden) {
                isFirstHidden = false;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLazyLoad();
    }

    /**
     * The first call only sets the flag, and every call after that runs onLazyLoad. For example,
     * onActivityCreated followed by the first visible hint loads once, at the hint. A visible hint
     * that comes first instead makes onActivityCreated do the load.
     */
    private synchronized void tryLazyLoad() {
        if (!isActivityCreated) {
            isActivityCreated = true;
        } else {
            onLazyLoad();
        }
    }


    protected void onLazyLoad() {

    }

}
