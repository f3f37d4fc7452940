package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.bean.bill.RepaymentPlanBean;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.bill.repayment.RepaymentPlanAdapter;

import java.util.List;

/**
 * Repayment schedule list. It is built in the constructor, so setList and setTipVisibility work
 * before show().
 */
public class BillRepaymentScheduleDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView ivCancel;
    private RecyclerView rvDialogRepay;
    private TextView tvDialogTip;
    private Button btnBillKonw;
    private List<RepaymentPlanBean.PlanListBean> data;
    private RepaymentPlanAdapter adapter;

    public BillRepaymentScheduleDialog(Context context, List<RepaymentPlanBean.PlanListBean> data) {
        this(context, R.style.common_dialog_style, data);
    }


    private void init() {
        setContentView(R.layout.bill_dialog_repayment_schedule);

        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        rvDialogRepay = (RecyclerView) findViewById(R.id.rv_dialog_repay);
        tvDialogTip = (TextView) findViewById(R.id.tv_dialog_tip);
        btnBillKonw = (Button) findViewById(R.id.btn_bill_konw);

        ivCancel.setOnClickListener(this);
        btnBillKonw.setOnClickListener(this);
        // While not cancelable, neither the back key nor an outside touch closes it; only the two
        // buttons do.
        setCancelable(false);
        // The adapter shares the same list as data, so setList edits it in place; data must be
        // non-null and modifiable.
        adapter = new RepaymentPlanAdapter(R.layout.item_repayment_plan_rv, data);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvDialogRepay.setLayoutManager(manager);
        rvDialogRepay.setAdapter(adapter);
    }

    /**
     * Creates a dialog window that uses a custom style.
     *
     * @param context    The context in which the dialog should run. In particular, it
     *                   uses the window manager and theme from this context to
     *                   present its UI.
     * @param themeResId A style resource describing the theme to use for the
     *                   window. This theme is applied on top of the current
     *                   theme in <var>context</var>. If 0, the default dialog theme will be used.
     */
    public BillRepaymentScheduleDialog(Context context, int themeResId, List<RepaymentPlanBean.PlanListBean> data) {
        super(context, themeResId);
        this.context = context;
        this.data = data;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundResource(com.lany.picker.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // Re-enables cancelling on any tap, before dismissing.
        setCancelable(true);
        switch (v.getId()) {
            case R.id.iv_cancel:
            case R.id.btn_bill_konw:
                dismiss();
                break;


        }
    }

    public void setList(List<RepaymentPlanBean.PlanListBean> newData) {
        // Passing the dialog's own list as newData empties it, because clear runs before the copy.
        data.clear();
        for (int i = 0; i < newData.size(); i++) {
            data.add(newData.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    public void setTipVisibility(boolean visibility) {
        tvDialogTip.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
