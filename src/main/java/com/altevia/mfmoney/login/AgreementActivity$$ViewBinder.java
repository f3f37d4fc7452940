/*
 * Looks up the contract web view by id and casts it into the activity's field. The finder fails
 * when that id is absent, and the field is set back to null on unbind.
 */
package com.altevia.mfmoney.login;

import android.view.View;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;
import com.altevia.view.MiaofenWebView;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mfwv_contract, "field 'mfwvContract'");
    target.mfwvContract = finder.castView(view, R.id.mfwv_contract, "field 'mfwvContract'");
  }

  @Override public void unbind(T target) {
    target.mfwvContract = null;
  }
}
