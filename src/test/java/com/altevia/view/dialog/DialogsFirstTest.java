/*
 * Shows each dialog of com.altevia.view.dialog over a bare Activity and checks its text,
 * visibility, spans, taps and cancelling. shows walks a dialog's view tree for a shown TextView
 * with a given text; dialled taps a call entry before and after a CALL_PHONE grant and returns the
 * tel: URI; progress reads the progress view's private field. freshInstall before each test clears
 * the static progress dialog that AddSuccessDialog keeps.
 */
package com.altevia.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.mfmoney.R;
import com.altevia.testing.Ui;
import com.analytics.agent.AnalyticsTracker;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsFirstTest {

    private Activity activity;
    /**
     * Set by cancel listeners; JUnit builds a new instance per test, so it starts false each time.
     */
    private boolean cancelled;

    @Before
    public void startActivity() {
        Ui.freshInstall();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void progressDialogShowsOneAtATime() {
        // This form, with false, gives a dialog that cannot be cancelled.
        ProgressDialog first = AddSuccessDialog.show(activity, "提交中", false);
        assertTrue(shows(first, "加载中..."));
        assertFalse(shadowOf(first).isCancelable());

        // A second show dismisses the first; the two-argument form is cancelable, and the static
        // dismiss closes the current one.
        ProgressDialog second = AddSuccessDialog.show(activity, null);
        assertFalse(first.isShowing());
        assertTrue(shadowOf(second).isCancelable());
        AddSuccessDialog.dismiss();
        assertFalse(second.isShowing());
        assertFalse(AddSuccessDialog.isShow());
    }

    @Test
    public void ticketNoticeClosesOnOk() {
        AirTicketCommonDialog dialog = new AirTicketCommonDialog(activity);
        dialog.setTv_title("出票失败");
        dialog.setTv_tip("请稍后重试");
        // OK on this dialog cancels it, so the cancel listener fires.
        dialog.setOnCancelListener(d -> cancelled = true);
        dialog.show();
        assertEquals("出票失败", text(dialog, R.id.tv_title));
        assertEquals("请稍后重试", text(dialog, R.id.tv_tip));
        tap(dialog.findViewById(R.id.btn_ok));
        assertTrue(cancelled);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ticketConfirmCallsItsListenerOrCancels() {
        AirTicketDialog dialog = new AirTicketDialog(activity);
        dialog.setTip("确定退票吗？");
        dialog.setBtnOkStr("退票");
        dialog.setBtnCancelStr("再想想");
        boolean[] ok = new boolean[1];
        // OK runs this listener and closes without cancelling; the cancel button cancels.
        dialog.setOnOkClickListener(() -> ok[0] = true);
        dialog.setOnCancelListener(d -> cancelled = true);
        dialog.show();
        // No title was set, so the title view is gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals("确定退票吗？", text(dialog, R.id.tv_tip));
        assertEquals("退票", text(dialog, R.id.btn_ok));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_line).getVisibility());
        assertEquals("再想想", text(dialog, R.id.btn_cancel));
        tap(dialog.findViewById(R.id.btn_ok));
        assertTrue(ok[0]);
        assertFalse(cancelled);
        assertFalse(dialog.isShowing());

        dialog.show();
        tap(dialog.findViewById(R.id.btn_cancel));
        assertTrue(cancelled);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void authProcessDialogShowsItsTipAndItsButtonIsCounted() {
        AuthProcessDialog dialog = new AuthProcessDialog(activity);
        // Shown first, so the setters below work on views already built.
        dialog.show();
        dialog.setContent("您的认证还未完成");
        dialog.setButton("去补充");
        assertEquals("温馨提示", text(dialog, R.id.tv_charge_finish_state));
        assertEquals("您的认证还未完成", text(dialog, R.id.tv_dialog_tip));
        assertEquals("去补充", text(dialog, R.id.btn_bill_konw));
        // Cleared, so the tap's event is at index 0.
        AnalyticsTracker.records.clear();
        tap(dialog.findViewById(R.id.btn_bill_konw));
        assertEquals("event:lybk-qbk", AnalyticsTracker.records.get(0));
        assertFalse(dialog.isShowing());

        dialog.show();
        // The close icon dismisses it too.
        tap(dialog.findViewById(R.id.iv_cancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticesShowTheirTextAndClose() {
        Dialog bindFail = new BindBankCardFailDialog(activity);
        bindFail.show();
        assertTrue(shows(bindFail, "银行卡绑定失败"));
        tap(bindFail.findViewById(R.id.tv_close));
        assertFalse(bindFail.isShowing());

        Dialog charging = new ChargingDialog(activity);
        charging.show();
        assertTrue(shows(charging, "正在扣款，请稍候…"));
        tap(charging.findViewById(R.id.iv_cancel));
        assertFalse(charging.isShowing());
    }

    @Test
    public void chargeResultShowsSuccessOrTheAttemptsLeft() {
        // Success hides the count line.
        Dialog success = new ChargeSuccessDialog(activity, true, 0);
        success.show();
        assertEquals("扣款成功", text(success, R.id.tv_charge_finish_state));
        assertEquals(View.GONE, success.findViewById(R.id.tv_dialog_count).getVisibility());
        tap(success.findViewById(R.id.btn_bill_konw));
        assertFalse(success.isShowing());

        Dialog retry = new ChargeSuccessDialog(activity, false, 2);
        retry.show();
        assertEquals("扣款失败", text(retry, R.id.tv_charge_finish_state));
        assertEquals("扣款失败了，请重新尝试", text(retry, R.id.tv_dialog_tip));
        // With 2 attempts left, only the digit 2 is spanned, in the stress red colour.
        Spanned count = (Spanned) ((TextView) retry.findViewById(R.id.tv_dialog_count)).getText();
        assertEquals("您还有2次扣款机会，请稍后再试", count.toString());
        ForegroundColorSpan red = count.getSpans(0, count.length(), ForegroundColorSpan.class)[0];
        assertEquals("2", count.subSequence(count.getSpanStart(red), count.getSpanEnd(red)).toString());
        assertEquals(activity.getResources().getColor(R.color.char_stress_red), red.getForegroundColor());
        tap(retry.findViewById(R.id.iv_cancel));
        assertFalse(retry.isShowing());

        // With none left, the tip is INVISIBLE, keeping its space, and the count line carries the
        // exhausted message.
        Dialog none = new ChargeSuccessDialog(activity, false, 0);
        none.show();
        assertEquals(View.INVISIBLE, none.findViewById(R.id.tv_dialog_tip).getVisibility());
        assertEquals("今天的次数已用完，明天再来吧", text(none, R.id.tv_dialog_count));
    }

    @Test
    public void contactServiceDialsTheNumberShownOrTheFixedOne() {
        // Shown as 3-3-4 with dashes, "4000000002" becomes "400-000-0002", while the dialled URI
        // keeps the bare digits; dialling closes the dialog.
        ContactServiceDialog dialog = new ContactServiceDialog(activity, "4000000002");
        dialog.show();
        assertEquals("400-000-0002", text(dialog, R.id.tv_service_phone));
        assertEquals("tel:4000000002", dialled(dialog.findViewById(R.id.tv_service_phone)));
        assertFalse(dialog.isShowing());

        dialog.show();
        // The second entry dials its own fixed number, not the one passed in.
        assertEquals("tel:4000000001", dialled(dialog.findViewById(R.id.tv_mf_phone)));

        dialog.show();
        tap(dialog.findViewById(R.id.iv_cancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customerCallAsksBeforeDialling() {
        CustomerCallDialog dialog = new CustomerCallDialog(activity);
        // Set before show; the prompt quotes the number.
        dialog.setData("4000000002");
        dialog.show();
        assertEquals("确定拨打电话：4000000002吗？", text(dialog, R.id.tv_tip));
        assertEquals("取消", text(dialog, R.id.btn_cancel));
        tap(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        // Cancel starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.show();
        assertEquals("确定", text(dialog, R.id.btn_ok));
        assertEquals("tel:4000000002", dialled(dialog.findViewById(R.id.btn_ok)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void crawlingDialogRunsItsBarUntilTheEnd() {
        // One frame a second: the animator's 140 s take a few hundred frames, not thousands.
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1));
        CrawlingDialog dialog = new CrawlingDialog(activity);
        dialog.show();
        assertEquals("正在获取商品信息…", text(dialog, R.id.tv_status));
        ImageView gif = dialog.findViewById(R.id.iv_loading);
        // Waiting for the gif to load idles the looper, which also runs the bar's animator frames.
        Ui.until(() -> gif.getDrawable() instanceof GifDrawable);

        // Without end() the bar holds short of the end.
        String held = text(dialog, R.id.tv_progress);
        // The held value is below 100: its text starts "99." and the field lies in [99, 100).
        assertTrue(held, held.startsWith("99.") && progress(dialog) >= 99f && progress(dialog) < 100f);
        // A failed end changes only the status; the progress stays where it was held.
        dialog.end(false);
        assertEquals("获取失败，请重新再试！", text(dialog, R.id.tv_status));
        assertEquals(held, text(dialog, R.id.tv_progress));
        // clearProcess returns to 0, and a successful end then jumps to 100.
        dialog.clearProcess();
        assertEquals("0.0%", text(dialog, R.id.tv_progress));
        assertEquals(0f, progress(dialog), 0f);
        dialog.end(true);
        assertEquals("获取信息成功！", text(dialog, R.id.tv_status));
        assertEquals("100%", text(dialog, R.id.tv_progress));
        assertEquals(100f, progress(dialog), 0f);
    }

    /**
     * Taps the entry: without CALL_PHONE it asks for it, dials nothing and stays up; once it is
     * granted, the next tap dials. Returns the number dialled.
     */
    private String dialled(View entry) {
        // First tap without the permission.
        tap(entry);
        assertEquals(1033, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // the system's permission screen, and no call
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        // The permission screen is the only start; no call was queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Still shown: the dialog stayed open while asking.
        assertTrue(entry.isShown());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Feeds the permission screen's result back to the activity.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent());
        tap(entry);
        // Denied again at once, so the next call starts without it; the call intent was already
        // queued by the tap.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // Ui.next waits until the call start is queued.
        Intent call = Ui.next(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Cleared so later checks see no starts from this one.
        shadowOf(activity).clearNextStartedActivities();
        return call.getDataString();
    }

    private static float progress(Dialog dialog) {
        // The view's private float field progress, read by reflection.
        return ReflectionHelpers.getField(dialog.findViewById(R.id.pb_corner), "progress");
    }

    private static boolean shows(Dialog dialog, String text) {
        return shows(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth first: a TextView with the text answers with isShown, which needs every ancestor
     * visible; otherwise each child is searched in turn.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
