/*
 * Binds PreAuthActivity's views. bind looks up each required view by its id in source, casts it
 * into the matching field of target, and gives four of them a debouncing click listener that
 * forwards to onViewClicked. unbind clears the eight stored fields again. The description strings
 * passed with each lookup name the field or method involved, so a failed lookup or cast reports
 * which binding broke.
 */
package com.altevia.mfmoney.credit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class PreAuthActivity$$ViewBinder<T extends PreAuthActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout without any of these ids makes bind fail instead
    // of leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_pre_auth_status, "field 'tvPreAuthStatus'");
    target.tvPreAuthStatus = finder.castView(view, R.id.tv_pre_auth_status, "field 'tvPreAuthStatus'");
    view = finder.findRequiredView(source, R.id.tv_pre_auth_status1, "field 'tvPreAuthStatus1'");
    target.tvPreAuthStatus1 = finder.castView(view, R.id.tv_pre_auth_status1, "field 'tvPreAuthStatus1'");
    // This description names both the field and the click method because the same view serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.btn_active_now, "field 'btnActiveNow' and method 'onViewClicked'");
    target.btnActiveNow = finder.castView(view, R.id.btn_active_now, "field 'btnActiveNow'");
    // The debouncing listener drops clicks that arrive right after another one, so a quick double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share onViewClicked, which tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = finder.castView(view, R.id.btn_check, "field 'btnCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pre_auth_fail, "field 'llPreAuthFail'");
    target.llPreAuthFail = finder.castView(view, R.id.ll_pre_auth_fail, "field 'llPreAuthFail'");
    view = finder.findRequiredView(source, R.id.tv_pre_auth_tips, "field 'tvPreAuthTips'");
    target.tvPreAuthTips = finder.castView(view, R.id.tv_pre_auth_tips, "field 'tvPreAuthTips'");
    view = finder.findRequiredView(source, R.id.iv_credit_status, "field 'ivCreditStatus'");
    target.ivCreditStatus = finder.castView(view, R.id.iv_credit_status, "field 'ivCreditStatus'");
    // The fab is only given a listener and is never stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views.
    target.tvPreAuthStatus = null;
    target.tvPreAuthStatus1 = null;
    target.btnActiveNow = null;
    target.btnBack = null;
    target.btnCheck = null;
    target.llPreAuthFail = null;
    target.tvPreAuthTips = null;
    target.ivCreditStatus = null;
  }
}
