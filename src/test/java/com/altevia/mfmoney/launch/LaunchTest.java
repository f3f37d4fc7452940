/*
 * Tests the launch flow and the environment chooser. The first test checks that the manifest lists
 * the launcher activity and launches it for a logged-out session. It then pages the five-page
 * introduction to its last page, where the close button appears and leads to login. The second
 * test drives the main looper clock: the countdown circle takes no click after one second, opens
 * home after two, and must stop with the screen. The third taps each environment button and checks
 * the addresses it sets, which is why the @After points ApiUrls back at a freshly started
 * LenderServer.
 */
package com.altevia.mfmoney.launch;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.MainActivity;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.login.LoginActivity;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.altevia.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lender.LenderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void pointBackAtTheStandIn() {
        // ChoiceEnvironmentActivity rewrites the shared ApiUrls, so after each test they are
        // pointed back at LenderServer for the tests that follow.
        ApiUrls.pointAt(LenderServer.start());
    }

    private static int drawableOf(IntroduceActivity intro, int id) {
        // Reads which drawable resource a dot's background was inflated from, so the selected dot
        // can be told apart from the others.
        return shadowOf(intro.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theLauncherLeadsThroughTheIntroductionToLogin() {
        // A session kept without the 30-day auto-login counts as logged out
        PreferenceUtils.getInstance(app).putBoolean("is_login", true);
        PreferenceUtils.getInstance(app).putBoolean("USER_AUTOLOGIN", false);
        // The launcher intent is resolved through the package manager first, which shows that the
        // manifest declares LaunchActivity as a launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<String> launchers = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            launchers.add(info.activityInfo.name);
        }
        assertTrue(launchers.contains(LaunchActivity.class.getName()));
        // setClass makes the built activity receive the same MAIN and LAUNCHER intent that the
        // home screen would send.
        launcher.setClass(app, LaunchActivity.class);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        assertTrue(launch.isFinishing());

        // Ui.next returns the introduction screen that the launch screen started.
        IntroduceActivity intro = Ui.next(launch, IntroduceActivity.class);
        ViewPager pager = (ViewPager) intro.findViewById(R.id.intr_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(R.drawable.shape_dotted_select, drawableOf(intro, R.id.intr_view1));
        assertEquals(View.GONE, intro.findViewById(R.id.intr_btn_close).getVisibility());
        pager.setCurrentItem(4);
        // idle runs the pending main-looper work, so the page change has taken effect before the
        // dot and button checks.
        Ui.idle();
        assertEquals(R.drawable.shape_dotted_normal, drawableOf(intro, R.id.intr_view1));
        assertEquals(R.drawable.shape_dotted_select, drawableOf(intro, R.id.intr_view5));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.intr_btn_close).getVisibility());

        Ui.tap(intro, R.id.intr_btn_close);
        assertEquals(LoginActivity.class.getName(), Ui.started(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void theCountdownLetsALoggedInUserSkipToHomeInItsLastTwoSeconds() {
        TestUser.loggedIn(app);
        ActivityController<IntroduceActivity> controller = Robolectric.buildActivity(IntroduceActivity.class).setup();
        View circle = controller.get().findViewById(R.id.cpv);
        // idleFor moves the main looper clock on. After one second the circle has no click
        // listener yet; after two, a click starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(circle.hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        circle.performClick();
        assertEquals(MainActivity.class.getName(), Ui.started(controller.get()));

        // The countdown must not outlive the screen
        controller.pause().stop().destroy();
        // Advancing five more seconds after destroy runs any countdown step still posted, and the
        // test passes only if none of them throws on the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void eachEnvironmentButtonSetsItsAddressesAndStartsTheLaunch() {
        ChoiceEnvironmentActivity choice = Robolectric.buildActivity(ChoiceEnvironmentActivity.class).setup().get();
        assertEquals("选择环境", Ui.text(choice, R.id.title_middle_textview));

        Ui.tap(choice, R.id.btn_debug);
        // One tap sets all of an environment's addresses at once; two are sampled for the debug
        // button and one for release.
        assertEquals("https://test.lender.example/app-server/rest/", ApiUrls.restBaseUrl);
        assertEquals("https://test.lender.example/app/index.html#/cardContract/", ApiUrls.cardContractUrl);
        assertEquals(LaunchActivity.class.getName(), Ui.started(choice));
        Ui.tap(choice, R.id.btn_release);
        assertEquals("https://prod.lender.example/app/index.html#/serviceContract", ApiUrls.walletLoginUrl);
        assertEquals(LaunchActivity.class.getName(), Ui.started(choice));
    }
}
