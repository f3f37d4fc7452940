/*
 * Wires PopWithWebViewActivity's button container field and its confirm-button click to views
 * found in the source. findRequiredView fails when a view id is missing.
 */
package com.altevia.mfmoney.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class PopWithWebViewActivity$$ViewBinder<T extends PopWithWebViewActivity> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'btnLayout'");
    target.btnLayout = view;
    view = finder.findRequiredView(source, R.id.btn_prototype_sure, "method 'onBtnClick'");
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  public void unbind(T target) {
    // Only the field is cleared; the click listener stays on the view.
    target.btnLayout = null;
  }
}
