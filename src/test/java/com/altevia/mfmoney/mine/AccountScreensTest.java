/*
 * Exercises the account screens under Robolectric: the loan record list, early settlement with its
 * daily attempt count, feedback with and without a login, the customer-service call and its
 * permission, and two web pages. Ui.freshInstall runs before every test, and TestUser then builds
 * whatever login and loan state a screen reads. Server answers are awaited with until, and timed
 * steps are driven by idling the main looper. One test swaps in FixedAnswers to keep a settlement
 * pending. Another registers the test itself on EventBus to catch the phone number that the
 * feedback dialog posts.
 */
package com.altevia.mfmoney.mine;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.altevia.bean.mine.PhoneNumberBean;
import com.altevia.credit.webview.WebJsBridge;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.testing.FixedAnswers;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.altevia.utils.DateUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.view.dialog.CallServiceDialog;
import com.altevia.view.dialog.ChargeSuccessDialog;
import com.altevia.view.dialog.ChargingDialog;
import com.altevia.view.dialog.TuCaoSendPhoneNumberDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;

import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static com.altevia.testing.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        Ui.freshInstall();
    }

    @Test
    public void loanRecordsListLoansAndOpenSettlement() throws Exception {
        TestUser.loggedIn(app);
        MyOrderListActivity empty = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        // With a login but no loan, the list ends on its empty view.
        until(() -> empty.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        // borrowed(300000) is shown below as ￥3000, so the amount is in hundredths: 300000 / 100 =
        // 3000.
        TestUser.loggedIn(app).approved().borrowed(300000);
        MyOrderListActivity activity = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_bill);
        // The list fills asynchronously; exactly one row is expected for the one loan.
        until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_empty).getVisibility());
        assertEquals("￥3000", text(row, R.id.tv_money));
        assertEquals("3", text(row, R.id.tv_periods));
        TextView status = row.findViewById(R.id.tv_status);
        assertEquals("还款中", status.getText().toString());
        // A loan still being repaid shows its status text in grey, 0xFF666666.
        assertEquals(0xFF666666, status.getCurrentTextColor());

        // The row is opened by a down and an up touch at its centre, sent through the RecyclerView
        // like a real tap.
        touch(list, row);
        assertEquals(PayAllAcivity.class.getName(), Ui.started(activity));
    }

    @Test
    public void settlingEarlyShowsSuccessAndClosesTheScreen() throws Exception {
        TestUser.loggedIn(app).approved().borrowed(300000);
        PayAllAcivity activity = Robolectric.buildActivity(PayAllAcivity.class).setup().get();
        until(() -> text(activity, R.id.tv_money_title).length() > 0);
        // 3030.00 is the 3000.00 principal plus the 30.00 shown as interest.
        assertEquals("3030.00", text(activity, R.id.tv_money_title));
        assertEquals("3000.00", text(activity, R.id.tv_money));
        assertEquals("￥30.00", text(activity, R.id.tv_interest));
        // The bank line ends with the card number's characters from index 15 on, inside the
        // tail-number brackets.
        assertTrue(text(activity, R.id.tv_bank).endsWith("（尾号" + TestUser.DEBIT_CARD.substring(15) + "）"));

        tap(activity, R.id.btn_commit);
        // ChargingDialog is shown as soon as commit is tapped, before any result arrives.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ChargingDialog));
        until(() -> ShadowDialog.getLatestDialog() instanceof ChargeSuccessDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("扣款成功", text(result, R.id.tv_charge_finish_state));
        // A success uses up one of the day's attempts. Read with a default of 3, payAllCount is
        // now 2.
        assertEquals(2, PreferenceUtils.getInstance(activity).getInt("payAllCount", 3));

        // Acknowledging the result closes the settlement screen.
        tap(result.findViewById(R.id.btn_bill_konw));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSettlementsUseUpTheDaysThreeAttempts() throws Exception {
        // Logged in without a loan: the lender refuses every settlement.
        TestUser.loggedIn(app);
        PayAllAcivity activity = Robolectric.buildActivity(PayAllAcivity.class).setup().get();
        // With no loan, loading already brings the lender's refusal as a toast, yet commit can
        // still be tapped.
        until(() -> "暂无待结清的借款".equals(ShadowToast.getTextOfLatestToast()));

        tap(activity, R.id.btn_commit);
        until(() -> ShadowDialog.getLatestDialog() instanceof ChargeSuccessDialog);
        Dialog fail = ShadowDialog.getLatestDialog();
        // A failure reuses ChargeSuccessDialog with a failed state. From 3 attempts, one failure
        // leaves 2 to report.
        assertEquals("扣款失败", text(fail, R.id.tv_charge_finish_state));
        assertEquals("您还有2次扣款机会，请稍后再试", text(fail, R.id.tv_dialog_count));

        PreferenceUtils prefs = PreferenceUtils.getInstance(activity);
        // Setting the count to 0 makes the next tap show the used-up message instead of trying
        // again.
        prefs.putInt("payAllCount", 0);
        tap(activity, R.id.btn_commit);
        fail = ShadowDialog.getLatestDialog();
        assertEquals("今天的次数已用完，明天再来吧", text(fail, R.id.tv_dialog_count));

        // A day later the count starts again at 3.
        prefs.putString("lastPayAll", DateUtils.format(new Date(System.currentTimeMillis() - 25 * 3600 * 1000L)));
        tap(activity, R.id.btn_commit);
        until(() -> prefs.getInt("payAllCount", 0) == 2);
    }

    @Test
    public void closingTheScreenStopsPollingAPendingSettlement() throws Exception {
        // FixedAnswers answers these three paths with fixed bodies: a loan to settle, an accepted
        // commit, and a result that never settles, so the screen keeps polling. Its asked map
        // counts the requests per path, and try-with-resources closes it after the test.
        try (FixedAnswers server = new FixedAnswers(ApiUrls.qryAdvCloanPath, "{\"repaymentAmount\":\"3030.00\","
                + "\"capitalAmount\":\"3000.00\",\"commissionFee\":\"30.00\",\"businessId\":\"1\","
                + "\"bankCard\":{\"bankName\":\"工商银行\",\"bankCardNo\":\"" + TestUser.DEBIT_CARD + "\"}}",
                ApiUrls.commitAdvCloanPath, "{\"operationResult\":true}",
                ApiUrls.qryAdvCloanResultPath, "{\"operationInfo\":\"清贷未决\"}")) {
            ActivityController<PayAllAcivity> controller = Robolectric.buildActivity(PayAllAcivity.class).setup();
            until(() -> text(controller.get(), R.id.tv_money_title).length() > 0);
            tap(controller.get(), R.id.btn_commit);
            // pollHandler is read by reflection. A queued message whose what is 1 means the next
            // poll is scheduled.
            Handler poll = ReflectionHelpers.getField(controller.get(), "pollHandler");
            until(() -> poll.hasMessages(1));

            controller.pause().stop().destroy();
            // Destroying the activity must remove the scheduled poll from the handler.
            assertFalse(poll.hasMessages(1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Five simulated seconds and a short real sleep give any late poll time to reach the
            // server. The result path must still have been asked exactly once.
            Thread.sleep(300);
            assertEquals(1, (int) server.asked.get(ApiUrls.qryAdvCloanResultPath));
        }
    }

    @Test
    public void feedbackIsSentAtOnceWhenLoggedIn() throws Exception {
        TestUser.loggedIn(app);
        TucaoActivity activity = Robolectric.buildActivity(TucaoActivity.class).setup().get();
        tap(activity, R.id.btn_tucao);
        // Empty feedback is refused locally with a toast and sends nothing.
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_tucao)).setText("还款日能提醒一下吗");
        tap(activity, R.id.btn_tucao);
        until(() -> "感谢您对示例应用的支持".equals(ShadowToast.getTextOfLatestToast()));
        // After the thanks toast, the input is cleared and the screen finishes once 2000 simulated
        // ms have passed.
        assertEquals("", text(activity, R.id.et_tucao));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutFeedbackAsksForAPhoneNumberFirst() throws Exception {
        // The lender runs, but no user is logged in, so sending feedback first asks for a number.
        lender.LenderServer.start();
        TucaoActivity activity = Robolectric.buildActivity(TucaoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_tucao)).setText("界面很清爽");
        tap(activity, R.id.btn_tucao);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TuCaoSendPhoneNumberDialog);

        // The test is subscribed only around the OK tap. phone is checked right after the tap, so
        // the PhoneNumberBean must be delivered during the tap itself.
        EventBus.getDefault().register(this);
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800138000");
        tap(dialog.findViewById(R.id.btn_ok));
        EventBus.getDefault().unregister(this);
        assertEquals("13800138000", phone);
        until(() -> "感谢您对示例应用的支持".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Set by onPhone while this test is registered on EventBus; it is null otherwise.
     */
    private String phone;

    /**
     * EventBus finds this handler by its annotation and by its parameter type, PhoneNumberBean.
     */
    @Subscribe
    public void onPhone(PhoneNumberBean bean) {
        phone = bean.getNumber();
    }

    @Test
    public void customerServiceIsCalledOnceThePermissionIsGranted() throws Exception {
        TestUser.loggedIn(app);
        MyOrderListActivity activity = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        tap(activity, R.id.title_right);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallServiceDialog);
        // The number in the dialog's prompt is the one the call intent dials below.
        assertEquals("确定拨打电话：4000000000吗？", text(dialog, R.id.tv_tip));

        tap(dialog.findViewById(R.id.btn_ok));
        assertTrue(!dialog.isShowing());
        // Without the permission, OK only asks for it under request code 1033. Robolectric records
        // the ask as a started intent with the request-permissions action.
        assertEquals(1033, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Ui.next(activity).getAction());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by calling onRequestPermissionsResult directly with the same
        // code, 1033, and a granted result.
        activity.onRequestPermissionsResult(1033, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = Ui.next(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes straight out with ACTION_CALL to the number shown in the dialog.
        assertEquals("tel:4000000000", call.getDataString());

        // Feedback's title icon, with the permission held, dials at once.
        TucaoActivity tucao = Robolectric.buildActivity(TucaoActivity.class).setup().get();
        tap(tucao, R.id.title_right);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(Intent.ACTION_CALL, Ui.next(tucao).getAction());
    }

    @Test
    public void faqPageShowsItsTitleAndUrlAndDialsTelLinks() {
        lender.LenderServer.start();
        Intent intent = new Intent(app, FaqDetailActivity.class)
                .putExtra("INFO", "常见问题").putExtra("URL", ApiUrls.aboutQaUrl);
        FaqDetailActivity activity = Robolectric.buildActivity(FaqDetailActivity.class, intent).setup().get();
        assertEquals("常见问题", text(activity, R.id.title_middle_textview));
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(ApiUrls.aboutQaUrl, shadowOf(web).getLastLoadedUrl());
        // The WebView is set never to load mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // tel: links are taken over (true is returned) and become an ACTION_DIAL intent. Dialling
        // needs no call permission.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        Intent dial = Ui.next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void otherPlatformsPageLoadsTheGuideWithTheBridgeOnlyOnItsHost() {
        lender.LenderServer.start();
        // Built without extras, the page loads ApiUrls.defeatGuideUrl.
        PlatformDiversionActivity activity = Robolectric.buildActivity(PlatformDiversionActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(ApiUrls.defeatGuideUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof WebJsBridge);

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A loading dialog shows when a page starts and closes once the chrome client reports
        // progress 100.
        client.onPageStarted(web, ApiUrls.defeatGuideUrl, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(loading.isShowing());

        client.shouldOverrideUrlLoading(web, "https://other.example/page");
        // Moving to another host removes the bridge; a baseUrl address puts it back.
        assertNull(shadowOf(web).getJavascriptInterface("Android"));
        client.shouldOverrideUrlLoading(web, ApiUrls.baseUrl + "/app/index.html#/other");
        assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof WebJsBridge);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertEquals(Intent.ACTION_DIAL, Ui.next(activity).getAction());
    }

    /**
     * Sends a down and then an up event, 50 ms apart, at the centre of child. getLeft and getTop
     * are relative to parent, so with left 0 and width 720, x = 0 + 720 / 2 = 360.
     */
    private static void touch(View parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
