/*
 * A status panel whose layout is chosen by a numeric credit status fixed at construction: 3, 4, 5
 * and 6 each inflate their own layout, and any other value inflates nothing. Status 5 fetches and
 * shows the available quota. Status 6 shows an overdue hint and asks the server for the current
 * status as soon as it is built, while status 4 asks only when its button is tapped. That check
 * compares the returned status with this view's and, when they differ, reports the new value to
 * the OnStatusChangeListener.
 */
package com.altevia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.altevia.bean.mine.CreditsBean;
import com.altevia.mfmoney.R;
import com.altevia.utils.NumberUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.network.JsonUtils;
import com.altevia.utils.network.ResponseCallback;

import java.util.HashMap;

/**
 * 授信状态View
 */
public class CreditStatusView extends LinearLayout implements View.OnClickListener {
    /**
     * Day count filled into the overdue hint; it is read only when status is 6.
     */
    private int due = 30;
    /**
     * Fixed for the view's life; it picks both the inflated layout and the action taken in
     * onClick.
     */
    private int status;
    private TextView tvQuota;
    private Context context;
    public OnStatusChangeListener osc;

    public CreditStatusView(Context context, AttributeSet attrs, int defStyleAttr, int status, OnStatusChangeListener osc) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.status = status;
        this.osc = osc;
        initView(context, status);
        if (status == 6)
            getStatus();
    }


    public CreditStatusView(Context context, int status, OnStatusChangeListener osc) {
        // The null AttributeSet resolves to the four-argument constructor, which then passes 0 as
        // defStyleAttr.
        this(context, null, status, osc);
    }

    public CreditStatusView(Context context, AttributeSet attrs, int status, OnStatusChangeListener osc) {
        this(context, attrs, 0, status, osc);
    }

    private void initView(Context context, int status) {
        View rv = null;
        // For an unlisted status rv stays null, so the panel stays empty and no click listener is
        // attached.
        switch (status) {
            case 3:
                rv = LayoutInflater.from(context).inflate(R.layout.credit_status_denied, this);
                break;
            case 4:
                rv = LayoutInflater.from(context).inflate(R.layout.credit_status_unsolved, this);
                break;
            case 5:
                rv = LayoutInflater.from(context).inflate(R.layout.credit_status_successed, this);
                break;
            case 6:
                rv = LayoutInflater.from(context).inflate(R.layout.credit_status_failed, this);
                break;
        }
        if (rv != null) {
            // Every inflated layout must contain btn_credit_status; its clicks land in onClick,
            // which acts on status rather than on the view id, except for status 6.
            rv.findViewById(R.id.btn_credit_status).setOnClickListener(this);

            if (status == 5) {
                tvQuota = (TextView) rv.findViewById(R.id.tv_quota);
                // Only status 5 requests the quota. The reply is parsed into CreditsBean and its
                // available quota (cents) shows in yuan, as on the home screen.
                RequestManager.getInstance(context).requestJson(RequestManager.buildUrlWithToken(context, "user/creditQuato"), new HashMap<>(), new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String result) {
                        AnalyticsTracker.onEvent(context, "zh_he");
                        CreditsBean mCreditsBean = JsonUtils.fromJson(result, CreditsBean.class);
                        if (mCreditsBean != null) {
                            // For example, an available quota of "150000" gives 150000 / 100 =
                            // 1500, shown as "￥1500"; integer division drops the remainder, so
                            // "12345" shows "￥123".
                            tvQuota.setText("￥" + NumberUtils.parseIntOrZero(mCreditsBean.getAvailableQuota()) / 100);
                        }
                    }
                });
            }
            if (status == 6) {
                TextView tvOverdue = (TextView) rv.findViewById(R.id.tv_overdue);
                // The format argument of overdue_try is filled with due, 30 here.
                tvOverdue.setText(context.getString(R.string.overdue_try, due));
                // Status 6 has a second button; both buttons route to the same onClick.
                rv.findViewById(R.id.btn_platform_diversion).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Status 3 has no case, so its button does nothing.
        switch (status) {
            case 4:
                getStatus();
                break;
            case 5:
                 ((Activity) context).finish();
                AnalyticsTracker.onEvent(context, "lysxcg-kqlc");
                break;
            case 6:
                // Under status 6, only a click from a view other than btn_credit_status, here the
                // diversion button, logs the event; the status button itself does nothing.
                if (v.getId() != R.id.btn_credit_status) {
                    AnalyticsTracker.onEvent(context, "sxsb-gdjkcp");
                }
                break;
        }
    }

    /**
     * Asks the server for the user's current credit status and hands a status other than this
     * view's own to the listener.
     */
    private void getStatus() {
        RequestManager.getInstance(context).requestJson(RequestManager.buildUrlWithToken(context, "user/creditQuato"), new HashMap<>(), new ResponseCallback(context) {
            @Override
            public void onSuccess(String result) {
                CreditsBean mCreditsBean = JsonUtils.fromJson(result, CreditsBean.class);
                // Only a custStatus different from this view's status calls the listener, so
                // repeated taps in status 4 while the server status is unchanged have no visible
                // effect.
                if (mCreditsBean != null && mCreditsBean.getCustStatus() != status) {
                    osc.onStatusChange(mCreditsBean.getCustStatus());
                }
            }
        });
    }

    /**
     * Receives the status value returned by the server when it differs from the view's own.
     */
    public interface OnStatusChangeListener {
        void onStatusChange(int newStatus);
    }
}
