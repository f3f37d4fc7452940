/*
 * Connects PersonalInfoActivity's annotated fields and its click handler to views in the inflated
 * layout through ButterKnife's binder interface. bind looks up each view by id in the source and
 * casts it into the matching field of the target. For nine of these views it also installs a
 * DebouncingOnClickListener that forwards to the target's single onClick method. unbind clears the
 * eight view fields again but leaves the click listeners on the views. bind must run after the
 * layout is in place, because every lookup is a required one.
 */
package com.altevia.mfmoney.regist;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the one view variable, which holds a view only until the next
   * findRequiredView call. A listener must therefore be attached right after its own lookup,
   * before the variable moves on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field or method, so the failure points at the member that needed the view.
    view = finder.findRequiredView(source, R.id.tv_personal_info_add, "field 'tvPersonalInfoAdd'");
    target.tvPersonalInfoAdd = finder.castView(view, R.id.tv_personal_info_add, "field 'tvPersonalInfoAdd'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_agreement, "field 'tvPersonalInfoAgreement' and method 'onClick'");
    target.tvPersonalInfoAgreement = finder.castView(view, R.id.tv_personal_info_agreement, "field 'tvPersonalInfoAgreement'");
    // The debouncing listener drops a click that arrives while another click is still being
    // handled, so a quick double tap on this text reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personal_info_mar, "field 'tvPersonalInfoMar'");
    target.tvPersonalInfoMar = finder.castView(view, R.id.tv_personal_info_mar, "field 'tvPersonalInfoMar'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_edu, "field 'tvPersonalInfoEdu'");
    target.tvPersonalInfoEdu = finder.castView(view, R.id.tv_personal_info_edu, "field 'tvPersonalInfoEdu'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_job, "field 'tvPersonalInfoJob'");
    target.tvPersonalInfoJob = finder.castView(view, R.id.tv_personal_info_job, "field 'tvPersonalInfoJob'");
    view = finder.findRequiredView(source, R.id.tv_personal_contact, "field 'tvPersonalContact'");
    target.tvPersonalContact = finder.castView(view, R.id.tv_personal_contact, "field 'tvPersonalContact'");
    view = finder.findRequiredView(source, R.id.btn_submit_credit_apply, "field 'btnSubmitCreditApply' and method 'onClick'");
    target.btnSubmitCreditApply = finder.castView(view, R.id.btn_submit_credit_apply, "field 'btnSubmitCreditApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_personal_info, "field 'cbPersonalInfo' and method 'onClick'");
    target.cbPersonalInfo = finder.castView(view, R.id.cb_personal_info, "field 'cbPersonalInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here on the row containers are bound only for clicks and get no field. onClick tells
    // them apart by view id, so every handler passes the clicked view through unchanged.
    view = finder.findRequiredView(source, R.id.rl_city_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contact_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_personal_info_mar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_personal_info_edu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_personal_info_job, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields set in bind are nulled, so the target stops holding the views; the click
   * listeners stay attached and still reference the target.
   */
  @Override public void unbind(T target) {
    target.tvPersonalInfoAdd = null;
    target.tvPersonalInfoAgreement = null;
    target.tvPersonalInfoMar = null;
    target.tvPersonalInfoEdu = null;
    target.tvPersonalInfoJob = null;
    target.tvPersonalContact = null;
    target.btnSubmitCreditApply = null;
    target.cbPersonalInfo = null;
  }
}
