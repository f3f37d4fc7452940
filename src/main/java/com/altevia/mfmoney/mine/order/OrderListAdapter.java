/*
 * Fills each order row with time, amount, number of periods and status text, makes the status view
 * clickable, and colors the status by its code. convert passes straight to convertItem, so a
 * subclass can override that one method to change how rows are drawn.
 */
package com.altevia.mfmoney.mine.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altevia.bean.mine.OrderListBean;
import com.altevia.mfmoney.R;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.ListBean> {

    public OrderListAdapter(int layoutResId, List<OrderListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.ListBean item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, OrderListBean.ListBean item) {

        // The amount string is parsed as an integer and divided by 100 in integer math, so "12345"
        // shows "￥123" and the remainder is dropped. A null or non-numeric amount throws
        // NumberFormatException. Taps on tv_status are reported through the adapter's child click
        // listener.
        helper.setText(R.id.tv_time, item.getCreatTime())
                .setText(R.id.tv_money, "￥" + Integer.parseInt(item.getLoanAmount()) / 100)
                .setText(R.id.tv_periods, item.getPeriods())
                .setText(R.id.tv_status, item.getStatusInfo())
                .addOnClickListener(R.id.tv_status);
        // A null status code throws NullPointerException here. Codes not listed get the row's own
        // text color (char_title).
        switch (item.getStatusCode()) {
            // Colors are ARGB values with full alpha. Codes 3 and 4 share one gray, 6 and 7 share
            // a darker gray, and 2 and 5 share the same red.
            case "17":
                helper.setTextColor(R.id.tv_status, 0xFF4CD964);
                break;
            case "1":
                helper.setTextColor(R.id.tv_status, 0xFFff9500);
                break;
            case "2":
                helper.setTextColor(R.id.tv_status, 0xFFF15657);
                break;
            case "3":
                helper.setTextColor(R.id.tv_status, 0xFF999999);
                break;
            case "4":
                helper.setTextColor(R.id.tv_status, 0xFF999999);
                break;
            case "5":
                helper.setTextColor(R.id.tv_status, 0xFFF15657);
                break;
            case "6":
                helper.setTextColor(R.id.tv_status, 0xFF666666);
                break;
            case "7":
                helper.setTextColor(R.id.tv_status, 0xFF666666);
                break;
            case "8":
                helper.setTextColor(R.id.tv_status, 0xFF58CC1E);
                break;
            default:
                helper.setTextColor(R.id.tv_status, 0xFF333333);
                break;

        }
    }
}
