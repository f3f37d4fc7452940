/*
 * Connects InCreditDialog to its tip layout. It looks up the title, tip and two button views,
 * stores them in the dialog's fields, and routes clicks from the two buttons and the iv_cancel
 * image to the dialog's onClick. Clicks go through DebouncingOnClickListener, so a rapid second
 * tap is dropped before it reaches onClick. unbind clears only the four fields, and the click
 * listeners stay on the views.
 */
package com.altevia.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;

public class InCreditDialog$$ViewBinder<T extends com.altevia.view.dialog.InCreditDialog> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.btn_after, "field 'btnAfter' and method 'onClick'");
    target.btnAfter = finder.castView(view, R.id.btn_after, "field 'btnAfter'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.go_credit, "field 'goCredit' and method 'onClick'");
    target.goCredit = finder.castView(view, R.id.go_credit, "field 'goCredit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // iv_cancel gets a click route but no field, so unbind has nothing to clear for it; a layout
    // without this id still fails the lookup.
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTip = null;
    target.btnAfter = null;
    target.goCredit = null;
  }
}
