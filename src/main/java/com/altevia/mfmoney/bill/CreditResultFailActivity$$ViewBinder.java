/*
 * Binds the views of CreditResultFailActivity's layout into its fields and routes taps on the
 * others-app button to the activity's onClick. unbind clears both fields.
 */
package com.altevia.mfmoney.bill;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class CreditResultFailActivity$$ViewBinder<T extends CreditResultFailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is missing from the layout. The description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_others_app, "field 'btn_others_app' and method 'onClick'");
    target.btn_others_app = finder.castView(view, R.id.btn_others_app, "field 'btn_others_app'");
    // The debouncing listener filters rapid repeat taps, so one burst of clicks reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_displayInfo = finder.castView(finder.findRequiredView(source, R.id.displayInfo, "field 'tv_displayInfo'"), R.id.displayInfo, "field 'tv_displayInfo'");
  }

  @Override public void unbind(T target) {
    target.btn_others_app = null;
    target.tv_displayInfo = null;
  }
}
