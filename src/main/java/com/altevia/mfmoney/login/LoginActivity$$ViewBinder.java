/*
 * Connects a LoginActivity to its layout. bind fills the phone, password, auto-login checkbox and
 * login button fields. Clicks on the login button, register link, forgot-password link and title
 * back button all go to the target's single onClick, each through a debouncing listener. A missing
 * view raises an error named by the quoted description.
 */
package com.altevia.mfmoney.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.et_phone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
    target.et_pwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'"), R.id.et_pwd, "field 'et_pwd'");
    target.mCheckBoxAutologin = finder.castView(finder.findRequiredView(source, R.id.cb_30day_auto_login, "field 'mCheckBoxAutologin'"), R.id.cb_30day_auto_login, "field 'mCheckBoxAutologin'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The register, forgot-password and back views get only a click handler and no field, so the
    // activity holds no reference to them.
    view = finder.findRequiredView(source, R.id.tv_reg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetpwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears just the four fields set in bind; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.et_phone = null;
    target.et_pwd = null;
    target.mCheckBoxAutologin = null;
    target.mBtnLogin = null;
  }
}
