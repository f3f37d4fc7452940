package com.altevia.mfmoney.common;

import android.content.Intent;

import com.altevia.base.AbsBaseActivity;
import com.altevia.mfmoney.MainActivity;
import com.altevia.mfmoney.login.LoginActivity;
import com.altevia.utils.PreferenceUtils;

/**
 * Base of the screens that lead into the app. Leaving one opens home, either directly or after
 * checking the stored login.
 */
public abstract class BaseLoginActivity extends AbsBaseActivity {

    /**
     * When false, the login check is bypassed and home opens directly.
     */
    protected boolean checkLogin = true;

    /**
     * Leaves the screen early, the same way as its close button.
     */
    protected void skipIntroduce() {
        if (!checkLogin) {
            enterDirectly();
        } else {
            enterAfterLoginCheck();
        }
    }

    protected void enterDirectly() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * A stored session counts only if its 30-day auto-login box was left checked. Otherwise login
     * opens, and it opens home once the user has logged in.
     */
    protected void enterAfterLoginCheck() {
        PreferenceUtils prefs = PreferenceUtils.getInstance(this);
        if (prefs.getBoolean("is_login", false) && prefs.getBoolean("USER_AUTOLOGIN", false)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
