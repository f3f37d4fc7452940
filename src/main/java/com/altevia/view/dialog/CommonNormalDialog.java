/*
 * Shows a single-button notice with a title, a tip text and an OK button. The constructor looks
 * all three up, so the setters can be called before show(). Tapping OK closes the dialog through
 * cancel() unless a click listener was set with setOnClickListener. If one was set, the listener
 * gets the click and the dialog stays open until other code closes it.
 */
package com.altevia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altevia.mfmoney.R;

/**
 * 一种类型的Dialog
 */

public class CommonNormalDialog extends Dialog implements View.OnClickListener {

    /**上线文类*/
    private Context context;

    /**顶部标题*/
    private TextView tv_title;

    /**顶部提示*/
    private TextView tv_tip;
    /**确定按钮*/
    private TextView btn_ok;
    public CommonNormalDialog(Context context) {
        this(context,R.style.common_dialog_style);
    }

    public CommonNormalDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.common_normal_dialog);
        //去掉Dialog的背景颜色
        getWindow().getDecorView().setBackgroundResource(com.lany.picker.R.color.transparent);
        this.context=context;
        tv_title= (TextView) this.findViewById(R.id.tv_title);
        tv_tip= (TextView) this.findViewById(R.id.tv_tip);
        btn_ok= (TextView) this.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
    }
    /**
     * 设置标题
     * @param title
     */
    public void setTv_title(String title){
        tv_title.setText(title);
    }
    /**
     * 设置提示
     * @param tip
     */
    public void setTv_tip(String tip){
        tv_tip.setText(tip);
    }

    public void setBtn_ok(String text){
        btn_ok.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                // With no listener, cancel() runs first so any cancel listener fires, and
                // dismiss() then closes the window.
                if(onClickListener==null) {
                    cancel();
                    dismiss();
                }else{
                    onClickListener.onClick(v);
                }
                break;
            default:break;
        }
    }

    /**
     * Optional; null keeps the default close behaviour on OK.
     */
    View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
