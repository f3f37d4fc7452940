/*
 * Settles a loan early. initViews queries the amounts, fee and bank card to show, and keeps the
 * business id in businessParams. A tap on the commit button submits the settlement.
 * querySettleResult then polls the result every two seconds through pollHandler until it reports
 * success, failure or an error. Submissions are limited by a daily allowance kept in preferences
 * under "payAllCount" and "lastPayAll", and every answered submit counts against it. A success
 * dialog closes the screen when dismissed; failures show a dialog built with the remaining count.
 */
package com.altevia.mfmoney.mine;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.bean.bill.AdvCloanResultBean;
import com.altevia.bean.mine.CommitAdvCloanBean;
import com.altevia.bean.mine.QryAdvCloanBean;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.utils.BankCardUtils;
import com.altevia.utils.DateUtils;
import com.altevia.utils.PreferenceUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;
import com.altevia.view.TitleBuilder;
import com.altevia.view.dialog.ChargeSuccessDialog;
import com.altevia.view.dialog.ChargingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PayAllAcivity extends AbsBaseActivity {
    @Bind(R.id.tv_bank)
    TextView tvBank;
    @Bind(R.id.tv_interest)
    TextView tvInterest;
    @Bind(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    private ChargingDialog settleingDialog;
    private ChargeSuccessDialog settleSuccessDialog;
    private ChargeSuccessDialog settleFailDialog;
    /**
     * Remaining submissions in the current window. It is loaded from preferences on each commit
     * tap and decremented after every submit response.
     */
    private int retryCount;
    /**
     * Body of the result query. It is set only by a successful initial query, which
     * querySettleResult depends on.
     */
    private Map businessParams;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_all_activity;
    }

    @Override
    protected void initViews() {
        HashMap<String, Object> params = new HashMap<>();
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.qryAdvCloanPath),
                params, new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String json) {
                        QryAdvCloanBean qryAdvCloanBean = JsonUtils.fromJson(json, QryAdvCloanBean.class);
                        // tvMoneyTitle shows the repayment amount and tvMoney the capital; the
                        // commission fee gets a ￥ prefix.
                        tvMoneyTitle.setText(qryAdvCloanBean.getRepaymentAmount());
                        tvMoney.setText(qryAdvCloanBean.getCapitalAmount());
                        tvInterest.setText("￥" + qryAdvCloanBean.getCommissionFee());
                        QryAdvCloanBean.BankCardBean bankCard = qryAdvCloanBean.getBankCard();
                        tvBank.setText(bankCard.getBankName() +
                                BankCardUtils.formatCardNo(bankCard.getBankCardNo()));
                        businessParams = new HashMap<>();
                        List list = new ArrayList();
                        list.add(qryAdvCloanBean.getBusinessId());
                        // The id is wrapped in a one-element JSON array under the key
                        // "buinessIds", the form the result query sends.
                        JSONArray businessIds = new JSONArray(list);
                        businessParams.put("buinessIds", businessIds);
                    }
                });

    }

    @Override
    protected void initData() {
        settleingDialog = new ChargingDialog(context);
        settleSuccessDialog = new ChargeSuccessDialog(context, true, 0);
        // This fail dialog captures retryCount as it is at this moment. Later failures replace it
        // with one built from the current count.
        settleFailDialog = new ChargeSuccessDialog(context, false, retryCount);
        // Dismissing the success dialog closes the screen; no such listener is set on the fail
        // dialogs.
        settleSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(this).withBackIcon().setMiddleTitleText("提前结清");
    }

    /**
     * Returns how many submissions remain. lastPayAll defaults to now and is written straight
     * back, so the first call starts the window. Once at least one day has passed since that
     * stamp, the count resets to 3 and the stamp moves to now. Otherwise the stored payAllCount
     * (default 3) is returned. Example: after two submits today payAllCount is 1, so this returns
     * 1; the next day it returns 3.
     */
    private int loadRemainingCount() {
        int count = 3;
        String date = DateUtils.nowString();
        String lastPayAllDate = PreferenceUtils.getInstance(context).getString("lastPayAll", date);
        PreferenceUtils.getInstance(context).putString("lastPayAll", lastPayAllDate);
        if (DateUtils.getDifferenceFromNow(lastPayAllDate, DateUtils.DateUnit.DAY) >= 1) {
            PreferenceUtils.getInstance(context).putInt("payAllCount", 3);
            PreferenceUtils.getInstance(context).putString("lastPayAll", date);
        } else {
            count = PreferenceUtils.getInstance(context).getInt("payAllCount", 3);
        }
        return count;
    }

    @OnClick({R.id.btn_commit, R.id.tv_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                retryCount = loadRemainingCount();
                // With 0 left, no request is sent and only the fail dialog appears.
                if (retryCount > 0) {
                    settleingDialog.show();
                    HashMap<String, Object> params = new HashMap<>();
                    // Falls back to the shared RequestManager when the base class has not provided
                    // one.
                    if (requestManager == null)
                        requestManager = RequestManager.getInstance(context);
                    requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.commitAdvCloanPath),
                            params, new ResponseCallback(context) {
                                @Override
                                public void onSuccess(String json) {
                                    // Every answered submit, accepted or not, uses up one attempt.
                                    // The new count is saved at once, so reopening the screen
                                    // keeps the lower count.
                                    retryCount--;
                                    PreferenceUtils.getInstance(context).putInt("payAllCount", retryCount);
                                    CommitAdvCloanBean mCommitAdvCloanBean = JsonUtils.fromJson(json, CommitAdvCloanBean.class);
                                    // An accepted submit only starts settlement; the outcome is
                                    // then read through querySettleResult.
                                    if (mCommitAdvCloanBean.isOperationResult()) {
                                        querySettleResult();
                                    } else {
                                        settleingDialog.dismiss();
                                        settleFailDialog = new ChargeSuccessDialog(context, false, retryCount);
                                        settleFailDialog.show();
                                    }
                                }

                                @Override
                                public void onError(String json) {
                                    super.onError(json);
                                    // A failed request also counts as an attempt.
                                    retryCount--;
                                    PreferenceUtils.getInstance(context).putInt("payAllCount", retryCount);
                                    settleingDialog.dismiss();
                                    settleFailDialog = new ChargeSuccessDialog(context, false, retryCount);
                                    settleFailDialog.show();
                                }
                            }, false);
                } else {
                    settleFailDialog = new ChargeSuccessDialog(context, false, retryCount);
                    settleFailDialog.show();
                }
                break;
        }
    }

    /**
     * Runs querySettleResult for message 1, the only code ever sent, on the thread that created
     * the activity. It returns true to mark every message handled.
     */
    private Handler pollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    querySettleResult();
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        // A pending poll would query the server for a closed screen.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void querySettleResult() {
        if (requestManager == null)
            requestManager = RequestManager.getInstance(context);
        requestManager.requestJson(RequestManager.buildBackupUrlWithToken(context, ApiUrls.qryAdvCloanResultPath),
                businessParams, new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String json) {
                        AdvCloanResultBean mAdvCloanResultBean = JsonUtils.fromJson(json, AdvCloanResultBean.class);
                        // The server's operation text picks the branch. "Settlement succeeded"
                        // shows the success dialog, "pending" schedules another query in 2000 ms,
                        // and "failed" shows the fail dialog. Any other text does nothing, which
                        // leaves the progress dialog open.
                        switch (mAdvCloanResultBean.getOperationInfo()) {
                            case "清贷成功":
                                settleingDialog.dismiss();
                                settleSuccessDialog.show();
                                break;
                            case "清贷未决":
                                // No cap applies: polling goes on while the answer stays pending,
                                // until onDestroy clears the queue.
                                pollHandler.sendEmptyMessageDelayed(1, 2000);
                                break;
                            case "清贷失败":
                                settleingDialog.dismiss();
                                settleFailDialog = new ChargeSuccessDialog(context, false, retryCount);
                                settleFailDialog.show();
                                break;
                        }
                    }

                    @Override
                    public void onError(String json) {
                        // A failed query ends polling and reports failure with the current count.
                        super.onError(json);
                        settleingDialog.dismiss();
                        settleFailDialog = new ChargeSuccessDialog(context, false, retryCount);
                        settleFailDialog.show();
                    }
                }, false);
    }
}
