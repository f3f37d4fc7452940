/*
 * Binds the contract web view, the sign button and the signing area of StageContractActivity into
 * its fields. No listener is attached here, because the activity sets the button's listener itself
 * in initData. unbind clears all three fields.
 */
package com.altevia.mfmoney.bill;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;
import com.altevia.view.MiaofenWebView;

public class StageContractActivity$$ViewBinder<T extends StageContractActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mfwvContract = finder.castView(finder.findRequiredView(source, R.id.mfwv_contract, "field 'mfwvContract'"), R.id.mfwv_contract, "field 'mfwvContract'");
    // The view is held in a local only for the cast on the next line.
    view = finder.findRequiredView(source, R.id.btn_commot, "field 'btnCommot'");
    target.btnCommot = finder.castView(view, R.id.btn_commot, "field 'btnCommot'");
    target.rlSign = finder.castView(finder.findRequiredView(source, R.id.rl_sign, "field 'rlSign'"), R.id.rl_sign, "field 'rlSign'");
  }

  @Override public void unbind(T target) {
    target.mfwvContract = null;
    target.btnCommot = null;
    target.rlSign = null;
  }
}
