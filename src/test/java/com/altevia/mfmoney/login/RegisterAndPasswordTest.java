/*
 * Walks the register and forgotten-password flows, both begun from LoginActivity and answered by
 * LenderServer. Each test follows one screen into the next with Ui.next and reads texted codes
 * back with LenderServer.lastSmsCode. The success paths finish by logging in again through
 * LoginActivityTest.logIn and expecting MainActivity to start. The failure paths wait for a given
 * toast and check that the screen stays open. Screens that close after a delay are reached by
 * idling the main looper through wait.
 */
package com.altevia.mfmoney.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.MainActivity;
import com.altevia.mfmoney.R;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lender.LenderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, and the forgotten password with its reset, each reached from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndPasswordTest {

    /**
     * Every test here starts from this helper, so LenderServer is running before any login screen
     * is built.
     */
    private LoginActivity login() {
        LenderServer.start();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Lets the screen's delayed step run. */
    private static void wait(int seconds) {
        // Moves simulated main-looper time only, so a one- or two-second delay costs no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void registersWithTheTextedCodeThenLogsIn() throws Exception {
        LoginActivity login = login();
        Ui.tap(login, R.id.tv_reg);
        RegisterActivity register = Ui.next(login, RegisterActivity.class);
        // The forgotten-password test below sees this kind of number refused as unregistered, so
        // registering with it must succeed.
        String mobile = TestUser.freshMobile();

        Ui.type(register, R.id.et_phone, mobile);
        Ui.tap(register, R.id.btn_dynamic_getCode);
        // Once the lender has recorded a text for this number, the code is read from that record
        // rather than typed by hand.
        Ui.until(() -> LenderServer.lastSmsCode(mobile) != null);
        Button getCode = (Button) register.findViewById(R.id.btn_dynamic_getCode);
        assertFalse(getCode.isEnabled());
        // While the countdown runs, the button is disabled and shows digits followed by "s", such
        // as "60s", as the regex \d+s requires.
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        Ui.type(register, R.id.et_vcode, LenderServer.lastSmsCode(mobile));
        Ui.type(register, R.id.et_pwd, TestUser.PASSWORD);
        // Next enables only once phone, code and password are all filled.
        assertTrue(register.findViewById(R.id.btn_next).isEnabled());
        Ui.tap(register, R.id.btn_next);
        Ui.until(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // Register finishes one simulated second after the success toast, not at once.
        wait(1);
        assertTrue(register.isFinishing());

        // Closing register opens a fresh LoginActivity, where the new account must be able to log
        // in.
        LoginActivity again = Ui.next(register, LoginActivity.class);
        LoginActivityTest.logIn(again, mobile, TestUser.PASSWORD);
        assertEquals(MainActivity.class.getName(), Ui.started(again));
    }

    @Test
    public void registerRefusesATakenNumberAndAWrongCode_andLinksItsAgreements() throws Exception {
        TestUser user = TestUser.registered();
        LoginActivity login = login();
        Ui.tap(login, R.id.tv_reg);
        RegisterActivity register = Ui.next(login, RegisterActivity.class);

        Ui.type(register, R.id.et_phone, user.mobile);
        Ui.tap(register, R.id.btn_dynamic_getCode);
        // A taken number is refused when the code is requested, and the code button stays enabled,
        // so no countdown began.
        Ui.until(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(register.findViewById(R.id.btn_dynamic_getCode).isEnabled());

        // No code was texted to this new number, so "000000" is refused at submit and register
        // stays open.
        Ui.type(register, R.id.et_phone, TestUser.freshMobile());
        Ui.type(register, R.id.et_vcode, "000000");
        Ui.type(register, R.id.et_pwd, TestUser.PASSWORD);
        Ui.tap(register, R.id.btn_next);
        Ui.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        Ui.tap(register, R.id.tv_miaofen_info_protocol);
        // The agreement is not opened here; only the intent is checked: its target class and its
        // TITLE and URL extras.
        Intent agreement = Ui.next(register);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("《个人信息授权书》", agreement.getStringExtra("TITLE"));
        assertEquals(ApiUrls.walletLoginPrefixUrl, agreement.getStringExtra("URL"));
    }

    @Test
    public void resetsAForgottenPasswordThenLogsInWithTheNewOne() throws Exception {
        TestUser user = TestUser.registered();
        LoginActivity login = login();
        Ui.tap(login, R.id.tv_forgetpwd);
        ForgetPwdActivity forget = Ui.next(login, ForgetPwdActivity.class);

        Ui.type(forget, R.id.tv_phonenum, user.mobile);
        Ui.tap(forget, R.id.btn_get_vcode);
        Ui.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        Ui.type(forget, R.id.et_vcode, LenderServer.lastSmsCode(user.mobile));
        Ui.tap(forget, R.id.btn_next);
        // Next closes the forget screen at once and hands over to reset without waiting for the
        // lender.
        assertTrue(forget.isFinishing());

        ResetPwdActivity reset = Ui.next(forget, ResetPwdActivity.class);
        Ui.type(reset, R.id.et_pwd, "new12345");
        Ui.type(reset, R.id.et_re_pwd, "new12345");
        // Both entries are equal here, so the request reaches the lender.
        Ui.tap(reset, R.id.btn_submit);
        Ui.until(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reset finishes two simulated seconds after its success toast.
        wait(2);
        assertTrue(reset.isFinishing());

        // A new login screen follows, and only the new password is used to log in.
        LoginActivity again = Ui.next(reset, LoginActivity.class);
        LoginActivityTest.logIn(again, user.mobile, "new12345");
        assertEquals(MainActivity.class.getName(), Ui.started(again));
    }

    @Test
    public void forgottenPasswordRefusesAnUnknownNumberAWrongCodeAndUnequalPasswords() throws Exception {
        TestUser user = TestUser.registered();
        LoginActivity login = login();
        Ui.tap(login, R.id.tv_forgetpwd);
        ForgetPwdActivity forget = Ui.next(login, ForgetPwdActivity.class);

        Ui.type(forget, R.id.tv_phonenum, TestUser.freshMobile());
        Ui.tap(forget, R.id.btn_get_vcode);
        // An unregistered number is refused when the code is requested, before any code is texted.
        Ui.until(() -> "该账号未注册".equals(ShadowToast.getTextOfLatestToast()));

        Ui.type(forget, R.id.tv_phonenum, user.mobile);
        Ui.tap(forget, R.id.btn_get_vcode);
        Ui.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The lender checks the code with the reset itself.
        Ui.type(forget, R.id.et_vcode, "x" + LenderServer.lastSmsCode(user.mobile));
        Ui.tap(forget, R.id.btn_next);
        // The forget screen still hands over to reset with the wrong code.
        ResetPwdActivity reset = Ui.next(forget, ResetPwdActivity.class);
        Ui.type(reset, R.id.et_pwd, "new12345");
        Ui.type(reset, R.id.et_re_pwd, "new54321");
        Ui.tap(reset, R.id.btn_submit);
        // Unequal entries are refused by the app itself: the toast is the app's own string, and it
        // is checked at once with no wait.
        assertEquals(reset.getString(R.string.reset_pwd_repwd_not_equals), Ui.toast());
        Ui.type(reset, R.id.et_re_pwd, "new12345");
        Ui.tap(reset, R.id.btn_submit);
        // Once the entries match, the lender refuses the code, and reset stays open.
        Ui.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }
}
