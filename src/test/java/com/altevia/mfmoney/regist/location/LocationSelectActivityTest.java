/*
 * Exercises LocationSelectActivity, which loads its cities over HTTP from ApiUrls.baseUrl. It
 * shows them in an indexed RecyclerView with a header row, a GPS row, then letter sections, and a
 * search query fills a second list. Tapping a city posts its CitiesBean on the default EventBus
 * and finishes the screen. The GPS row is tested with no fix, with a city already stored in the
 * static LocationUtils.city, with a fix simulated after opening through the shadowed Geocoder, and
 * before the city list has arrived. setUp and tearDown register Picks around each test and clear
 * that static.
 */
package com.altevia.mfmoney.regist.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevia.bean.travel.ResidenceBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.testing.Ui;
import com.altevia.utils.LocationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lender.LenderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationSelectActivityTest {

    public static class Picks {
        final List<ResidenceBean.CityInfosBean.CitiesBean> cities = new ArrayList<>();

        @Subscribe
        public void onCity(ResidenceBean.CityInfosBean.CitiesBean city) {
            cities.add(city);
        }
    }

    /**
     * JUnit makes a new instance for each test method, so each test gets an empty list, registered
     * in setUp and unregistered in tearDown.
     */
    private final Picks picks = new Picks();

    @Before
    public void setUp() {
        LenderServer.start();
        // IdentificationActivity opens the screen once it has the location permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        EventBus.getDefault().register(picks);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(picks);
        // gpsRowPicksTheLocatedCity sets this static; clearing it keeps that city from reaching
        // later tests.
        LocationUtils.city = null;
    }

    private Activity startWithCities() {
        Activity activity = Robolectric.buildActivity(LocationSelectActivity.class).setup().get();
        View progress = activity.findViewById(R.id.progress);
        // The progress view going GONE marks the cities as loaded. The assertion repeats the
        // check, so the test fails here if it never went GONE.
        Ui.until(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        return activity;
    }

    private static List<String> texts(RecyclerView list) {
        // A RecyclerView attaches rows only after it is measured and laid out. At 480x4000 every
        // row these tests read fits, so getChildCount covers them. Each child is cast to TextView.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void citiesAreIndexedSearchedAndPicked() throws Exception {
        Activity activity = startWithCities();
        // The indexable layout's child 0 is its RecyclerView.
        RecyclerView index = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.indexableLayout)).getChildAt(0);
        List<String> rows = texts(index);
        // Row 0 is the header and row 1 the GPS row, so the letter heads and cities start at 2.
        // rows.toString shows every row if this fails.
        assertEquals(rows.toString(), "所在城市", rows.get(0));
        assertEquals(Arrays.asList("B", "北京", "C", "成都"), rows.subList(2, 6));

        ((SearchView) activity.findViewById(R.id.searchview)).setQuery("sh", false);
        RecyclerView results = activity.findViewById(R.id.recy);
        Ui.until(() -> texts(results).size() == 2);
        assertEquals(Arrays.asList("上海", "深圳"), texts(results));

        results.getChildAt(0).performClick();
        // The first result, 上海, carries id 310100.
        assertEquals("310100", picks.cities.get(0).getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gpsRowPicksTheLocatedCity() throws Exception {
        Activity activity = startWithCities();
        RecyclerView index = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.indexableLayout)).getChildAt(0);
        texts(index);
        // Child 1 is the GPS row. With no city known, tapping it only shows the toast and posts
        // nothing.
        index.getChildAt(1).performClick();
        Ui.idle();
        assertEquals("请打开GPS定位", ShadowToast.getTextOfLatestToast());
        assertTrue(picks.cities.isEmpty());

        // a fix found earlier
        LocationUtils.city = "深圳";
        // A screen built after the static is set reads it at start, so its GPS row shows 深圳 and
        // tapping it posts id 440300.
        activity = startWithCities();
        index = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.indexableLayout)).getChildAt(0);
        assertEquals("深圳", texts(index).get(1));
        index.getChildAt(1).performClick();
        assertEquals("440300", picks.cities.get(0).getId());
        assertTrue(activity.isFinishing());
    }

    /**
     * The screen opens with no fix; one arrives where the geocoder finds this locality; the GPS
     * row is tapped.
     */
    private void tapGpsAfterAFix(String locality) {
        Activity activity = startWithCities();
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality(locality);
        // The geocoder is read by reflection from LocationUtils' private static field "gc".
        // setFromLocation makes every reverse lookup answer with this one address.
        shadowOf((Geocoder) ReflectionHelpers.getStaticField(LocationUtils.class, "gc"))
                .setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        // The shadow delivers the fix to listeners registered on the LocationManager, which then
        // run the geocoder lookup.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Ui.idle();
        RecyclerView index = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.indexableLayout)).getChildAt(0);
        // Called only to lay out the list, so child 1 exists to click.
        texts(index);
        index.getChildAt(1).performClick();
    }

    @Test
    public void aFixArrivingAfterOpeningLocatesTheCity() {
        // With a null locality no city is found, so the toast appears. Picks keeps its list across
        // both calls, and because nothing is posted here the next pick lands at index 0.
        tapGpsAfterAFix(null);
        assertEquals("请打开GPS定位", Ui.toast());
        assertTrue(picks.cities.isEmpty());

        // The locality has a suffix that the list's 深圳 lacks, yet it still resolves to id 440300.
        tapGpsAfterAFix("深圳市");
        assertEquals("440300", picks.cities.get(0).getId());
    }

    @Test
    public void gpsRowTappedBeforeTheCitiesHaveComeDoesNothing() throws Exception {
        String base = ApiUrls.baseUrl;
        // a server that takes the city request and has not answered yet
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ApiUrls.baseUrl = "http://127.0.0.1:" + server.getLocalPort();
            Activity activity = Robolectric.buildActivity(LocationSelectActivity.class).setup().get();
            RecyclerView index = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.indexableLayout)).getChildAt(0);
            // Before the cities arrive, the GPS row shows its default label.
            assertEquals("GPS定位", texts(index).get(1));
            index.getChildAt(1).performClick();
            Ui.idle();
            assertTrue(picks.cities.isEmpty());
            assertFalse(activity.isFinishing());
        } finally {
            ApiUrls.baseUrl = base;
        }
    }
}
