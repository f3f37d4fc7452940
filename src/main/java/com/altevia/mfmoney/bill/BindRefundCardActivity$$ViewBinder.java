/*
 * Connects the refund-card screen's views to its fields and sends the submit button's clicks to
 * the screen's onClick. bind looks up each view by id, casts it into the matching field, and then
 * attaches a debouncing click listener. unbind clears the four view fields so the screen stops
 * holding those views.
 */
package com.altevia.mfmoney.bill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class BindRefundCardActivity$$ViewBinder<T extends com.altevia.mfmoney.bill.BindRefundCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description, when the layout lacks the id, so a
    // missing view shows up at bind time.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tv_idcard'");
    target.tv_idcard = finder.castView(view, R.id.tv_idcard, "field 'tv_idcard'");
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'et_phonenum'");
    target.et_phonenum = finder.castView(view, R.id.et_phonenum, "field 'et_phonenum'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'etBindCard'");
    target.etBindCard = finder.castView(view, R.id.et_card, "field 'etBindCard'");
    // The submit button is kept in a local only and gets no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_bind_submit, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.tv_idcard = null;
    target.et_phonenum = null;
    target.etBindCard = null;
  }
}
