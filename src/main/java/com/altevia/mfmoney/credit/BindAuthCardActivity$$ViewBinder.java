/*
 * Connects the fields of BindAuthCardActivity to the views in its layout, and routes clicks on
 * four views to its onViewClicked handler. bind looks up each view by ID, casts it to the field's
 * type and stores it on the target. unbind later clears those fields. bind must run once the
 * layout holding these IDs is in place, because each lookup is required.
 */
package com.altevia.mfmoney.credit;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class BindAuthCardActivity$$ViewBinder<T extends BindAuthCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string when the ID is
    // absent, so every view here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tvIdcard'");
    target.tvIdcard = finder.castView(view, R.id.tv_idcard, "field 'tvIdcard'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = finder.castView(view, R.id.et_card, "field 'etCard'");
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'etPhonenum'");
    target.etPhonenum = finder.castView(view, R.id.et_phonenum, "field 'etPhonenum'");
    view = finder.findRequiredView(source, R.id.et_input_id, "field 'etInputId'");
    target.etInputId = finder.castView(view, R.id.et_input_id, "field 'etInputId'");
    view = finder.findRequiredView(source, R.id.cb_credit_agreement, "field 'cbCreditAgreement' and method 'onViewClicked'");
    target.cbCreditAgreement = finder.castView(view, R.id.cb_credit_agreement, "field 'cbCreditAgreement'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind_submit, "field 'btnBindSubmit' and method 'onViewClicked'");
    target.btnBindSubmit = finder.castView(view, R.id.btn_bind_submit, "field 'btnBindSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_sms, "field 'btnSendSms' and method 'onViewClicked'");
    target.btnSendSms = finder.castView(view, R.id.btn_send_sms, "field 'btnSendSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_phonenum, "field 'rlPhonenum'");
    target.rlPhonenum = finder.castView(view, R.id.rl_phonenum, "field 'rlPhonenum'");
    // ll_contract has no field; only its click is wired, to the same handler as the agreement box.
    view = finder.findRequiredView(source, R.id.ll_contract, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.tvName = null;
    target.tvIdcard = null;
    target.etCard = null;
    target.etPhonenum = null;
    target.etInputId = null;
    target.cbCreditAgreement = null;
    target.btnBindSubmit = null;
    target.btnSendSms = null;
    target.rlPhonenum = null;
  }
}
