/*
 * Looks up the three text views of FavorablefailedDialog in a source view, stores them in the
 * dialog's package-visible fields, and clears them again on unbind. bind must run after the layout
 * holding these ids is inflated, or findRequiredView fails on the missing id.
 */
package com.altevia.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;

public class FavorablefailedDialog$$ViewBinder<T extends com.altevia.view.dialog.FavorablefailedDialog> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for each lookup, and castView then narrows it to the field's
    // TextView type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_charge_finish_state, "field 'tvChargeFinishState'");
    target.tvChargeFinishState = finder.castView(view, R.id.tv_charge_finish_state, "field 'tvChargeFinishState'");
    view = finder.findRequiredView(source, R.id.tv_dialog_tip, "field 'tvDialogTip'");
    target.tvDialogTip = finder.castView(view, R.id.tv_dialog_tip, "field 'tvDialogTip'");
    view = finder.findRequiredView(source, R.id.tv_dialog_count, "field 'tvDialogCount'");
    target.tvDialogCount = finder.castView(view, R.id.tv_dialog_count, "field 'tvDialogCount'");
  }

  @Override public void unbind(T target) {
    target.tvChargeFinishState = null;
    target.tvDialogTip = null;
    target.tvDialogCount = null;
  }
}
