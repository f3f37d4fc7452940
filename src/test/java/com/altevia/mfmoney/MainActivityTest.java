/*
 * Checks the home screen in four states, each set up through TestUser before home() builds the
 * activity: logged out, a new logged-in user, an approved user and a user with a running loan.
 * Labels that fill in after loading are waited for with until before anything is asserted. Taps
 * are judged by the class of the next started activity. Further tests cover the drawer's bill and
 * logout entries, the customer-service call behind the phone permission, refresh answers arriving
 * around pause and destroy, and the double back press.
 */
package com.altevia.mfmoney;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.altevia.mfmoney.bill.CreditActivity;
import com.altevia.mfmoney.credit.IdentificationActivity;
import com.altevia.mfmoney.login.LoginActivity;
import com.altevia.mfmoney.mine.MyOrderListActivity;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.altevia.utils.PreferenceUtils;
import com.altevia.view.VerticalSwitchTextView;
import com.altevia.view.dialog.CallServiceDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.altevia.testing.Ui.started;
import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static com.altevia.testing.Ui.toast;
import static com.altevia.testing.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test starts from what Ui.freshInstall leaves and builds its
     * own user on top of it.
     */
    @Before
    public void freshInstall() {
        Ui.freshInstall();
    }

    /**
     * setup runs create, start, resume and visible, so the views exist and the first loading has
     * begun when a test reads them.
     */
    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void loggedOutHomeOffersLogin() throws Exception {
        MainActivity home = home();

        assertEquals("暂无额度", text(home, R.id.tv_title));
        assertEquals("立即登录", text(home, R.id.btn_commit));
        assertEquals("登录／注册", text(home, R.id.tv_quit));
        // The scrolling banner must read as a masked-user loan notice: four digits, an amount and
        // a count of seconds.
        assertTrue(((VerticalSwitchTextView) home.findViewById(R.id.vertical_switch_textview1))
                .getText().toString().matches("尾号\\d{4}用户：成功放款\\d+元\\(\\d+秒前\\)"));
        tap(home, R.id.btn_commit);
        assertEquals(LoginActivity.class.getName(), started(home));
    }

    @Test
    public void newUserIsRoutedToTheFirstCreditStep() throws Exception {
        TestUser.loggedIn(app);
        MainActivity home = home();
        // The button label is set only once the user's state has loaded, so the tap waits for it.
        until(() -> "获取额度".equals(text(home, R.id.btn_commit)));

        tap(home, R.id.btn_commit);
        assertEquals(IdentificationActivity.class.getName(), started(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void approvedUserSeesQuotaAndBorrows() throws Exception {
        TestUser.loggedIn(app).approved();
        MainActivity home = home();
        until(() -> "立即借款".equals(text(home, R.id.btn_commit)));

        String quota = PreferenceUtils.getInstance(app).getString("availableLimit", "");
        assertEquals("当前额度", text(home, R.id.tv_title));
        // availableLimit is kept in hundredths and shown after integer division by 100, so a
        // stored 4000000 shows as ￥40000.
        assertEquals("￥" + Integer.parseInt(quota) / 100, text(home, R.id.tv_limit));
        tap(home, R.id.btn_commit);
        assertEquals(CreditActivity.class.getName(), started(home));
    }

    @Test
    public void runningLoanShowsTheBillDueAndCard() throws Exception {
        TestUser user = TestUser.loggedIn(app).approved().borrowed(300000);
        MainActivity home = home();
        // Both conditions are waited for because the title and the bank line can arrive
        // separately.
        until(() -> "本期应还".equals(text(home, R.id.tv_title)) && text(home, R.id.tv_bank).length() > 0);

        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_pay_all).getVisibility());
        assertEquals("￥1030.0", text(home, R.id.tv_limit));
        assertTrue(text(home, R.id.tv_tip_yq).startsWith("我们将于" + text(home, R.id.tv_day)));
        assertTrue(text(home, R.id.tv_bank).endsWith("（尾号" + TestUser.DEBIT_CARD.substring(15) + "）"));
    }

    @Test
    public void answersReachPausedHomeAndNotClosedHome() throws Exception {
        TestUser.loggedIn(app).approved();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        until(() -> "立即借款".equals(text(home, R.id.btn_commit)));
        // The expected text is computed before the field is cleared, so the later wait can only
        // pass once a refresh writes it again.
        String quota = "￥" + Integer.parseInt(PreferenceUtils.getInstance(app).getString("availableLimit", "")) / 100;
        ((TextView) home.findViewById(R.id.tv_limit)).setText("");

        // Home comes back, refreshes and is paused before the answers: they arrive and chain on.
        controller.pause().resume().pause();
        until(() -> quota.equals(text(home, R.id.tv_limit)));
        controller.resume();
        // Resuming once more must leave the refreshed quota as it is.
        assertEquals(quota, text(home, R.id.tv_limit));

        // Closed with its refresh on its way: the answers are dropped, the chain's two hops included.
        controller.pause().resume().pause().stop().destroy();
        // Two rounds of sleep and idle give each hop of the answer chain time to arrive after
        // destroy. The test has no assertion here, so it passes as long as handling those answers
        // throws nothing.
        for (int hop = 0; hop < 2; hop++) {
            Thread.sleep(500);
            Ui.idle();
        }
    }

    /** Taps a drawer entry; the drawer's closing animation is taken as finished. */
    private static void tapInDrawer(MainActivity home, DrawerLayout drawer, int id) {
        // Passing false skips the animation, so the drawer is open before the tap and closed again
        // straight after it.
        drawer.openDrawer(Gravity.START, false);
        tap(home, id);
        drawer.closeDrawer(Gravity.START, false);
    }

    @Test
    public void drawerOpensRecordsAndLogsOut() throws Exception {
        TestUser.loggedIn(app);
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.dl_main);

        tapInDrawer(home, drawer, R.id.ll_bill);
        assertEquals(MyOrderListActivity.class.getName(), started(home));

        tapInDrawer(home, drawer, R.id.tv_quit);
        assertEquals(LoginActivity.class.getName(), started(home));
        // Logout must clear is_login and the token. The defaults true and "x" make an untouched
        // preference fail these checks.
        assertFalse(PreferenceUtils.getInstance(app).getBoolean("is_login", true));
        assertEquals("", PreferenceUtils.getInstance(app).getString("mfAppToken", "x"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void callsCustomerServiceOnceThePhonePermissionIsGranted() {
        MainActivity home = home();
        tap(home, R.id.ll_call);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallServiceDialog);

        // Confirming closes the dialog and requests the phone permission with code 1033.
        // Robolectric shows no prompt, so the test grants the permission and feeds the result to
        // the activity itself.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1033, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(1033, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Ui.next returns the next started intent, which must be a direct ACTION_CALL to the
        // service number.
        Intent call = Ui.next(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getData().toString());
    }

    @Test
    public void backTwiceLeavesAndCancellingTheLoadingDialogKeepsHome() {
        TestUser.loggedIn(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // Starting the credit route shows a loading dialog, and cancelling that dialog must leave
        // home open.
        MainActivity.routeCreditProcess(home);
        ShadowDialog.getLatestDialog().cancel();
        assertFalse(home.isFinishing());

        // The first back press only shows the exit toast, and the second one finishes home.
        home.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
