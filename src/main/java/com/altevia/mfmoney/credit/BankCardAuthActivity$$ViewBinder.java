/*
 * Connects BankCardAuthActivity to its layout. bind fetches each required view from source and
 * casts ten of them into the activity's fields. It gives nine views a debouncing click listener
 * that forwards to the single onViewClicked, which tells them apart by view id, so the ids here
 * must match the cases there. unbind nulls the ten fields but leaves the listeners on the views.
 * If a view is missing from the layout, findRequiredView fails with the quoted description naming
 * the field or method.
 */
package com.altevia.mfmoney.credit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class BankCardAuthActivity$$ViewBinder<T extends BankCardAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_job_group, "field 'tvJobGroup'");
    target.tvJobGroup = finder.castView(view, R.id.tv_job_group, "field 'tvJobGroup'");
    view = finder.findRequiredView(source, R.id.tv_job_detail, "field 'tvJobDetail'");
    target.tvJobDetail = finder.castView(view, R.id.tv_job_detail, "field 'tvJobDetail'");
    view = finder.findRequiredView(source, R.id.et_card_income, "field 'etCardIncome'");
    target.etCardIncome = finder.castView(view, R.id.et_card_income, "field 'etCardIncome'");
    view = finder.findRequiredView(source, R.id.et_cash_income, "field 'etCashIncome'");
    target.etCashIncome = finder.castView(view, R.id.et_cash_income, "field 'etCashIncome'");
    view = finder.findRequiredView(source, R.id.tv_fund, "field 'tvFund'");
    target.tvFund = finder.castView(view, R.id.tv_fund, "field 'tvFund'");
    view = finder.findRequiredView(source, R.id.tv_bank_card_info, "field 'tvBankCardInfo'");
    target.tvBankCardInfo = finder.castView(view, R.id.tv_bank_card_info, "field 'tvBankCardInfo'");
    // The agreement checkbox is both kept as a field and made clickable, so its click reaches
    // onViewClicked as well as its own check-change listener set in the activity.
    view = finder.findRequiredView(source, R.id.cb_personal_info_agreement, "field 'cbPersonalInfoAgreement' and method 'onViewClicked'");
    target.cbPersonalInfoAgreement = finder.castView(view, R.id.cb_personal_info_agreement, "field 'cbPersonalInfoAgreement'");
    // A DebouncingOnClickListener drops further clicks until the first one has been handled on the
    // main thread, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The agreement label is bound only as a field; clicks on it are not forwarded.
    view = finder.findRequiredView(source, R.id.tv_personal_info_agreement, "field 'tvPersonalInfoAgreement'");
    target.tvPersonalInfoAgreement = finder.castView(view, R.id.tv_personal_info_agreement, "field 'tvPersonalInfoAgreement'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_credit_card_auth, "field 'tvCreditCardAuth' and method 'onViewClicked'");
    target.tvCreditCardAuth = finder.castView(view, R.id.tv_credit_card_auth, "field 'tvCreditCardAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views get a click listener but no field: the call button and the rows that
    // open the selection, card-binding and contract screens.
    view = finder.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_job_group, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_job_detail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fund, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bank_card_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_contract, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; listeners attached in bind stay on their views and still reference
    // target through their closures.
    target.tvJobGroup = null;
    target.tvJobDetail = null;
    target.etCardIncome = null;
    target.etCashIncome = null;
    target.tvFund = null;
    target.tvBankCardInfo = null;
    target.cbPersonalInfoAgreement = null;
    target.tvPersonalInfoAgreement = null;
    target.btnNext = null;
    target.tvCreditCardAuth = null;
  }
}
