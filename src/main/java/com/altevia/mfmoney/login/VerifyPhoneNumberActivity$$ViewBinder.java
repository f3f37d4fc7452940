/*
 * Binds the registration code screen's phone label, code input and two buttons to the activity's
 * fields, looking each up as a required view by id. Both buttons get debounced listeners that
 * forward to the target's onClick, which tells them apart by view id. unbind sets all four fields
 * to null.
 */
package com.altevia.mfmoney.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class VerifyPhoneNumberActivity$$ViewBinder<T extends VerifyPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Some field names differ from their resource ids, such as etVerificationCode for
    // et_verification_code, so the description strings name the field rather than the id.
    view = finder.findRequiredView(source, R.id.tv_reg_phone, "field 'tv_reg_phone'");
    target.tv_reg_phone = finder.castView(view, R.id.tv_reg_phone, "field 'tv_reg_phone'");
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
    target.etVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'etVerificationCode'");
    // The view found here is cast into btnDynamicGetCode, and the same object then receives the
    // click listener.
    view = finder.findRequiredView(source, R.id.btn_dynamic_getCode, "field 'btnDynamicGetCode' and method 'onClick'");
    target.btnDynamicGetCode = finder.castView(view, R.id.btn_dynamic_getCode, "field 'btnDynamicGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnVerify gets the same forwarding listener; debouncing collapses rapid repeat taps, so a
    // quick double tap does not call onClick twice.
    view = finder.findRequiredView(source, R.id.btnVerify, "field 'btnVerify' and method 'onClick'");
    target.btnVerify = finder.castView(view, R.id.btnVerify, "field 'btnVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_reg_phone = null;
    target.etVerificationCode = null;
    target.btnDynamicGetCode = null;
    target.btnVerify = null;
  }
}
