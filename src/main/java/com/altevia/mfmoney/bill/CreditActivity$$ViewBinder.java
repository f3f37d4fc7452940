/*
 * Connects CreditActivity's layout to its fields and click handling. bind looks up each required
 * view in the source by id and casts it into the matching field of the target. For five of these
 * views it also installs a debouncing listener that forwards to target.onClick. unbind clears the
 * eight fields again, so it is meant to run after bind and before the target is discarded.
 */
package com.altevia.mfmoney.bill;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class CreditActivity$$ViewBinder<T extends CreditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * instead of leaving a field null. The description string names the field or method for that
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_loan_money, "field 'et_loan_money'");
    target.et_loan_money = (EditText) finder.castView(view, R.id.et_loan_money, "field 'et_loan_money'");
    view = finder.findRequiredView(source, R.id.tv_periods, "field 'tv_periods' and method 'onClick'");
    target.tv_periods = (TextView) finder.castView(view, R.id.tv_periods, "field 'tv_periods'");
    // The debouncing wrapper drops clicks that come in quick succession, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tv_charge'");
    target.tv_charge = (TextView) finder.castView(view, R.id.tv_charge, "field 'tv_charge'");
    view = finder.findRequiredView(source, R.id.tv_card_info, "field 'tv_card_info'");
    target.tv_card_info = (TextView) finder.castView(view, R.id.tv_card_info, "field 'tv_card_info'");
    view = finder.findRequiredView(source, R.id.cb_credit_agreement, "field 'cb_credit_agreement'");
    target.cb_credit_agreement = (CheckBox) finder.castView(view, R.id.cb_credit_agreement, "field 'cb_credit_agreement'");
    view = finder.findRequiredView(source, R.id.btn_credit_now, "field 'btn_credit_now' and method 'onClick'");
    target.btn_credit_now = (Button) finder.castView(view, R.id.btn_credit_now, "field 'btn_credit_now'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bank_card, "field 'rl_bank_card' and method 'onClick'");
    target.rl_bank_card = (RelativeLayout) finder.castView(view, R.id.rl_bank_card, "field 'rl_bank_card'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_arrow, "field 'iv_card_arrow'");
    target.iv_card_arrow = (ImageView) finder.castView(view, R.id.iv_card_arrow, "field 'iv_card_arrow'");
    // ll_return_plan and tv_credit_agreement have no field on the target, so these two views are
    // looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.ll_return_plan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_credit_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the eight bound fields are reset; the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.et_loan_money = null;
    target.tv_periods = null;
    target.tv_charge = null;
    target.tv_card_info = null;
    target.cb_credit_agreement = null;
    target.btn_credit_now = null;
    target.rl_bank_card = null;
    target.iv_card_arrow = null;
  }
}
