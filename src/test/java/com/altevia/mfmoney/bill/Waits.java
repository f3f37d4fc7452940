package com.altevia.mfmoney.bill;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altevia.global.ApiUrls;
import com.altevia.testing.TestUser;
import com.altevia.utils.PreferenceUtils;

import java.util.concurrent.Callable;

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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** An approved user whose quota MainActivity would have stored in prefs availableLimit. */
    static TestUser withQuota(Context context) {
        TestUser user = TestUser.loggedIn(context).toStep(8);
        String quota = user.call(ApiUrls.baseUrl + ApiUrls.creditQuotaPath).getAsJsonObject()
                .get("availableQuota").getAsString();
        PreferenceUtils.getInstance(context).putString("availableLimit", quota);
        return user;
    }
}
