/*
 * Connects the phone-authentication screen to its layout. bind looks up each view by id, casts it
 * to the type of the matching activity field and stores it there. unbind clears those same seven
 * fields. Three of the views also get a click listener that forwards to the activity's single
 * onClick, which tells them apart by view id. bind must run before any code reads the fields, and
 * after unbind the fields are null again.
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
import com.altevia.view.PasswordView;

public class PhoneAuthenticationActivity$$ViewBinder<T extends PhoneAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, findRequiredView fails with the quoted description
    // in its message, so a renamed or removed id shows up at bind time rather than as a null field
    // later.
    view = finder.findRequiredView(source, R.id.authentication_et_phone, "field 'authenticationEtPhone'");
    target.authenticationEtPhone = finder.castView(view, R.id.authentication_et_phone, "field 'authenticationEtPhone'");
    view = finder.findRequiredView(source, R.id.authentication_et_password, "field 'authenticationEtPassword'");
    target.authenticationEtPassword = finder.castView(view, R.id.authentication_et_password, "field 'authenticationEtPassword'");
    view = finder.findRequiredView(source, R.id.authentication_cb_protocol, "field 'authenticationCbProtocol'");
    target.authenticationCbProtocol = finder.castView(view, R.id.authentication_cb_protocol, "field 'authenticationCbProtocol'");
    view = finder.findRequiredView(source, R.id.authentication_service_protocol, "field 'authenticationServiceProtocol' and method 'onClick'");
    target.authenticationServiceProtocol = finder.castView(view, R.id.authentication_service_protocol, "field 'authenticationServiceProtocol'");
    // DebouncingOnClickListener drops a click that comes too soon after one it has just passed on,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.authentication_tv_fogert, "field 'authenticationTvFogert' and method 'onClick'");
    target.authenticationTvFogert = finder.castView(view, R.id.authentication_tv_fogert, "field 'authenticationTvFogert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.authentication_btn_calculate, "field 'authenticationBtnCalculate' and method 'onClick'");
    target.authenticationBtnCalculate = finder.castView(view, R.id.authentication_btn_calculate, "field 'authenticationBtnCalculate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Every bound field is cleared so the activity stops holding the views once unbound; any later
    // dereference of these fields throws a NullPointerException.
    target.authenticationEtPhone = null;
    target.authenticationEtPassword = null;
    target.authenticationCbProtocol = null;
    target.authenticationServiceProtocol = null;
    target.authenticationTvFogert = null;
    target.authenticationBtnCalculate = null;
    target.tvTitle = null;
  }
}
