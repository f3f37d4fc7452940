/*
 * Wires the forgot-password screen's views into a ForgetPwdActivity. bind looks up the phone
 * field, code field and both buttons in the source, casts them into the target's fields, and sends
 * clicks on the two buttons to the target's onClick; unbind clears those same four fields. The
 * quoted descriptions only name the field or method in the error raised when a required view is
 * missing.
 */
package com.altevia.mfmoney.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tv_phonenum = finder.castView(finder.findRequiredView(source, R.id.tv_phonenum, "field 'tv_phonenum'"), R.id.tv_phonenum, "field 'tv_phonenum'");
    target.et_vcode = finder.castView(finder.findRequiredView(source, R.id.et_vcode, "field 'et_vcode'"), R.id.et_vcode, "field 'et_vcode'");
    view = finder.findRequiredView(source, R.id.btn_get_vcode, "field 'btn_get_vcode' and method 'onClick'");
    target.btn_get_vcode = finder.castView(view, R.id.btn_get_vcode, "field 'btn_get_vcode'");
    // Clicks go through a debouncing listener, so rapid repeat taps are dropped instead of each
    // reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_phonenum = null;
    target.et_vcode = null;
    target.btn_get_vcode = null;
    target.btn_next = null;
  }
}
