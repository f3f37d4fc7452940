/*
 * A compound view that inflates home_ecom_view and registers itself as the click listener on eight
 * LinearLayout entries found by id. onClick has an empty body, so a tap on any entry has no
 * effect.
 */
package com.altevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.altevia.mfmoney.R;

public class HomeEcomView extends LinearLayout implements View.OnClickListener {
    private LinearLayout llEcomYmx, llEcomWph, llEcomTm, llEcomSn, llEcomJd, llEcomDd, llEcomYhd, llEcomGm;
    private Context context;
    private String ecom = "";
    public static final String ECOM_NAME = "ecom_name";
    public static final String ECOM_URL = "ecom_url";

    public HomeEcomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomeEcomView(Context context) {
        this(context, null);
    }

    public HomeEcomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each lookup is cast to LinearLayout, so the layout must declare these ids as LinearLayout or
     * the cast throws ClassCastException. A missing id returns null, and the later
     * setOnClickListener call then throws NullPointerException.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.home_ecom_view, this);
        llEcomYmx = (LinearLayout) view.findViewById(R.id.ll_ecom_ymx);
        llEcomWph = (LinearLayout) view.findViewById(R.id.ll_ecom_wph);
        llEcomTm = (LinearLayout) view.findViewById(R.id.ll_ecom_tb);
        llEcomSn = (LinearLayout) view.findViewById(R.id.ll_ecom_sn);
        llEcomJd = (LinearLayout) view.findViewById(R.id.ll_ecom_jd);
        llEcomDd = (LinearLayout) view.findViewById(R.id.ll_ecom_dd);
        llEcomYhd = (LinearLayout) view.findViewById(R.id.ll_ecom_yhd);
        llEcomGm = (LinearLayout) view.findViewById(R.id.ll_ecom_gm);
        llEcomYmx.setOnClickListener(this);
        llEcomWph.setOnClickListener(this);
        llEcomTm.setOnClickListener(this);
        llEcomSn.setOnClickListener(this);
        llEcomJd.setOnClickListener(this);
        llEcomDd.setOnClickListener(this);
        llEcomYhd.setOnClickListener(this);
        llEcomGm.setOnClickListener(this);
    }

    /**
     * All eight entries share this handler, so v.getId() is what would tell them apart.
     */
    @Override
    public void onClick(View v) {
    }
}
