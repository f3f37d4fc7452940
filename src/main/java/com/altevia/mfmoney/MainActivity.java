/*
 * Home screen showing a scrolling ticker, the login state, the user's credit quota or current
 * repayment, and a side drawer of entries. onResume and pull-to-refresh both call
 * refreshHomeState, which for a logged-in user chains network steps: auth status, then credit
 * status, then, for order status "2", the bill and bank card, redrawing the card from each answer.
 * Drawer clicks record a pending target and close the drawer; the drawer listener navigates once
 * closed. The main button acts on creditStatus and creditsInfo from the last credit response, and
 * routeCreditProcess asks the server which credit step to open.
 */
package com.altevia.mfmoney;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.credit.CreditProcessRouteBean;
import com.altevia.bean.mine.BillListBean;
import com.altevia.bean.mine.CreditsBean;
import com.altevia.bean.mine.CustCardBean;
import com.altevia.global.ApiUrls;
import com.altevia.global.App;
import com.altevia.mfmoney.bill.CreditActivity;
import com.altevia.mfmoney.credit.AlipayAuthActivity;
import com.altevia.mfmoney.credit.BankCardAuthActivity;
import com.altevia.mfmoney.credit.IdentificationActivity;
import com.altevia.mfmoney.login.PhoneAuthenticationActivity;
import com.altevia.mfmoney.credit.PreAuthActivity;
import com.altevia.mfmoney.login.AgreementActivity;
import com.altevia.mfmoney.login.LoginActivity;
import com.altevia.mfmoney.mine.MyOrderListActivity;
import com.altevia.mfmoney.mine.PayAllAcivity;
import com.altevia.mfmoney.mine.TucaoActivity;
import com.altevia.utils.BankCardUtils;
import com.altevia.utils.DateUtils;
import com.altevia.utils.MarketUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;
import com.altevia.view.VerticalSwitchTextView;
import com.altevia.view.dialog.CallServiceDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions can report the call-permission result back to
 * this activity.
 */
public class MainActivity extends AbsBaseActivity implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.ll_main)
    RelativeLayout llMain;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.dl_main)
    DrawerLayout dlMain;
    @Bind(R.id.vertical_switch_textview1)
    VerticalSwitchTextView verticalSwitchTextview1;
    @Bind(R.id.iv_none)
    ImageView ivNone;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_quit)
    TextView tvQuit;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_limit)
    TextView tvLimit;
    @Bind(R.id.tv_limit_add)
    TextView tvLimitAdd;
    @Bind(R.id.rl_normal)
    RelativeLayout rlNormal;
    @Bind(R.id.btn_pay_all)
    Button btnPayAll;
    @Bind(R.id.ll_pay_all)
    LinearLayout llPayAll;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_bank)
    TextView tvBank;
    @Bind(R.id.swl_main)
    SwipeRefreshLayout swlMain;
    @Bind(R.id.tv_tip_yq)
    TextView tvTipYq;

    private PreferenceUtils prefs;
    private boolean isLoggedIn;
    /**
     * The hundred generated ticker lines handed to verticalSwitchTextview1; cleared and rebuilt on
     * each initScrollText call.
     */
    private ArrayList<String> scrollTexts;
    private Random random;

    /**
     * Available quota as the server's digit string, divided by 100 only for display; a null answer
     * keeps the previous value, and the "0" start value lets Integer.parseInt succeed before any
     * answer has arrived.
     */
    private String availableQuota = "0";
    /**
     * Last parsed credit-status response; onClick reads its order status and refuse-reset time
     * only when creditStatus is non-zero, and creditStatus is only changed after this field is
     * set.
     */
    private CreditsBean creditsInfo;
    private String orderStatus;
    private boolean drawerItemPending = false;//标记drawer内某项是否需要页面跳转
    /**
     * Id of the drawer entry clicked last; onDrawerClosed reads it only while drawerItemPending is
     * true, and each handled case clears the flag so a later, unrelated close does not navigate
     * again.
     */
    private int pendingDrawerItemId;
    /**
     * Customer status from the last credit-status response, also saved to preferences; it is 0
     * until then, and onClick ignores the main button while it is 0.
     */
    private int creditStatus = 0;
    /**
     * Static so the static routeCreditProcess can pass it as the "day" extra whichever activity
     * calls it; it keeps the last value computed in onClick across instances and starts at 30.
     */
    private static int retryDays = 30;
    /**
     * Created on the first ll_call click and reused for later clicks.
     */
    private CallServiceDialog callServiceDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.main_navigation_activity;
    }

    @Override
    protected void initViews() {
        // prefs must be set before refreshHomeState or loadCreditStatus run, since both read or
        // write it.
        prefs = PreferenceUtils.getInstance(context);
        scrollTexts = new ArrayList<>();
        random = new Random();
        initScrollText();
    }

    /**
     * Fills the ticker with 100 random loan lines and also installs the pull-to-refresh listener,
     * so calling it again replaces both the lines and the listener.
     */
    private void initScrollText() {
        scrollTexts.clear();
        for (int i = 0; i < 100; i++) {

            // nextInt(4999) gives 0..4998, and % 4000 folds that to 0..3999, so lastFour lies in
            // 1000..4999.
            int num = random.nextInt(4999) % (5000 - 1000);
            int lastFour = num + 1000;

            // nextInt(29500) gives 0..29499; % 29001 changes only values from 29001 up, and the
            // final % 100 leaves 0..99, so the amount shown below, amount * 100 + 500, lies in
            // 500..10400 in steps of 100.
            int amount = random.nextInt(29500) % (29500 - 500 + 1) % 100;

            // nextInt(59) is already 0..58, so % 59 changes nothing and second + 1 shows as 1..59
            // seconds.
            int second = random.nextInt(59) % (59);
            // For lastFour 2345, amount 37 and second 8, the line shows 2345, an amount of 4200
            // and 9 seconds.
            scrollTexts.add("尾号" + lastFour + "用户：" + "成功放款" + ((amount * 100) + 500) + "元(" + (second + 1) + "秒前)");
        }
        verticalSwitchTextview1.setTextContent(scrollTexts);
        // A pull re-runs the same state refresh as onResume; the spinner is stopped by the
        // response that ends the chain, or at once when logged out.
        swlMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshHomeState();
            }
        });
    }

    @Override
    protected void initData() {
        // Only onDrawerClosed does work: navigation from drawer entries is deferred until here, so
        // the next screen starts after the drawer has finished closing.
        dlMain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerItemPending) {
                    //获取到弹出事件后再跳转
                    switch (pendingDrawerItemId) {
                        // Logging out starts LoginActivity with CLEAR_TOP, resets App.isDebug,
                        // wipes cookies and stored login fields, then calls App's
                        // finishAllActivities; when not logged in, the same entry just opens
                        // login.
                        case R.id.tv_quit:
                            if (isLoggedIn) {//退出
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("GOTO", "");
                                App.isDebug = false;
                                context.startActivity(intent);
                                clearLoginState();
                                App.getInstance().finishAllActivities();
                            } else {//未登录：去登录
                                goToLogin();
                            }
                            drawerItemPending = false;
                            break;
                        case R.id.ll_bill:
                            if (isLoggedIn) {//查看个人账单
                                startActivity(new Intent(context, MyOrderListActivity.class));
                            } else {
                                goToLogin();
                            }
                            drawerItemPending = false;
                            break;
                        case R.id.ll_good:
                            Intent goodIntent = new Intent(context, AgreementActivity.class);
                            goodIntent.putExtra("TITLE", "产品介绍");
                            goodIntent.putExtra("URL", ApiUrls.aboutUrl);
                            startActivity(goodIntent);
                            drawerItemPending = false;
                            break;
                        case R.id.ll_question:
                            Intent questionIntent = new Intent(context, AgreementActivity.class);
                            questionIntent.putExtra("TITLE", "常见问题");
                            questionIntent.putExtra("URL", ApiUrls.aboutQaUrl);
                            startActivity(questionIntent);
                            drawerItemPending = false;
                            break;
                        case R.id.ll_tc:
                            startActivity(new Intent(context, TucaoActivity.class));
                            drawerItemPending = false;
                            break;
                        case R.id.ll_comment:
                            // The flag below is cleared even when MarketUtils reports no handler
                            // and no intent is started, so the entry then does nothing.
                            Intent intent = MarketUtils.getMarketIntent(context);
                            if (!MarketUtils.hasNoHandler(context, intent)) {
                                startActivity(intent);
                            }
                            drawerItemPending = false;
                            break;
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        // Refreshing on every resume redraws the card from fresh server state when returning from
        // the login, credit or payment screens.
        super.onResume();
        refreshHomeState();
    }

    @SuppressLint("SetTextI18n")
    private void refreshHomeState() {

        // Login state comes only from the is_login preference, which clearLoginState resets; the
        // rest of this method follows from isLoggedIn.
        isLoggedIn = prefs.getBoolean("is_login", false);
        if (isLoggedIn) {
            String name = prefs.getString("real_name", "");
            if (!"".equals(name)) {
                // Masks the name by replacing its first character with "*": "ABC" becomes "*BC",
                // and a one-character name becomes just "*".
                name = name.length() > 1 ? "*" + name.substring(1, name.length()) : "*";
                tvName.setText(name + ", 你好");
            } else {
                tvName.setText("你好");
            }
            if (tvName.getVisibility() != View.VISIBLE) {
                tvName.setVisibility(View.VISIBLE);
            }
            tvQuit.setText("退出");

            // The spinner is turned on here and turned off by the credit, bill or card callbacks
            // further down the request chain.
            swlMain.setRefreshing(true);
            loadAuthStatus();
        } else {
            swlMain.setRefreshing(false);
            tvQuit.setText("登录／注册");
            tvName.setVisibility(View.GONE);

            // Logged-out card: no quota, no repayment block, and the main button enabled as a
            // login button; onClick then sends it to login because isLoggedIn is false.
            ivBg.setImageResource(R.mipmap.pic_shouye01);
            tvTitle.setText("暂无额度");
            ivNone.setVisibility(View.INVISIBLE);
            rlNormal.setVisibility(View.VISIBLE);
            llPayAll.setVisibility(View.GONE);
            tvLimit.setVisibility(View.GONE);
            tvLimitAdd.setVisibility(View.GONE);
            btnCommit.setEnabled(true);
            btnCommit.setText("立即登录");
        }
    }

    /**
     * 先请求该接口，无论成功失败，随后获取额度状态
     */
    private void loadAuthStatus() {
        final Map<String, Object> params = new HashMap<>();
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.onTimeCloanPath),
                params, new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        loadCreditStatus();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        loadCreditStatus();
                    }
                }, false);
    }

    /**
     * 获取额度状态
     */
    private void loadCreditStatus() {
        final Map<String, Object> params = new HashMap<>();
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.creditQuotaPath),
                params, new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        // creditsInfo and creditStatus are stored before any branch, so onClick
                        // and the repayment callback see this response even when the branch below
                        // returns early.
                        creditsInfo = JsonUtils.fromJson(response, CreditsBean.class);
                        creditStatus = creditsInfo.getCustStatus();
                        prefs.putInt("creditStatus", creditStatus);
                        // Statuses 1 and 2 return before the order status is read; the card shows
                        // no quota and the button leads, through onClick, straight to
                        // routeCreditProcess.
                        if (creditStatus == 1 || creditStatus == 2) {
                            swlMain.setRefreshing(false);
                            ivBg.setImageResource(R.mipmap.pic_shouye01);
                            tvTitle.setText("暂无额度");
                            ivNone.setVisibility(View.VISIBLE);
                            rlNormal.setVisibility(View.VISIBLE);
                            llPayAll.setVisibility(View.GONE);
                            tvLimit.setVisibility(View.GONE);
                            tvLimitAdd.setVisibility(View.GONE);
                            btnCommit.setEnabled(true);
                            btnCommit.setText("获取额度");
                            return;
                        }

                        orderStatus = creditsInfo.getOrderStatus();

                        // Order status "1" or "3" redraws a quota card here, "2" hands over to
                        // loadRepaymentInfo, and any other value leaves the card as it was.
                        if (orderStatus.equals("1") || orderStatus.equals("3")) {
                            swlMain.setRefreshing(false);
                            int amountTotal = Integer.parseInt(creditsInfo.getTotalQuota());
                            // Status 4 shows the available quota with the retry label; onClick for
                            // status 4 resets the process on the server before routing.
                            if (creditStatus == 4) {
                                tvTitle.setText("当前额度");
                                ivBg.setImageResource(R.mipmap.pic_shouye03);
                                btnCommit.setText("重新获取额度");
                                ivNone.setVisibility(View.GONE);
                                rlNormal.setVisibility(View.VISIBLE);
                                llPayAll.setVisibility(View.GONE);
                                tvLimit.setVisibility(View.VISIBLE);
                                tvLimitAdd.setVisibility(View.GONE);
                                btnCommit.setEnabled(true);

                                String availableLimit = creditsInfo.getAvailableQuota();
                                if (availableLimit != null) {
                                    availableQuota = availableLimit;
                                }
                                // The quota string is parsed and integer-divided by 100, so
                                // "150099" displays as ￥1500, while the raw string is saved to
                                // preferences unchanged.
                                tvLimit.setText("￥" + (Integer.parseInt(availableQuota) / 100));
                                prefs.putString("availableLimit", availableQuota);
                            } else if (creditStatus == 3) {
                                swlMain.setRefreshing(false);
                                ivBg.setImageResource(R.mipmap.pic_shouye01);
                                tvTitle.setText("暂无额度");
                                ivNone.setVisibility(View.VISIBLE);
                                rlNormal.setVisibility(View.VISIBLE);
                                llPayAll.setVisibility(View.GONE);
                                tvLimit.setVisibility(View.GONE);
                                tvLimitAdd.setVisibility(View.GONE);
                                btnCommit.setEnabled(true);
                                btnCommit.setText("获取额度");
                            } else {
                                tvTitle.setText("当前额度");
                                ivBg.setImageResource(R.mipmap.pic_shouye01);
                                btnCommit.setText("立即借款");
                                ivNone.setVisibility(View.GONE);
                                rlNormal.setVisibility(View.VISIBLE);
                                llPayAll.setVisibility(View.GONE);
                                tvLimit.setVisibility(View.VISIBLE);
                                btnCommit.setEnabled(true);

                                String availableLimit = creditsInfo.getAvailableQuota();
                                if (availableLimit != null) {
                                    availableQuota = availableLimit;
                                }
                                tvLimit.setText("￥" + (Integer.parseInt(availableQuota) / 100));
                                prefs.putString("availableLimit", availableQuota);

                                if (creditStatus == 5) {
                                    tvLimitAdd.setVisibility(View.VISIBLE);
                                } else {
                                    tvLimitAdd.setVisibility(View.GONE);
                                }
                            }

                        } else if (orderStatus.equals("2")) {
                            // The spinner stays on here because loadRepaymentInfo's callbacks turn
                            // it off.
                            loadRepaymentInfo();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Only the spinner is reset on error; the card keeps whatever it showed
                        // before.
                        super.onError(errorMsg);
                        swlMain.setRefreshing(false);
                    }
                }, false);
    }

    /**
     * 1.获取当前额度及待还款额度
     * 2.获取最近的待还账单信息，包括还款期限
     * 3.获取用户银行卡号
     */
    private void loadRepaymentInfo() {
        // Both requests below are sent together and share this empty map; every success and error
        // callback of both stops the spinner, so it stops when the first one finishes.
        final Map<String, Object> params = new HashMap<>();
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.billListPath), params,
                new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        swlMain.setRefreshing(false);
                        BillListBean bean = JsonUtils.fromJson(response, BillListBean.class);
                        // A payment time marks a due bill: the repayment block replaces rlNormal,
                        // which becomes INVISIBLE, so onClick ignores btn_commit while it is shown
                        // and btn_pay_all is the action left.
                        if (bean.getPaymentTime() != null) {
                            tvTitle.setText("本期应还");
                            ivNone.setVisibility(View.GONE);
                            rlNormal.setVisibility(View.INVISIBLE);
                            llPayAll.setVisibility(View.VISIBLE);
                            tvLimit.setVisibility(View.VISIBLE);
                            tvLimitAdd.setVisibility(View.GONE);
                            btnCommit.setEnabled(true);

                            double paymentAmount = bean.getPaymentAmount();
                            // The amount is a double printed as Java formats it, so 1250.5 appears
                            // as ￥1250.5, with no division by 100, unlike the quota.
                            tvLimit.setText("￥" + paymentAmount);
                            tvDay.setText(bean.getPaymentTime());
                            // Overdue bills swap in a different background and a warning;
                            // otherwise the tip repeats the payment time as the debit date.
                            if (bean.isIsOverTime()) {
                                ivBg.setImageResource(R.mipmap.pic_shouye02);
                                tvTipYq.setText("您的借款已经逾期，为了不影响您的信用记录，请尽快还款。");
                            } else {
                                ivBg.setImageResource(R.mipmap.pic_shouye01);
                                tvTipYq.setText("我们将于" + bean.getPaymentTime() + "从您的银行卡中扣款，届时请确保余额充足");
                            }
                        } else {
                            // Without a payment time the quota card is shown with the button
                            // disabled and labelled as paying out.
                            tvTitle.setText("当前额度");
                            ivBg.setImageResource(R.mipmap.pic_shouye01);
                            btnCommit.setText("放款中");
                            btnCommit.setEnabled(false);
                            ivNone.setVisibility(View.GONE);
                            rlNormal.setVisibility(View.VISIBLE);
                            llPayAll.setVisibility(View.GONE);
                            tvLimit.setVisibility(View.VISIBLE);
                            tvLimitAdd.setVisibility(View.GONE);

                            // creditsInfo was set by the credit-status response that led here, so
                            // it is filled in this branch.
                            String availableLimit = creditsInfo.getAvailableQuota();
                            if (availableLimit != null) {
                                availableQuota = availableLimit;
                            }
                            tvLimit.setText("￥" + (Integer.parseInt(availableQuota) / 100));
                            prefs.putString("availableLimit", availableQuota);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        swlMain.setRefreshing(false);
                    }
                }, false);

        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.queryCardPath),
                params, new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        swlMain.setRefreshing(false);
                        CustCardBean bean = JsonUtils.fromJson(response, CustCardBean.class);
                        // Shows the bank name followed by the card number as BankCardUtils formats
                        // it; this request runs whatever the bill request returns.
                        tvBank.setText(bean.getBankName() + BankCardUtils.formatCardNo(bean.getBankCardNo()));
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        swlMain.setRefreshing(false);
                    }
                }, false);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();

        /** 通用 Title 设置 */
        TitleBuilder builder = new TitleBuilder(this);
        builder.setMiddleTitleText("秒分钱包");
        // The title bar's left icon opens the drawer from the start edge; clicks on the drawer
        // entries are handled in onClick.
        builder.setLeftIcon(R.mipmap.icon_wode)
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlMain.openDrawer(Gravity.START);
                    }
                });
    }

    @OnClick({R.id.btn_commit, R.id.tv_quit, R.id.ll_bill, R.id.ll_good, R.id.ll_question, R.id.ll_tc, R.id.ll_comment, R.id.ll_call, R.id.tv_limit_add, R.id.btn_pay_all})
    public void onClick(View view) {
        // Drawer ids only record the target and close the drawer; btn_commit, ll_call,
        // tv_limit_add and btn_pay_all act at once.
        switch (view.getId()) {
            case R.id.btn_commit:
                if (isLoggedIn) {
                    // The main button does nothing while the repayment block has made rlNormal
                    // invisible, or while creditStatus is still 0.
                    if (rlNormal.getVisibility() == View.VISIBLE) {
                        if (creditStatus != 0) {
                            switch (creditStatus) {
                                case 1:
                                case 2:
                                    routeCreditProcess(context);
                                    break;
                                case 3:
                                    // The refuse-reset time is parsed as epoch milliseconds. If it
                                    // is still in the future, retryDays becomes the day difference
                                    // DateUtils reports plus one and routing runs directly; once
                                    // it has passed, the server process is reset first.
                                    Long next = Long.parseLong(creditsInfo.getRefuseResetTime());
                                    if (next > System.currentTimeMillis()) {
                                        retryDays = (int) DateUtils.getDifferenceFromNow(new Date(next), DateUtils.DateUnit.DAY);
                                        retryDays++;
                                        routeCreditProcess(context);
                                    } else {
                                        openCreditFlow();
                                    }
                                    break;
                                case 4:
                                    openCreditFlow();
                                    break;
                                // Statuses 5 and 6 look at the order status: "1" opens
                                // CreditActivity, "3" shows a toast, and any other value does
                                // nothing.
                                case 6:
                                case 5:
                                    switch (creditsInfo.getOrderStatus()) {
                                        case "1":
                                            startActivity(new Intent(context, CreditActivity.class));
                                            break;
                                        case "3":
                                            ToastUtils.show(context, "您有示例金融旗下产品的贷款未结清");
                                            break;
                                    }
                                    break;
                            }
                        }
                    }
                } else {
                    goToLogin();
                }
                break;
            case R.id.tv_quit:
                // Each drawer entry follows the same steps: remember the id, set the flag, and let
                // onDrawerClosed act after the drawer closes.
                pendingDrawerItemId = R.id.tv_quit;
                drawerItemPending = true;
                dlMain.closeDrawer(Gravity.START);//关闭时再跳转
                break;
            case R.id.ll_bill:
                pendingDrawerItemId = R.id.ll_bill;
                drawerItemPending = true;
                dlMain.closeDrawer(Gravity.START);//关闭时再跳转
                break;
            case R.id.ll_good:
                pendingDrawerItemId = R.id.ll_good;
                drawerItemPending = true;
                dlMain.closeDrawer(Gravity.START);//关闭时再跳转
                break;
            case R.id.ll_question:
                pendingDrawerItemId = R.id.ll_question;
                drawerItemPending = true;
                dlMain.closeDrawer(Gravity.START);//关闭时再跳转
                break;
            case R.id.ll_tc:
                pendingDrawerItemId = R.id.ll_tc;
                drawerItemPending = true;
                dlMain.closeDrawer(Gravity.START);//关闭时再跳转
                break;
            case R.id.ll_comment:
                pendingDrawerItemId = R.id.ll_comment;
                drawerItemPending = true;
                dlMain.closeDrawer(Gravity.START);//关闭时再跳转
                break;
            case R.id.ll_call:
                // The dialog is built once and reused; its button starts the call through
                // callCustomerService.
                if (callServiceDialog == null) {
                    callServiceDialog = new CallServiceDialog(context);
                    callServiceDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callCustomerService();
                        }
                    });
                }
                callServiceDialog.show();
                break;

            case R.id.tv_limit_add:
                // The link is made visible only for creditStatus 5 in the quota card, so this
                // check keeps a hidden link from routing.
                if (tvLimitAdd.getVisibility() == View.VISIBLE) {
                    routeCreditProcess(context);
                }
                break;
            case R.id.btn_pay_all:
                // Opens the pay-all screen directly; nothing here checks the login state.
                startActivity(new Intent(context, PayAllAcivity.class));
                break;

        }
    }

    /**
     * 结合 routeCreditProcess（）使用，先重置流程，再路由进入下一步
     */
    private void openCreditFlow() {
        // Sends an empty reset request and routes only on success; with no onError override here,
        // a failed reset leaves the user on this screen.
        final Map<String, Object> params = new HashMap<>();
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.resetProcessPath),
                params, new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        routeCreditProcess(context);//重置成功后，才进行路由流转
                    }
                });
    }

    /**
     * 拨打电话判断
     */
    @AfterPermissionGranted(1033)
    public void callCustomerService() {//调用本地电话
        // Calls at once when CALL_PHONE is granted; otherwise asks for it with request code 1033,
        // and @AfterPermissionGranted(1033) runs this method again after a grant, which then
        // places the call.
        String[] perms = {"android.permission.CALL_PHONE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.tel_permission_alert), 1033, perms);
        }
    }


    /**
     * Static so other activities can call it with themselves as activity. On success, any activity
     * other than MainActivity is finished before the next step starts, even when the returned code
     * matches no case and nothing is started.
     */
    public static void routeCreditProcess(final Activity activity) {
        final Map<String, Object> params = new HashMap<>();
        RequestManager.getInstance(activity).requestJson(RequestManager.buildBackupUrlWithToken(activity,
                ApiUrls.creditProcessRoutePath), params, new ResponseCallback(activity) {
            @Override
            public void onSuccess(String response) {
                CreditProcessRouteBean bean = JsonUtils.fromJson(response, CreditProcessRouteBean.class);
                if (!(activity instanceof MainActivity)) {
                    activity.finish();
                }
                switch (bean.getCode()) {
                    case 1:
                        activity.startActivity(new Intent(activity, IdentificationActivity.class));
                        break;
                    case 2:
                        activity.startActivity(new Intent(activity, PhoneAuthenticationActivity.class));
                        break;
                    // Codes 8 and 22 both open PreAuthActivity, differing only in the type extra,
                    // and pass the static retryDays as the day count.
                    case 8:
                        Intent intent8 = new Intent(activity, PreAuthActivity.class);
                        intent8.putExtra("type", 196612);
                        intent8.putExtra("day", retryDays);
                        activity.startActivity(intent8);
                        break;
                    case 20:
                        activity.startActivity(new Intent(activity, AlipayAuthActivity.class));
                        break;
                    case 21:
                        activity.startActivity(new Intent(activity, BankCardAuthActivity.class));
                        break;
                    case 22:
                        Intent intent = new Intent(activity, PreAuthActivity.class);
                        intent.putExtra("type", 196613);
                        intent.putExtra("day", retryDays);
                        activity.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 账户未登录时，跳转到登录页面
     */
    private void goToLogin() {
        // Started without flags, so this screen stays on the back stack under the login screen.
        startActivity(new Intent(context, LoginActivity.class));
    }

    private void clearLoginState() {
        // createInstance is called before CookieSyncManager.getInstance, which fails without it;
        // the WebView cookies are removed before the stored login fields are cleared.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        PreferenceUtils preferences = PreferenceUtils.getInstance(context);
        preferences.putBoolean("USER_AUTOLOGIN", false);
        // Clearing is_login makes the next refreshHomeState show the logged-out card.
        preferences.putBoolean("is_login", false);
        preferences.putString("mfAppToken", "");
        preferences.putString("id_card", "");
        preferences.putString("real_name", "");
    }

    @Override
    public void onBackPressed() {
        // Back is handed to BackPressHelper and super.onBackPressed is not called, so this
        // activity finishes only if that helper does it.
        BackPressHelper.handleBackPress(context);
    }

    /**
     * 回调接口:请求权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions rerun callCustomerService through
        // @AfterPermissionGranted after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 通过权限申请回调
     *
     * @param perms 对应权限列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 权限被拒绝回调接口
     *
     * @param perms 对应权限列表
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
