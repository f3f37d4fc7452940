/*
 * A home-screen card whose text and button change with a type code: 1 prompts login, 2 prompts
 * getting a quota, and 3 shows an amount with a borrow button. setData stores the type and
 * restyles the views, and onClick reads the stored type to choose its action. Type starts at 1, so
 * a tap before any setData call opens LoginActivity.
 */
package com.altevia.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.login.LoginActivity;

public class HomeETakeOutView extends LinearLayout implements View.OnClickListener {

    private TextView tvMoney, tvFlag;
    private Button btnCommit;
    private Context context;
    /**
     * Set by setData and read in onClick, where it picks the action for a tap.
     */
    private int type = 1;

    public HomeETakeOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeETakeOutView(Context context) {
        this(context, null);
    }

    public HomeETakeOutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_etakeout_view, this);
        tvMoney = (TextView) view.findViewById(R.id.tv_money);
        tvFlag = (TextView) view.findViewById(R.id.tv_flag);
        btnCommit = (Button) view.findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
    }

    /**
     * money is used only for type 3. Any other value outside 1 to 3 is still stored as the type
     * but leaves the views unchanged.
     */
    public void setData(int type, String money) {
        this.type = type;
        if (type == 1){
            tvFlag.setVisibility(View.GONE);
            tvMoney.setText("还没有登录哦");
            tvMoney.setTextColor(context.getResources().getColor(R.color.char_title));
            // setTextSize with a plain number uses sp units, so the three types show 16, 14 and 30
            // sp.
            tvMoney.setTextSize(16);
            btnCommit.setText("立即登录");
        } else if (type == 2) {
            tvFlag.setVisibility(View.GONE);
            tvMoney.setText("还没有额度哦");
            tvMoney.setTextColor(context.getResources().getColor(R.color.char_title));
            tvMoney.setTextSize(14);
            btnCommit.setText("获取额度");
        } else if(type == 3) {
            tvFlag.setVisibility(View.VISIBLE);
            btnCommit.setText("立即借款");
            tvMoney.setTextColor(context.getResources().getColor(R.color.btn_main));
            tvMoney.setTextSize(30);
            tvMoney.setText(money);
        }
    }

    @Override
    public void onClick(View v) {
        // Type 1 opens the login screen from the stored context, type 2 takes no action, and type
        // 3 only logs an analytics event.
        if( type == 1) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else if(type == 2) {

        }else if(type == 3){
            AnalyticsTracker.onEvent(context, "sy-ljjk");
        }
    }
}
