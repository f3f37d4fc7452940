/*
 * Connects the registration screen to its layout. bind finds each of eight views by id, casts it
 * to the type of the same-named RegisterActivity field and stores it. unbind sets all eight fields
 * back to null. Four views (the next button, the code button and both protocol links) forward
 * their clicks to the activity's OnClick, which branches on the view id. The fields can be used
 * only between bind and unbind.
 */
package com.altevia.mfmoney.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing from the layout, findRequiredView fails here with the quoted
    // description, so layout ids and field names must stay in step.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_vcode, "field 'et_vcode'");
    target.et_vcode = finder.castView(view, R.id.et_vcode, "field 'et_vcode'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'OnClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    // Each of these listeners is debounced, so rapid repeat taps on the same view reach OnClick
    // once, including on the buttons that send requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_miaofen_reg_protocol, "field 'tv_miaofen_reg_protocol' and method 'OnClick'");
    target.tv_miaofen_reg_protocol = finder.castView(view, R.id.tv_miaofen_reg_protocol, "field 'tv_miaofen_reg_protocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_agree_contract, "field 'cb_agree_contract'");
    target.cb_agree_contract = finder.castView(view, R.id.cb_agree_contract, "field 'cb_agree_contract'");
    view = finder.findRequiredView(source, R.id.btn_dynamic_getCode, "field 'btnDynamicGetCode' and method 'OnClick'");
    target.btnDynamicGetCode = finder.castView(view, R.id.btn_dynamic_getCode, "field 'btnDynamicGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_miaofen_info_protocol, "field 'tv_miaofen_info_protocol' and method 'OnClick'");
    target.tv_miaofen_info_protocol = finder.castView(view, R.id.tv_miaofen_info_protocol, "field 'tv_miaofen_info_protocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled so the activity keeps no references to the views after unbind.
    target.et_phone = null;
    target.et_pwd = null;
    target.et_vcode = null;
    target.btn_next = null;
    target.tv_miaofen_reg_protocol = null;
    target.cb_agree_contract = null;
    target.btnDynamicGetCode = null;
    target.tv_miaofen_info_protocol = null;
  }
}
