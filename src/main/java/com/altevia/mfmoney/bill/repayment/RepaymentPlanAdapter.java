/*
 * Binds each repayment plan entry to a list row, showing its pay date and its payment scaled by
 * 100 and formatted by NumberUtils.formatCents.
 */
package com.altevia.mfmoney.bill.repayment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altevia.bean.bill.RepaymentPlanBean;
import com.altevia.mfmoney.R;
import com.altevia.utils.NumberUtils;

import java.util.List;

public class RepaymentPlanAdapter extends BaseQuickAdapter<RepaymentPlanBean.PlanListBean> {

    @Override
    protected void convert(BaseViewHolder holder, RepaymentPlanBean.PlanListBean itemData) {

        bindPlanItem(holder, itemData);

    }

    public RepaymentPlanAdapter(int layoutResId, List<RepaymentPlanBean.PlanListBean> data) {
        super(layoutResId, data);
    }

    protected void bindPlanItem(BaseViewHolder holder, RepaymentPlanBean.PlanListBean bean) {
        holder.setText(R.id.tv_date, bean.getPayDate());
        // The payment goes through String.valueOf so any value type can be parsed as a double:
        // 12.5 becomes 1250.0, and the text "1250.0" is what gets formatted. Non-numeric text
        // throws NumberFormatException.
        String paymentStr = NumberUtils.formatCents(String.valueOf(Double.parseDouble(String.valueOf(bean.getPayment())) * 100));
        holder.setText(R.id.tv_payment, paymentStr);
    }
}
