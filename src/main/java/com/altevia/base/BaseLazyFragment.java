/*
 * Lazy-loading fragment base that inflates the subclass layout, records screen metrics, optionally
 * registers with EventBus, and reports page start and end to AnalyticsTracker on resume and pause.
 * Visibility-hint changes and resume/pause calls are turned into onVisible and onInvisible.
 * lazyLoad runs through tryLazyLoad, which is reached from onActivityCreated and from the first
 * true visibility hint. onDetach clears the child fragment manager by reflection.
 */
package com.altevia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.analytics.agent.AnalyticsTracker;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 懒加载Fragment基类
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * Lets onResume skip onVisible on the very first resume.
     */
    private boolean isFirstResume = true;
    private boolean isFirstVisible = true;
    private boolean isFirstHidden = true;
    protected int screenHeight;
    protected int screenWidth;
    protected float screenDensity;
    /**
     * The simple class name of this fragment, set in onCreate; the analytics calls report it.
     */
    protected String pageName = null;
    /**
     * Set by the first tryLazyLoad call rather than by lazyLoad itself, so it means that one of
     * the two triggers has already happened.
     */
    private boolean hasLazyLoaded;
    protected Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored from the Activity overload of onAttach, so context is non-null from attach
        // onwards.
        this.context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = this.getClass().getSimpleName();
        // useEventBus must give the same answer here and in onDestroy, or registration and
        // unregistration will not pair up.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;
        // With an id of 0 the base Fragment view is used and initViews is not called; otherwise
        // the layout is inflated with a null root, so the layout attributes of its root element
        // are not applied against any parent.
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), null);
            initViews(view);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        // Pixel sizes come from the activity's default display; density is the scale factor, for
        // example 2.0 turns 10dp into 20px.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.density;
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fixLeak();

    }

    /**
     * 通过反射清空mChildFragmentManager
     */
    private void fixLeak() {
        try {
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of the two triggers that lazyLoad needs.
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips onVisible. Later resumes call onVisible only while the hint is
        // true. Every resume reports onPageStart, as every pause reports onPageEnd.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            if (getUserVisibleHint()) {
                onVisible();
            }
        }
        AnalyticsTracker.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd(pageName);
        // The true-hint check here matches the one in onResume, so a page hidden by its hint gets
        // neither onVisible nor onInvisible from resume or pause.
        boolean visibleHint = getUserVisibleHint();
        if (visibleHint) {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first true hint goes to tryLazyLoad instead of onVisible, and each later true hint
        // calls onVisible. The first false hint calls the empty onFirstInvisible, and each later
        // one calls onInvisible. For example, hints false, true, false, true give
        // onFirstInvisible, tryLazyLoad, onInvisible, onVisible.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                tryLazyLoad();
            } else {
                onVisible();
            }
        } else {
            if (isFirstHidden) {
                isFirstHidden = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * lazyLoad needs two calls: in the usual order, onActivityCreated then the first true hint, it
     * runs once at the hint. A fragment whose hint is never set to true gets no lazyLoad from
     * onActivityCreated alone, and any further call runs it again.
     */
    private synchronized void tryLazyLoad() {
        if (hasLazyLoaded) {
            lazyLoad();
        } else {
            hasLazyLoaded = true;
        }
    }

    /**
     * 实现懒加载，显示就初始化，只初始化一次
     */
    protected abstract void lazyLoad();

    /**
     * 初始化View
     */
    protected abstract void initViews(View v);

    /**
     * 每次Fragment可见执行
     */
    protected abstract void onVisible();

    /**
     * 每次Fragment不可见执行
     */
    protected abstract void onInvisible();

    private void onFirstInvisible() {
    }

    /**
     * 获得当前fragment的资源布局layout的id
     */
    protected abstract int getLayoutId();

    /**
     * 是否使用EventBus
     */
    protected abstract boolean useEventBus();

    /**
     * eventbus 接收消息. Not abstract: EventBus skips abstract methods, and a subclass's override
     * is called through this subscribed method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComing(Integer marker) {
    }

}
