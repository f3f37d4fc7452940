/*
 * Assigns EcomTipDialog's two annotated text fields from the inflated view on bind, failing if
 * either id is missing, and sets them back to null on unbind. EcomTipDialog.onCreate calls
 * ButterKnife.bind with its inflated view, which runs bind.
 */
package com.altevia.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;

public class EcomTipDialog$$ViewBinder<T extends EcomTipDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_charge_finish_state, "field 'tvChargeFinishState'");
    target.tvChargeFinishState = finder.castView(view, R.id.tv_charge_finish_state, "field 'tvChargeFinishState'");
    view = finder.findRequiredView(source, R.id.tv_dialog_tip, "field 'tvDialogTip'");
    target.tvDialogTip = finder.castView(view, R.id.tv_dialog_tip, "field 'tvDialogTip'");
  }

  @Override
  public void unbind(T target) {
    target.tvChargeFinishState = null;
    target.tvDialogTip = null;
  }
}
