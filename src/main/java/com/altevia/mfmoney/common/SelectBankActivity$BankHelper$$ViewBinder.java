/*
 * Fills a BankHelper row holder with the bill_icon and bill_title views found in an inflated row,
 * casting each to its field type; unbind nulls both fields. A missing id makes findRequiredView
 * fail.
 */
package com.altevia.mfmoney.common;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;

public class SelectBankActivity$BankHelper$$ViewBinder<T extends SelectBankActivity.BankHelper> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bill_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.bill_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.bill_title, "field 'title'");
    target.title = finder.castView(view, R.id.bill_title, "field 'title'");
  }

  public void unbind(T target) {
    target.icon = null;
    target.title = null;
  }
}
