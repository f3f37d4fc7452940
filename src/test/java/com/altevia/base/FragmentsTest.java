/*
 * Robolectric tests of the two base fragment classes, each hosted as a page of a ViewPager inside
 * a FragmentActivity. host() sets the static Host.pages before the activity is built, and the
 * pager's adapter serves those same instances. Page counts onLazyLoad calls on AbsBaseFragment.
 * LazyPage counts lazyLoad calls, keeps its inflated view and records EventBus markers on
 * BaseLazyFragment. The tests switch pages, post events, run lifecycle steps and read
 * AnalyticsTracker.records.
 */
package com.altevia.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.altevia.global.GlobalMarker;
import com.altevia.mfmoney.R;
import com.altevia.testing.Ui;
import com.analytics.agent.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    @Test
    public void absFragmentLoadsOnceWhenItsPageIsFirstShown() {
        Page first = new Page();
        Page second = new Page();
        Host host = host(first, second).get();

        // The pager's default offscreen limit also builds the second page at setup, so its zero
        // count shows that loading waits until the page is shown.
        assertEquals(1, first.loads);
        assertEquals(0, second.loads);
        // The base fragment's callback is the hosting activity.
        assertSame(host, first.callback);
        host.pager.setCurrentItem(1);
        Ui.idle();
        assertEquals(1, second.loads);
        // Moving back and forth again must not reload either page, so each fragment loads at most
        // once.
        host.pager.setCurrentItem(0);
        host.pager.setCurrentItem(1);
        Ui.idle();
        assertEquals(1, first.loads);
        assertEquals(1, second.loads);
    }

    @Test
    public void lazyFragmentLoadsOnFirstSightTakesMarkersAndReportsItsPage() {
        LazyPage first = new LazyPage();
        LazyPage second = new LazyPage();
        ActivityController<Host> controller = host(first, second);

        // As in the first test, only the page that is showing has loaded after setup.
        assertEquals(1, first.loads);
        assertEquals(0, second.loads);
        controller.get().pager.setCurrentItem(1);
        Ui.idle();
        assertEquals(1, second.loads);
        // initViews received the inflated layout, which contains recy.
        assertNotNull(first.view.findViewById(R.id.recy));

        // The first page stays registered with the default bus while the activity lives, so an
        // Integer posted there reaches it.
        EventBus.getDefault().post(0x40);
        assertEquals(Arrays.asList(0x40), first.markers);

        // Cleared first so only this pause and resume count: the page reports its end on pause and
        // its start on resume, named by its class's simple name.
        AnalyticsTracker.records.clear();
        controller.pause().resume();
        assertTrue(AnalyticsTracker.records.contains("pageEnd:LazyPage"));
        assertTrue(AnalyticsTracker.records.contains("pageStart:LazyPage"));

        // After destroy the fragment must be unregistered, so the later marker is not added and
        // the list keeps one entry.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(first));
        EventBus.getDefault().post(0x41);
        assertEquals(1, first.markers.size());
    }

    /**
     * A static field is how the instances reach the activity Robolectric constructs; setup runs
     * create, start and resume.
     */
    private static ActivityController<Host> host(Fragment... pages) {
        Host.pages = pages;
        return Robolectric.buildActivity(Host.class).setup();
    }

    /** An app's screen: its pages in a ViewPager, as a tab screen holds them. */
    public static class Host extends FragmentActivity implements GlobalMarker {
        /**
         * Shared by every Host and overwritten by each host() call.
         */
        static Fragment[] pages;
        ViewPager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new ViewPager(this);
            // FragmentPagerAdapter attaches its fragments to the pager by view id, so the pager
            // needs one.
            pager.setId(View.generateViewId());
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return pages[position];
                }

                @Override
                public int getCount() {
                    return pages.length;
                }
            });
            setContentView(pager);
        }
    }

    public static class Page extends AbsBaseFragment {
        int loads;

        @Override
        protected int getLayoutId() {
            // Both test fragments reuse an existing app layout so inflation works.
            return R.layout.fragment_search_city;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void onLazyLoad() {
            loads++;
        }

        @Override
        public void onClick(View v) {
        }
    }

    public static class LazyPage extends BaseLazyFragment {
        int loads;
        View view;
        final List<Integer> markers = new ArrayList<>();

        @Override
        protected void lazyLoad() {
            loads++;
        }

        @Override
        protected void initViews(View v) {
            view = v;
        }

        @Override
        protected void onVisible() {
        }

        @Override
        protected void onInvisible() {
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_search_city;
        }

        @Override
        protected boolean useEventBus() {
            return true;
        }

        // No @Subscribe here: the base class's subscribed method calls this override
        @Override
        public void onEventComing(Integer marker) {
            markers.add(marker);
        }
    }
}
