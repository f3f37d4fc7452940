/*
 * Confirmation dialog for an order application. The constructor inflates the layout, wires the
 * close icon and the confirm button, and colours part of the tip text. setData stores the loan
 * amount, periods, order id, card id and apply type for the request and fills the summary views.
 * Pressing confirm sends those values to the order/signature endpoint and parses the reply into an
 * OrderProgressBean, which is posted on the default EventBus; onClick itself does not dismiss.
 * setData must come before confirm, or the map carries null values.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.bean.bill.OrderProgressBean;
import com.altevia.mfmoney.R;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.NumberUtils;
import com.altevia.utils.RequestManager;
import com.altevia.utils.network.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BillApplyCommitDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private ImageView ivCancel;
    private Button btnBillKonw;
    private TextView tvTotalAmount;
    private TextView tvCount;
    private TextView tvChargeDate;
    private TextView tvFirstChargeDate;
    private TextView tvDialogTip;
    private TextView tvChargeAmount;
    /**
     * Raw values from setData, sent unchanged in the confirm request.
     */
    private String loanAmount, periods, chargeDate, firstChargeDate, chargeAmount;

    public BillApplyCommitDialog(Context context) {
        this(context, R.style.common_dialog_style);
    }

    public BillApplyCommitDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.bill_dialog_apply_commit);
        this.context = context;
        initData();
        initTip();
    }

    private void initData() {
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        btnBillKonw = (Button) findViewById(R.id.btn_bill_konw);
        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvChargeDate = (TextView) findViewById(R.id.tv_charge_date);
        tvFirstChargeDate = (TextView) findViewById(R.id.tv_first_charge_date);
        tvChargeAmount = (TextView) findViewById(R.id.tv_charge_amount);
        tvDialogTip = (TextView) findViewById(R.id.tv_dialog_tip);

        ivCancel.setOnClickListener(this);
        btnBillKonw.setOnClickListener(this);
    }

    /**
     * Also set in setData and sent as orderId, cardId and applyType.
     */
    private String orderId, cardId,type;

    public void setData(String totalAmount, String count, String chargeDate, String firstChargeDate,
                        String chargeAmount, String orderId, String cardId, String type) {
        loanAmount = totalAmount;
        periods = count;
        this.chargeDate = chargeDate;
        this.firstChargeDate = firstChargeDate;
        this.chargeAmount = chargeAmount;
        this.orderId = orderId;
        this.cardId = cardId;
        this.type = type;
        // totalAmount is read as an integer count of hundredths and shown divided by 100. For
        // example "12345" displays as 123.45 and "10000" as 100.0, while the request still sends
        // the raw string.
        tvTotalAmount.setText("" + NumberUtils.parseIntOrZero(totalAmount) / 100.0);
        tvCount.setText(count);
        tvChargeDate.setText(chargeDate);
        tvFirstChargeDate.setText(firstChargeDate);
        tvChargeAmount.setText(chargeAmount);
    }

    private void initTip() {
      String string=tvDialogTip.getText().toString();
        // The layout's tip text must contain "2日内"; otherwise indexOf gives -1 and setSpan would
        // get a negative start.
        int start=string.indexOf("2日内");
        SpannableString spannableString=new SpannableString(string);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.btn_bill_delete));
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span does not take
        // the colour.
        spannableString.setSpan(colorSpan,start,start+"2日内".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDialogTip.setText(spannableString);
       
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                // Closing goes through cancel() so any cancel listener runs; no request is sent.
                cancel();
                dismiss();
                break;
            case R.id.btn_bill_konw:
                Map<String,Object> map=new HashMap<>();
                map.put("loanAmount",loanAmount);
                map.put("periods",periods);
                map.put("applyType",type);
                map.put("orderId",orderId);
                map.put("cardId",cardId);
                // The map holds the request fields, and the URL combines the order/signature path
                // with a token taken through the context.
                RequestManager.getInstance(context).requestJson(RequestManager.buildUrlWithToken(context, "order/signature"), map, new ResponseCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        OrderProgressBean orderProgressBean= JsonUtils.fromJson3(response,OrderProgressBean.class);
                        // Publishes the result; ApplyStageActivity closes this dialog on it.
                        EventBus.getDefault().post(orderProgressBean);

                    }
                });
                break;
        }
    }


}
