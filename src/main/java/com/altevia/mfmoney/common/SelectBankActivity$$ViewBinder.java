/*
 * Looks up the required lv_select_bank view, casts it to ListView for SelectBankActivity.lvBank,
 * and clears that field on unbind.
 */
package com.altevia.mfmoney.common;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;

public class SelectBankActivity$$ViewBinder<T extends SelectBankActivity> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_select_bank, "field 'lvBank'");
    target.lvBank = finder.castView(view, R.id.lv_select_bank, "field 'lvBank'");
  }

  public void unbind(T target) {
    target.lvBank = null;
  }
}
