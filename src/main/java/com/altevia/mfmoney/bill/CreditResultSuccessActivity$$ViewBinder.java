/*
 * Binds the status text and the three date texts of CreditResultSuccessActivity into its fields.
 * It routes debounced taps on the repayment-plan row to the activity's onClick. The row is not
 * kept in a field, so unbind clears only the four text views and leaves the row's listener in
 * place.
 */
package com.altevia.mfmoney.bill;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class CreditResultSuccessActivity$$ViewBinder<T extends CreditResultSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tv_status = finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'"), R.id.tv_status, "field 'tv_status'");
    target.tv_finance_date = finder.castView(finder.findRequiredView(source, R.id.tv_finance_date, "field 'tv_finance_date'"), R.id.tv_finance_date, "field 'tv_finance_date'");
    target.tv_bank_date = finder.castView(finder.findRequiredView(source, R.id.tv_bank_date, "field 'tv_bank_date'"), R.id.tv_bank_date, "field 'tv_bank_date'");
    target.tv_arrive_date = finder.castView(finder.findRequiredView(source, R.id.tv_arrive_date, "field 'tv_arrive_date'"), R.id.tv_arrive_date, "field 'tv_arrive_date'");
    // The description names only the method, because no field receives this view.
    view = finder.findRequiredView(source, R.id.ll_return_plan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_status = null;
    target.tv_finance_date = null;
    target.tv_bank_date = null;
    target.tv_arrive_date = null;
  }
}
