/*
 * Opens the status page directly with a type extra and a day extra of 30, one type per test. Each
 * test checks the text, button label and status image for its type, and where the button leads.
 * Type 196613 shows a pre-auth quota and leads to the job form. Type 196612 waits until the user
 * reaches step 8, then shows the activated quota. Type 196614 shows a network error whose button
 * goes back to the real-name step, and the fab places a call once the phone permission is granted.
 */
package com.altevia.mfmoney.credit;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.altevia.mfmoney.R;
import com.altevia.mfmoney.bill.CreditActivity;
import com.altevia.testing.TestUser;
import com.altevia.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.altevia.testing.Ui.next;
import static com.altevia.testing.Ui.started;
import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static com.altevia.testing.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The status page as the credit route (codes 8 and 22) and AlipayAuthActivity start it. */
@RunWith(RobolectricTestRunner.class)
public class PreAuthTest {

    private PreAuthActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreAuthActivity.class)
                .putExtra("type", type).putExtra("day", 30);
        return Robolectric.buildActivity(PreAuthActivity.class, intent).setup().get();
    }

    @Test
    public void alipayPreAuthShowsTheQuotaThenActivates() {
        TestUser.loggedIn(RuntimeEnvironment.getApplication()).toStep(21);
        PreAuthActivity screen = open(196613);

        until(() -> "预授权成功".equals(text(screen, R.id.tv_pre_auth_status)));
        // pre_auth_success is formatted with 2000, so the quota shown must be exactly that number.
        assertEquals(screen.getString(R.string.pre_auth_success, 2000), text(screen, R.id.tv_pre_auth_tips));
        assertEquals("立即激活", text(screen, R.id.btn_active_now));
        assertTrue(Screens.shows(screen, R.id.iv_credit_status, R.mipmap.credit_quota_success));

        tap(screen, R.id.btn_active_now);
        assertEquals(BankCardAuthActivity.class.getName(), started(screen));
    }

    @Test
    public void activationWaitsThenShowsTheQuota() {
        TestUser user = TestUser.loggedIn(RuntimeEnvironment.getApplication()).toStep(21);
        PreAuthActivity screen = open(196612);
        until(() -> "额度激活中".equals(text(screen, R.id.tv_pre_auth_status1)));
        assertEquals("刷新一下", text(screen, R.id.btn_active_now));
        assertTrue(Screens.shows(screen, R.id.iv_credit_status, R.mipmap.credit_wait));

        // Moving the user to step 8 before the refresh tap is what lets the page switch to the
        // activated state.
        user.toStep(8);
        tap(screen, R.id.btn_active_now);
        until(() -> "激活成功".equals(text(screen, R.id.tv_pre_auth_status)));
        // Approved on the job form alone (no credit card): the two-button row.
        assertEquals(screen.getString(R.string.credit_card_auth_success, "40000"), text(screen, R.id.tv_pre_auth_tips));
        // The stored availableLimit, 4000000, is 100 times the 40000 shown in the tip.
        assertEquals("4000000", PreferenceUtils.getInstance(screen).getString("availableLimit", ""));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_pre_auth_fail).getVisibility());
        assertEquals("立即借款", text(screen, R.id.btn_check));
        assertTrue(Screens.shows(screen, R.id.iv_credit_status, R.mipmap.credit_dc_success));

        tap(screen, R.id.btn_check);
        assertEquals(CreditActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void networkErrorRetriesTheRouteAndTheFabCalls() {
        TestUser.loggedIn(RuntimeEnvironment.getApplication());
        // No step is set for this user; the type extra alone puts the page in its network error
        // state.
        PreAuthActivity screen = open(196614);
        assertEquals("网络出错", text(screen, R.id.tv_pre_auth_status1));
        assertEquals(screen.getString(R.string.wait_network_error), text(screen, R.id.tv_pre_auth_tips));
        assertTrue(Screens.shows(screen, R.id.iv_credit_status, R.mipmap.credit_fail));

        // On this type the button runs the route again, which for this user opens the real-name
        // step.
        tap(screen, R.id.btn_active_now);
        assertEquals(IdentificationActivity.class.getName(), started(screen));

        // Call customer service: the permission is asked first, the call follows its grant.
        tap(screen, R.id.fab);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // grantPermissions comes first, then onRequestPermissionsResult is called by hand with
        // request code 1033 and result 0 (PERMISSION_GRANTED), because Robolectric does not
        // deliver the callback itself.
        screen.onRequestPermissionsResult(1033, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent call = next(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4000000000"), call.getData());
    }
}
