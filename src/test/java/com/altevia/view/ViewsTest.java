/*
 * Builds the app's custom views inside a bare Activity after Ui.freshInstall and checks their
 * text, visibility, taps and activity starts. Views that load data, CreditStatusView and
 * StageSuccessView, are fed by a TestUser logged in and approved through the activity, and the
 * test polls with Ui.until while answers come back on the main looper. The last test measures a
 * RecyclerView laid out by FullyLinearLayoutManager, both through the list and through the manager
 * directly.
 */
package com.altevia.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.login.LoginActivity;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;
import com.analytics.agent.AnalyticsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.altevia.testing.Ui.tap;
import static com.altevia.testing.Ui.text;
import static com.altevia.testing.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Host for every view, built again for each test.
     */
    private Activity activity;

    @Before
    public void host() {
        // Runs before the activity is built, so prefs bind to this test's application before any
        // view reads them.
        Ui.freshInstall();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void homeLoanCardFollowsItsType() {
        HomeETakeOutView card = new HomeETakeOutView(activity);
        // Type 1 prompts for login, and its button starts LoginActivity.
        card.setData(1, null);
        assertEquals("还没有登录哦", text(card, R.id.tv_money));
        tap(card.findViewById(R.id.btn_commit));
        assertEquals(LoginActivity.class.getName(), Ui.started(activity));
        // Type 2 asks for a quota; type 3 shows the flag and amount, and its button starts no
        // screen but records the event checked as the last record.
        card.setData(2, null);
        assertEquals("还没有额度哦", text(card, R.id.tv_money));
        assertEquals("获取额度", text(card, R.id.btn_commit));
        card.setData(3, "5000");
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_flag).getVisibility());
        assertEquals("5000", text(card, R.id.tv_money));
        assertEquals("立即借款", text(card, R.id.btn_commit));
        tap(card.findViewById(R.id.btn_commit));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("event:sy-ljjk", AnalyticsTracker.records.get(AnalyticsTracker.records.size() - 1));
    }

    @Test
    public void shopRowHasEightTappableTiles() {
        HomeEcomView row = new HomeEcomView(activity);
        // Eight children, and each listed tile has a click listener.
        assertEquals(8, row.getChildCount());
        for (int id : new int[]{R.id.ll_ecom_ymx, R.id.ll_ecom_wph, R.id.ll_ecom_tb, R.id.ll_ecom_sn,
                R.id.ll_ecom_jd, R.id.ll_ecom_dd, R.id.ll_ecom_yhd, R.id.ll_ecom_gm}) {
            assertTrue(row.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void creditSucceededShowsQuotaFromServerAndFailedTheWait() {
        TestUser.loggedIn(activity).approved();
        // Status 5 fetches the quota from the server; until waits for the text to fill, then the
        // button finishes the host.
        CreditStatusView success = new CreditStatusView(activity, 5, null);
        until(() -> !text(success, R.id.tv_quota).isEmpty());
        assertEquals("￥40000", text(success, R.id.tv_quota));
        tap(success.findViewById(R.id.btn_credit_status));
        assertTrue(activity.isFinishing());
        // Status 6 shows fixed failure text; the listener does nothing here.
        CreditStatusView failed = new CreditStatusView(activity, 6, newStatus -> { });
        assertEquals("很抱歉，您暂未通过审核，请30天后再试", text(failed, R.id.tv_overdue));
    }

    @Test
    public void unsolvedRefreshHandsTheDecidedStatusOn() {
        TestUser.loggedIn(activity).approved();
        List<Integer> changes = new ArrayList<>();
        // Status 4: the tap refreshes from the server and hands the decided status, 5 for an
        // approved user, to the listener.
        CreditStatusView unsolved = new CreditStatusView(activity, 4, changes::add);
        tap(unsolved.findViewById(R.id.btn_credit_status));
        until(() -> !changes.isEmpty());
        assertEquals(Integer.valueOf(5), changes.get(0));
    }

    @Test
    public void dateShowsBillDayOnlyWhenGiven() {
        // With two arguments the bill-day view is gone; with three it is visible and shows the
        // first argument.
        DateTimeView date = new DateTimeView(activity).setDisplay("12月", "2026");
        assertEquals("12月", text(date, R.id.tv_month));
        assertEquals("2026", text(date, R.id.tv_year));
        assertEquals(View.GONE, date.findViewById(R.id.tv_bill_date).getVisibility());
        date.setDisplay("每月5日", "1月", "2027");
        assertEquals(View.VISIBLE, date.findViewById(R.id.tv_bill_date).getVisibility());
        assertEquals("每月5日", text(date, R.id.tv_bill_date));
    }

    @Test
    public void selectRowShowsTitleHintThenResult() {
        // Title and hint come from the attribute set, as when inflated from layout XML.
        SelectView row = new SelectView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.select_title, "婚姻状况").addAttribute(R.attr.select_hint, "请选择").build());
        TextView result = row.getResultView();
        assertEquals("婚姻状况", text(row, R.id.tv_title));
        assertEquals("请选择", result.getHint().toString());
        row.setResult("已婚");
        assertEquals("已婚", result.getText().toString());
    }

    /** One inflated row, so the row shown is the one set. */
    @Test
    public void shortSelectRowInflatesOnce() {
        ShortSelectView select = new ShortSelectView(activity);
        select.setTitle("学历");
        // One child only; a second inflation would add a second row.
        assertEquals(1, select.getChildCount());
        assertEquals("学历", text(select, R.id.tv_title));
    }

    /** InputView inflates the layout its subclass gives, once. */
    @Test
    public void shortInputRowInflatesOnce() {
        ShortInputView input = new ShortInputView(activity);
        assertEquals(1, input.getChildCount());
        // The single child is the EditText from the subclass's layout.
        assertTrue(input.getChildAt(0) instanceof EditText);
    }

    @Test
    public void orderProgressRefreshesFromServer() {
        TestUser user = TestUser.loggedIn(activity).approved();
        List<String> refreshed = new ArrayList<>();
        // The listener receives one string per refresh.
        StageSuccessView view = new StageSuccessView(activity, refreshed::add);
        activity.setContentView(view);
        PtrClassicFrameLayout ptr = view.findViewById(R.id.ptr_success_view);
        // Robolectric's clock stands still: no header animation, no minimum loading time.
        ptr.setDurationToCloseHeader(0);
        ptr.setLoadingMinTime(0);
        // autoRefresh(true) starts a refresh at once; the first result comes before any loan.
        ptr.autoRefresh(true);
        until(() -> refreshed.size() == 1);
        assertEquals("放款完成", refreshed.get(0));

        // After borrowing, the second refresh hands on the new order's id, read from the server's
        // order list to compare.
        user.borrowed(300000);
        ptr.autoRefresh(true);
        until(() -> refreshed.size() == 2);
        String orderId = user.call(ApiUrls.baseUrl + ApiUrls.orderListPath).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("orderId").getAsString();
        assertEquals(orderId, refreshed.get(1));
        // The stage label and the enabled submit button reflect the loan paid out.
        assertEquals("已放款", text(view, R.id.tv_stageing));
        assertEquals("提交购买结果", text(view, R.id.btn_stage_buycommit));
        assertTrue(view.findViewById(R.id.btn_stage_buycommit).isEnabled());
    }

    @Test
    public void fullyLinearManagerSumsRowHeights() {
        // 40 + 50 + 60 = 150, the height both measurements expect.
        int[] heights = {40, 50, 60};
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new FullyLinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                // Plain views; binding gives each row a 10-wide layout with its height from the
                // array.
                return new RecyclerView.ViewHolder(new View(activity)) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(10, heights[position]));
            }

            @Override
            public int getItemCount() {
                return heights.length;
            }
        });
        // Width exactly 100 and height unspecified, so the list takes its content height.
        list.measure(makeMeasureSpec(100, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        assertEquals(150, list.getMeasuredHeight());
        // The library's auto-measure sizes the list after the manager; the manager's own sum:
        list.getLayoutManager().onMeasure(ReflectionHelpers.getField(list, "mRecycler"),
                ReflectionHelpers.getField(list, "mState"), makeMeasureSpec(100, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        assertEquals(150, list.getMeasuredHeight());
    }
}
