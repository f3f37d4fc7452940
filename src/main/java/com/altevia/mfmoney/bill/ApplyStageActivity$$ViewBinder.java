/*
 * Connects each view field of ApplyStageActivity to its view in the inflated layout and sends
 * clicks from six of those views to the activity's single onClick method. bind looks up every view
 * by id in the source, casts it to the field's type and stores it on the target; unbind sets each
 * of those fields back to null. bind has to run once the layout exists and before the activity
 * uses its views, and after unbind any field the activity reads is null.
 */
package com.altevia.mfmoney.bill;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;
import com.altevia.view.StatusBarLayout;

// Generated code from Butter Knife. Do not modify!
public class ApplyStageActivity$$ViewBinder<T extends com.altevia.mfmoney.bill.ApplyStageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through the finder, so the same code serves any source the finder can
   * search. The text passed with each id names the field, and the method where there is one, for
   * the error raised when a required view is missing or cannot be cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds every view in turn, so each click listener has to be attached before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.title_statusBar, "field 'titleStatusBar'");
    // castView converts the view to the field's declared type, so a layout whose view has a
    // different class fails here at bind time rather than later at first use.
    target.titleStatusBar = finder.castView(view, R.id.title_statusBar, "field 'titleStatusBar'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_left_textview, "field 'titleLeftTextview'");
    target.titleLeftTextview = finder.castView(view, R.id.title_left_textview, "field 'titleLeftTextview'");
    view = finder.findRequiredView(source, R.id.title_middle_textview, "field 'titleMiddleTextview'");
    target.titleMiddleTextview = finder.castView(view, R.id.title_middle_textview, "field 'titleMiddleTextview'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rlContainer, "field 'titleRlContainer'");
    target.titleRlContainer = finder.castView(view, R.id.title_rlContainer, "field 'titleRlContainer'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_apply_money_count, "field 'tvApplyMoneyCount'");
    target.tvApplyMoneyCount = finder.castView(view, R.id.tv_apply_money_count, "field 'tvApplyMoneyCount'");
    view = finder.findRequiredView(source, R.id.rb_apply_stage_3, "field 'rbApplyStage3'");
    target.rbApplyStage3 = finder.castView(view, R.id.rb_apply_stage_3, "field 'rbApplyStage3'");
    view = finder.findRequiredView(source, R.id.rb_apply_stage_6, "field 'rbApplyStage6'");
    target.rbApplyStage6 = finder.castView(view, R.id.rb_apply_stage_6, "field 'rbApplyStage6'");
    view = finder.findRequiredView(source, R.id.rb_apply_stage_12, "field 'rbApplyStage12'");
    target.rbApplyStage12 = finder.castView(view, R.id.rb_apply_stage_12, "field 'rbApplyStage12'");
    view = finder.findRequiredView(source, R.id.rg_apply_stage, "field 'rgApplyStage'");
    target.rgApplyStage = finder.castView(view, R.id.rg_apply_stage, "field 'rgApplyStage'");
    // The description names the method as well, because this view both fills a field and forwards
    // its clicks.
    view = finder.findRequiredView(source, R.id.tv_favorable, "field 'tvFavorable' and method 'onClick'");
    target.tvFavorable = finder.castView(view, R.id.tv_favorable, "field 'tvFavorable'");
    // The debouncing listener ignores further clicks until its posted reset has run on the main
    // thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          // The clicked view itself is passed on, which lets the activity's onClick tell the six
          // views apart by id.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_repayment, "field 'rlRepayment'");
    target.rlRepayment = finder.castView(view, R.id.rl_repayment, "field 'rlRepayment'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.tv_charge_date, "field 'tvChargeDate'");
    target.tvChargeDate = finder.castView(view, R.id.tv_charge_date, "field 'tvChargeDate'");
    view = finder.findRequiredView(source, R.id.tv_charge_plan, "field 'tvChargePlan' and method 'onClick'");
    target.tvChargePlan = finder.castView(view, R.id.tv_charge_plan, "field 'tvChargePlan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_receive_card_num, "field 'tvReceiveCardNum'");
    target.tvReceiveCardNum = finder.castView(view, R.id.tv_receive_card_num, "field 'tvReceiveCardNum'");
    // Setting a click listener also makes the view clickable, so the activity's later
    // setClickable(false) for an already bound card has to come after this binding to stick.
    view = finder.findRequiredView(source, R.id.rl_bank_card, "field 'rlBankCard' and method 'onClick'");
    target.rlBankCard = finder.castView(view, R.id.rl_bank_card, "field 'rlBankCard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_apply, "field 'llApply'");
    target.llApply = finder.castView(view, R.id.ll_apply, "field 'llApply'");
    // For the check box, the click reaches onClick only after the box has already toggled itself,
    // and the activity's onClick relies on that when it unchecks it again.
    view = finder.findRequiredView(source, R.id.cb_apply_agreement, "field 'cbApplyAgreement' and method 'onClick'");
    target.cbApplyAgreement = finder.castView(view, R.id.cb_apply_agreement, "field 'cbApplyAgreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_apply_agreement, "field 'tvApplyAgreement' and method 'onClick'");
    target.tvApplyAgreement = finder.castView(view, R.id.tv_apply_agreement, "field 'tvApplyAgreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onClick(v);
        }
      });
    // A disabled button gets no clicks, so the activity's setEnabled gating on this button also
    // blocks this listener.
    view = finder.findRequiredView(source, R.id.btn_apply_submit, "field 'btnApplySubmit' and method 'onClick'");
    target.btnApplySubmit = finder.castView(view, R.id.btn_apply_submit, "field 'btnApplySubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onClick(v);
        }
      });
    // This is the last lookup; unbind clears exactly the fields set above.
    view = finder.findRequiredView(source, R.id.tv_bankName, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bankName, "field 'tvBankName'");
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views and still point
   * at the target.
   */
  @Override
  public void unbind(T target) {
    target.titleStatusBar = null;
    target.titleLeft = null;
    target.titleLeftTextview = null;
    target.titleMiddleTextview = null;
    target.titleRight = null;
    target.titleRlContainer = null;
    target.titleBar = null;
    target.tvApplyMoneyCount = null;
    target.rbApplyStage3 = null;
    target.rbApplyStage6 = null;
    target.rbApplyStage12 = null;
    target.rgApplyStage = null;
    target.tvFavorable = null;
    target.rlRepayment = null;
    target.tvCharge = null;
    target.tvChargeDate = null;
    target.tvChargePlan = null;
    target.tvReceiveCardNum = null;
    target.rlBankCard = null;
    target.llApply = null;
    target.cbApplyAgreement = null;
    target.tvApplyAgreement = null;
    target.btnApplySubmit = null;
    target.tvBankName = null;
  }
}
