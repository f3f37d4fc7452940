package com.altevia.mfmoney.bill;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altevia.global.ApiUrls;
import com.altevia.testing.TestUser;
import com.altevia.utils.PreferenceUtils;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** Waiting for the stand-in server's answers, and the loan screens' shared test setup. */
class Waits {

    /** Idles the main looper until the condition holds (Volley answers arrive on it). */
    static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    /**
     * Taps the view and lets the main looper run, as it does between a user's taps. ButterKnife
     * ignores taps until a runnable it posts has run; a test that ended before that left it off.
     */
    static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast once the main looper has shown it (ToastUtils shows through a handler). */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** An approved user whose quota MainActivity would have stored in prefs availableLimit. */
    static TestUser withQuota(Context context) {
        TestUser user = TestUser.loggedIn(context).toStep(8).saveSession(context);
        String quota = user.call(ApiUrls.baseUrl + ApiUrls.creditQuotaPath).getAsJsonObject()
                .get("availableQuota").getAsString();
        PreferenceUtils.getInstance(context).putString("availableLimit", quota);
        return user;
    }
}
