/*
 * Drives RequestManager.requestJson from a BaseActivity against LenderServer, started before each
 * test. post sends a request whose ResponseCallback appends "ok <data>" or "error <msg>" to
 * answers after clearing it, and await idles the main looper until an answer arrives and then
 * requires exactly one. The tests follow the loading dialog through a request, the error toast,
 * cancelling from the dialog, the token carried by each URL builder, and VolleyRequestManager used
 * again after release.
 */
package com.altevia.utils.network;

import android.app.Dialog;

import com.altevia.base.BaseActivity;
import com.altevia.bean.credit.CreditProcessRouteBean;
import com.altevia.credit.net.VolleyRequestManager;
import com.altevia.global.ApiUrls;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.benli.common.ssl.ResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lender.LenderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The network layer's jobs against the stand-in lending server: RequestManager, its loading
 * dialog, the envelope listeners and ResponseCallback, from a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    /**
     * Context for URL building, prefs, the loading dialog and each ResponseCallback.
     */
    private BaseActivity screen;
    /**
     * Written by callbacks on the main looper and cleared by post, so await sees only the latest
     * request's answer.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        LenderServer.start();
        // The server is started before the screen exists.
        screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void payloadReachesOnSuccess() {
        TestUser user = TestUser.loggedIn(screen);
        post(RequestManager.buildBackupUrlWithToken(screen, ApiUrls.creditProcessRoutePath),
                new HashMap<String, Object>());
        // requestJson shows the loading dialog at once, before any answer arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        String answer = await();
        // substring(3) drops the "ok " prefix and leaves the JSON payload.
        assertEquals(1, JsonUtils.fromJson(answer.substring(3), CreditProcessRouteBean.class).getCode());
        // By the time the callback ran, the dialog was dismissed.
        assertFalse(loading.isShowing());

        // A bare true/false payload arrives as its text.
        Map<String, Object> params = new HashMap<>();
        params.put("mobileNo", user.mobile);
        post(RequestManager.buildBackupUrlWithToken(screen, ApiUrls.checkAccountPath), params);
        // The boolean payload arrives as the text "true".
        assertEquals("ok true", await());
    }

    @Test
    public void serverErrorReachesOnErrorWithItsMessage() {
        // Registered but not logged in, and with a wrong password, so the server's message goes to
        // onError; super.onError shows the toast checked next.
        TestUser user = TestUser.registered();
        Map<String, Object> params = new HashMap<>();
        params.put("mobileNo", user.mobile);
        params.put("pwd", "wrong");
        post(RequestManager.buildBackupUrlWithToken(screen, ApiUrls.loginPath), params);
        assertEquals("error 密码错误", await());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancellingTheLoadingDialogCancelsTheRequestAndClosesTheScreen() throws Exception {
        // A server that takes the request and answers nothing until the dialog is cancelled; its
        // closing then fails the request at once, and only the cancel keeps that from the callback.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            post("http://127.0.0.1:" + server.getLocalPort() + ApiUrls.checkAccountPath, new HashMap<String, Object>());
            // Cancelling the loading dialog; idle runs its listener, which finishes the screen.
            ShadowDialog.getLatestDialog().cancel();
            Ui.idle();
            assertTrue(screen.isFinishing());
        }
        // Half a second of real time for the closed connection's failure to come back, then idle
        // to deliver anything posted; the list must stay empty.
        Thread.sleep(500);
        Ui.idle();
        assertTrue(answers.isEmpty());
    }

    @Test
    public void tokenFromPrefsTravelsOnEachUrl() {
        TestUser user = TestUser.loggedIn(screen);
        Map<String, Object> none = new HashMap<>();
        // Three builders, each expected to carry the token; initCard echoes the user's mobile,
        // showing the token named this user.
        post(RequestManager.buildBackupUrlWithToken(screen, ApiUrls.creditProcessRoutePath), none);
        assertTrue(await().startsWith("ok "));
        post(RequestManager.buildUrlWithToken(screen, "user/creditQuato"), none);
        assertTrue(await().startsWith("ok "));
        post(RequestManager.buildOtherUrlWithToken(screen, ApiUrls.initCardPath), none);
        assertTrue(await().contains("\"mobile\":\"" + user.mobile + "\""));

        // An empty token in prefs makes the server answer with its expired-login error.
        PreferenceUtils.getInstance(screen).putString("mfAppToken", "");
        post(RequestManager.buildBackupUrlWithToken(screen, ApiUrls.creditProcessRoutePath), none);
        assertEquals("error 登录已失效，请重新登录", await());
    }

    @Test
    public void outsideServiceClientTakenAgainAfterItsReleaseStillPosts() {
        TestUser.loggedIn(screen);
        // getInstance after release must hand back a client that still posts.
        VolleyRequestManager.getInstance(screen).release();
        VolleyRequestManager.getInstance(screen).postRequest(
                RequestManager.buildBackupUrlWithToken(screen, ApiUrls.creditProcessRoutePath), "{}", new ResultCallback() {
                    @Override
                    public void onSuccess(String res) {
                        answers.add("ok " + res);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        answers.add("error " + errorMsg);
                    }
                });
        // The success text is the raw JSON object.
        assertTrue(await().startsWith("ok {"));
    }

    private void post(String url, Map<String, Object> params) {
        // Cleared first, so one await per post reads this request's answer only.
        answers.clear();
        RequestManager.getInstance(screen).requestJson(url, params, new ResponseCallback(screen) {
            @Override
            public void onSuccess(String data) {
                answers.add("ok " + data);
            }

            @Override
            public void onError(String msg) {
                // super first, so ResponseCallback's own handling, such as the error toast, still
                // runs as in the app.
                super.onError(msg);
                answers.add("error " + msg);
            }
        });
    }

    /** Waits for the answer and delivers it on the main looper. */
    private String await() {
        Ui.until(() -> !answers.isEmpty());
        // Exactly one answer; a second would mean the callback fired twice.
        assertEquals(1, answers.size());
        return answers.get(0);
    }
}
