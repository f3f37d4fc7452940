/*
 * A compound view that inflates a layout holding month, year and an optional bill date, with
 * setters that return the view itself so they can be chained. The three-argument setDisplay sets
 * all three values, while the two-argument form passes null for the bill date and so hides it. A
 * subclass can override getLayout to supply a different layout, which must still contain the three
 * ids.
 */
package com.altevia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altevia.mfmoney.R;

public class DateTimeView extends FrameLayout {
    private TextView tvMonth, tvYear, tvBillDate;

    public DateTimeView(Context context) {
        this(context, null);
    }


    /**
     * The four-argument FrameLayout constructor exists only from API 21, so this overload is only
     * usable on those versions.
     */
    @TargetApi(21)
    public DateTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    public DateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public DateTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected int getLayout() {
        return R.layout.date_time_view;
    }

    /**
     * Runs from the constructors, so an overriding getLayout executes before the subclass's own
     * field initializers and must not depend on them.
     */
    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayout(), this);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvYear = (TextView) findViewById(R.id.tv_year);
        tvBillDate = (TextView) findViewById(R.id.tv_bill_date);
    }

    public DateTimeView setDisplay(String billDay, String month, String year) {
        return setBillDate(billDay).setMonth(month).setYear(year);
    }

    public DateTimeView setDisplay(String month, String year) {
        return setBillDate(null).setMonth(month).setYear(year);
    }

    public DateTimeView setBillDate(String date) {
        tvBillDate.setText(date);
        // A null or empty date hides the row with GONE, so it takes no space; for example,
        // setBillDate("") hides it and setBillDate("15") shows it.
        tvBillDate.setVisibility(TextUtils.isEmpty(date) ? GONE : VISIBLE);
        return this;
    }

    public DateTimeView setMonth(String month) {
        tvMonth.setText(month);
        return this;
    }

    public DateTimeView setYear(String year) {
        tvYear.setText(year);
        return this;
    }
}
