/*
 * Wires both environment buttons to the target's onClick, each through a
 * DebouncingOnClickListener, which drops a repeat tap that arrives before the previous click has
 * been handled.
 */
package com.altevia.mfmoney.launch;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class ChoiceEnvironmentActivity$$ViewBinder<T extends ChoiceEnvironmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_debug, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_release, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nothing to release here, because bind assigns no target fields and only attaches listeners to
   * the views.
   */
  @Override
  public void unbind(T target) {
  }
}
