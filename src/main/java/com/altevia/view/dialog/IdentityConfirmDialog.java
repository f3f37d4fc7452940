/*
 * Lets the user confirm or edit the name and address held in an IDCardDataBean, shows its card
 * number read-only, and publishes the completed bean. onCreate copies the bean's non-empty values
 * into the views. onClick validates both edit fields, writes the trimmed values back into the same
 * bean, and posts it on the default EventBus before dismissing. The bean must be non-null, since
 * onCreate reads it without a check.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altevia.bean.travel.IDCardDataBean;
import com.altevia.mfmoney.R;
import com.altevia.utils.AppUtils;
import com.altevia.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class IdentityConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView idCardNo;

    private EditText name, address;

    private Context mContext;
    private IDCardDataBean bean;

    public IdentityConfirmDialog(Context context, IDCardDataBean  bean) {
        this(context, R.style.common_dialog_style, bean);
    }

    public IdentityConfirmDialog(Context context, int themeResId, IDCardDataBean bean) {
        super(context, themeResId);
        this.bean = bean;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_confirm_dialog);
        findViewById(R.id.button).setOnClickListener(this);
        idCardNo = (TextView) findViewById(R.id.tv_idcard_num);
        name = (EditText) findViewById(R.id.et_real_name);
        address = (EditText) findViewById(R.id.et_real_address);
        // Empty values are skipped, so the views keep whatever the layout sets.
        if (!AppUtils.isEmpty(bean.getName())) {
            name.setText(bean.getName());
        }
        if (!AppUtils.isEmpty(bean.getAddress())) {
            address.setText(bean.getAddress());
        }
        if (!AppUtils.isEmpty(bean.getCardNo())) {
            idCardNo.setText(bean.getCardNo());
        }

        // One shared listener puts the cursor after the existing text when either field gains
        // focus, so typing appends to it; an empty field is left alone.
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                String text = editText.getText().toString();
                if (hasFocus && !AppUtils.isEmpty(text)) {
                    editText.setSelection(text.length());
                }
            }
        };
        name.setOnFocusChangeListener(listener);
        address.setOnFocusChangeListener(listener);
    }

    @Override
    public void onClick(View v) {
        String realName = name.getText().toString().trim();
        String realAddress = address.getText().toString().trim();
        // Both fields are checked after trim, so whitespace-only input counts as empty, and the
        // dialog stays open with a toast.
        if (AppUtils.isEmpty(realName) || AppUtils.isEmpty(realAddress)) {
            ToastUtils.show(mContext, "请填写完整信息");
            return;
        }
        bean.setAddress(realAddress);
        bean.setName(realName);
        EventBus.getDefault().post(bean);
        dismiss();
    }
}
