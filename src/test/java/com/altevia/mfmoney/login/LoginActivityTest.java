/*
 * Tests the login screen against LenderServer and, in one test, against FixedAnswers serving a
 * single fixed login answer. A successful login starts home, finishes the screen and stores the
 * session flags, login name, mobile and token in PreferenceUtils. A bad phone is refused with a
 * toast at once, while a wrong password shows the server's message and keeps the screen open. The
 * last test registers a fresh mobile through the verify-code screen, then logs in and completes
 * the sync dialog with an ID number, which is stored.
 */
package com.altevia.mfmoney.login;

import android.app.Dialog;
import android.widget.EditText;

import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.MainActivity;
import com.altevia.mfmoney.R;
import com.altevia.testing.FixedAnswers;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.altevia.utils.PreferenceUtils;
import com.altevia.view.dialog.WeiXinSynchronizationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lender.LenderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Types the account in and taps login, as the user does. */
    static void logIn(LoginActivity login, String mobile, String pwd) {
        // Ui.type changes the fields the way a user's typing would, before the login tap.
        Ui.type(login, R.id.et_phone, mobile);
        Ui.type(login, R.id.et_pwd, pwd);
        Ui.tap(login, R.id.btn_login);
    }

    @Test
    public void logsInKeepsTheSessionAndOpensHome() throws Exception {
        TestUser user = TestUser.registered();
        // As home starts it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the login button starts disabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        logIn(login, user.mobile, TestUser.PASSWORD);
        assertEquals(MainActivity.class.getName(), Ui.started(login));
        // Ui.toast reads the latest toast without waiting, so the success toast must already be
        // shown by the time home is started.
        assertEquals("登录成功！", Ui.toast());
        assertTrue(login.isFinishing());
        PreferenceUtils prefs = PreferenceUtils.getInstance(login);
        assertTrue(prefs.getBoolean("is_login", false));
        assertTrue(prefs.getBoolean("USER_AUTOLOGIN", false));
        assertEquals(user.mobile, prefs.getString("USER_LOGINNAME", ""));
        assertEquals(user.mobile, prefs.getString(PreferenceUtils.mobileNoKey, ""));
        // The kept token is one the server accepts: a new user's credit route starts at step 1
        user.token = prefs.getString("mfAppToken", "");
        assertEquals(1, user.route());
    }

    @Test
    public void refusesABadPhoneAndShowsTheServersAnswerToAWrongPassword() throws Exception {
        TestUser user = TestUser.registered();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(login, "12345", TestUser.PASSWORD);
        // The invalid-phone toast is read straight away, with no until, so it appears without
        // waiting for any server answer.
        assertEquals(login.getString(R.string.str_invalid_phone), Ui.toast());
        logIn(login, user.mobile, "abc99999");
        // The wrong-password message comes from the server's answer, so the test polls for it.
        Ui.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginAnswerWithoutUserInfoStillKeepsTheSession() throws Exception {
        String mobile = TestUser.freshMobile();
        // FixedAnswers serves this JSON on the login path until the try block closes it. The
        // answer has a token and needSyn false but no user info.
        try (FixedAnswers server = new FixedAnswers(ApiUrls.loginPath,
                "{\"operationResult\":true,\"mfAppToken\":\"t1\",\"needSyn\":false}")) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            logIn(login, mobile, TestUser.PASSWORD);
            assertEquals(MainActivity.class.getName(), Ui.started(login));
            PreferenceUtils prefs = PreferenceUtils.getInstance(login);
            assertTrue(prefs.getBoolean("is_login", false));
            assertEquals("t1", prefs.getString("mfAppToken", ""));
            // With no user info in the answer, the stored mobile must be the one typed into the
            // form.
            assertEquals(mobile, prefs.getString(PreferenceUtils.mobileNoKey, ""));
        }
    }

    /** An account made by the verify-code form gives its ID number at the first login. */
    @Test
    public void registersByTheVerifyCodeFormThenSynchronisesTheAccountAtLogin() throws Exception {
        LenderServer.start();
        String mobile = TestUser.freshMobile();
        VerifyPhoneNumberActivity verify = Robolectric.buildActivity(VerifyPhoneNumberActivity.class,
                new android.content.Intent().putExtra("regPhone", mobile).putExtra("pwd", TestUser.PASSWORD))
                .setup().get();
        // The verify screen takes the phone and password from the regPhone and pwd extras, as the
        // register form would pass them.
        assertEquals(mobile, Ui.text(verify, R.id.tv_reg_phone));

        Ui.tap(verify, R.id.btn_dynamic_getCode);
        // The test waits until the server has recorded a code for this mobile. The verify button
        // stays disabled until that code is typed.
        Ui.until(() -> LenderServer.lastSmsCode(mobile) != null);
        assertFalse(verify.findViewById(R.id.btnVerify).isEnabled());
        Ui.type(verify, R.id.et_verification_code, LenderServer.lastSmsCode(mobile));
        Ui.tap(verify, R.id.btnVerify);
        // Verifying finishes this screen and opens login, which Ui.next returns so the same
        // account can log in.
        Ui.until(verify::isFinishing);
        assertEquals("注册成功", Ui.toast());

        LoginActivity login = Ui.next(verify, LoginActivity.class);
        logIn(login, mobile, TestUser.PASSWORD);
        // The sync dialog follows the login answer, so until polls for it.
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof WeiXinSynchronizationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_id_no)).setText("11010519491231002X");
        dialog.findViewById(R.id.btn_synchronization).performClick();
        assertEquals(MainActivity.class.getName(), Ui.started(login));
        // After the sync, home starts and the ID typed into the dialog is kept under id_card.
        assertEquals("11010519491231002X", PreferenceUtils.getInstance(login).getString("id_card", ""));
    }
}
