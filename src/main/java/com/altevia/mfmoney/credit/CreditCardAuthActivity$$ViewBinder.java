/*
 * Connects the card-number and bank-name fields of CreditCardAuthActivity to their views, and
 * routes clicks on the next button and the card-auth link to its onViewClicked handler. Both click
 * views are bound for their clicks only and have no field.
 */
package com.altevia.mfmoney.credit;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class CreditCardAuthActivity$$ViewBinder<T extends CreditCardAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing ID makes bind fail with the description string.
    view = finder.findRequiredView(source, R.id.et_credit_card, "field 'etCreditCard'");
    target.etCreditCard = finder.castView(view, R.id.et_credit_card, "field 'etCreditCard'");
    view = finder.findRequiredView(source, R.id.et_card_type, "field 'etCardType'");
    target.etCardType = finder.castView(view, R.id.et_card_type, "field 'etCardType'");
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_credit_investigation_auth, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the listeners set in bind stay attached.
    target.etCreditCard = null;
    target.etCardType = null;
  }
}
