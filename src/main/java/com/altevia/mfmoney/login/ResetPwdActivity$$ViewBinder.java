/*
 * Wires the reset-password screen's views into the activity. bind looks up each required view by
 * id, casts it into the matching field, and adds debounced listeners that send taps on the submit
 * button and title_left to the target's onClick. unbind clears the fields.
 */
package com.altevia.mfmoney.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_re_pwd, "field 'et_re_pwd'");
    target.et_re_pwd = finder.castView(view, R.id.et_re_pwd, "field 'et_re_pwd'");
    // The same view goes into btn_submit and also gets the listener, so its description names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_left is looked up only for its click listener and no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_pwd = null;
    target.et_re_pwd = null;
    target.btn_submit = null;
  }
}
