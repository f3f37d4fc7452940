/*
 * Wires PayNowDialog to the shared tip layout. It stores the title, tip and two button views in
 * the dialog's fields and sends clicks on both buttons and on iv_cancel to the dialog's onClick.
 * Each click passes through a DebouncingOnClickListener, which drops a repeated tap that arrives
 * too soon after the previous one.
 */
package com.altevia.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;

public class PayNowDialog$$ViewBinder<T extends PayNowDialog> implements ButterKnife.ViewBinder<T> {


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

  /**
   * Clears the four view fields so the dialog no longer holds these views; the click listeners set
   * in bind stay on the views, and iv_cancel has no field to clear.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTip = null;
    target.btnAfter = null;
    target.goCredit = null;
  }
}
