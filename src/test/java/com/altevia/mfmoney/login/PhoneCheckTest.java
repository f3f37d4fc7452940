/*
 * Drives the phone check under Robolectric. PhoneAuthenticationActivity takes a service password
 * for the logged-in number and, once the lender accepts it, starts AuthenticationTimeActivity.
 * That screen's three rings fill over simulated main-looper time before its complete button
 * enables and moves on to the next route step. Before each password test,
 * TestUser.loggedIn(...).toStep(2) puts the user at step 2. route() then reads 20 after an
 * accepted password and still 2 after a refused one. Time only advances through idleFor, so the
 * ring timings are checked without any real waiting.
 */
package com.altevia.mfmoney.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.altevia.mfmoney.R;
import com.altevia.mfmoney.credit.AlipayAuthActivity;
import com.altevia.testing.TestUser;
import com.altevia.view.RoundProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.altevia.testing.Ui.idle;
import static com.altevia.testing.Ui.next;
import static com.altevia.testing.Ui.started;
import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static com.altevia.testing.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone check: service password on PhoneAuthenticationActivity, then AuthenticationTimeActivity. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckTest {

    @Test
    public void servicePasswordChecksThePhoneOfTheLogin() {
        TestUser user = TestUser.loggedIn(RuntimeEnvironment.getApplication()).toStep(2);
        // Started as the credit route starts it, without extras.
        PhoneAuthenticationActivity screen = Robolectric.buildActivity(PhoneAuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneAuthenticationActivity.class)).setup().get();
        // The phone field is filled from the logged-in user even though the intent carries no
        // extras.
        assertEquals(user.mobile, text(screen, R.id.authentication_et_phone));
        View submit = screen.findViewById(R.id.authentication_btn_calculate);
        // Submit stays disabled until a password is typed and the protocol box is ticked; both
        // together enable it.
        assertFalse(submit.isEnabled());

        ((EditText) screen.findViewById(R.id.authentication_et_password)).setText("123456");
        ((CheckBox) screen.findViewById(R.id.authentication_cb_protocol)).setChecked(true);
        assertTrue(submit.isEnabled());
        tap(screen, R.id.authentication_btn_calculate);

        AuthenticationTimeActivity progress = next(screen, AuthenticationTimeActivity.class);
        // Exactly one activity was started; nothing further is queued after the progress screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The lender's acceptance moves the user's route from step 2 to step 20.
        assertEquals(20, user.route());

        // The rings filled, 完成 goes on to the step the route names and closes the progress screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        tap(progress, R.id.authentication_btn_complete);
        assertEquals(AlipayAuthActivity.class.getName(), started(progress));
        assertTrue(progress.isFinishing());
    }

    @Test
    public void wrongServicePasswordShowsTheLendersAnswer() {
        TestUser user = TestUser.loggedIn(RuntimeEnvironment.getApplication()).toStep(2);
        // setupActivity builds the screen with no intent, and the phone field still comes from the
        // login.
        PhoneAuthenticationActivity screen = Robolectric.setupActivity(PhoneAuthenticationActivity.class);
        ((EditText) screen.findViewById(R.id.authentication_et_password)).setText("12");
        ((CheckBox) screen.findViewById(R.id.authentication_cb_protocol)).setChecked(true);
        tap(screen, R.id.authentication_btn_calculate);
        // "12" is refused by the lender, and its message comes back as a toast. No activity starts
        // and the route stays at 2.
        until(() -> "服务密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(2, user.route());
    }

    @Test
    public void ringsFillOneAfterAnotherThenCompleteEnables() {
        AuthenticationTimeActivity screen = Robolectric.setupActivity(AuthenticationTimeActivity.class);
        View complete = screen.findViewById(R.id.authentication_btn_complete);
        assertFalse(complete.isEnabled());

        // At 12 simulated seconds the first ring is full and the third still empty, and the first
        // gray dot has been hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(100, ((RoundProgressBar) screen.findViewById(R.id.first_roundBar)).getProgress());
        assertEquals(0, ((RoundProgressBar) screen.findViewById(R.id.third_roundBar)).getProgress());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_dot_gray1).getVisibility());

        // A further 30 seconds, 42 in all, fills the third ring, and only then is complete
        // enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(100, ((RoundProgressBar) screen.findViewById(R.id.third_roundBar)).getProgress());
        assertTrue(complete.isEnabled());
    }

    @Test
    public void closingStopsTheRings() {
        ActivityController<AuthenticationTimeActivity> controller =
                Robolectric.buildActivity(AuthenticationTimeActivity.class).setup();
        // After 2 simulated seconds the rings are still filling when the screen is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The back icon opens a confirm dialog; its positive button finishes the activity.
        tap(controller.get(), R.id.title_left);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        // There is no assertion after this point. The test fails only if running 100 more
        // simulated seconds after destroy raises an error from the ring timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
    }
}
