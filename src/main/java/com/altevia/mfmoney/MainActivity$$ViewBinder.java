/*
 * Generated binder that wires MainActivity's layout views into its fields and click handling. bind
 * looks up each id in source through the finder, casts the view to the field's declared type and
 * stores it on target. For ids that MainActivity's onClick handles, it also attaches a listener
 * that forwards the click to that single method, which then branches on the view id. unbind clears
 * the stored view references so the activity no longer holds them.
 */
package com.altevia.mfmoney;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.view.VerticalSwitchTextView;

/**
 * T is bounded by MainActivity so bind can assign its package-private view fields directly, which
 * only compiles while this class stays in the same package.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error that quotes the description string when the id
   * is absent, so a layout missing any of these ids makes the whole bind fail rather than leaving
   * one field null. The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    // The description names both the field and the method because this view is both stored and
    // given a click listener below; the cast result goes to the field, while the listener is
    // attached to the plain View.
    view = (View) finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the current
    // click's re-enable has run on the main thread, so a quick double tap reaches onClick once;
    // every listener here forwards to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dl_main, "field 'dlMain'");
    target.dlMain = finder.castView(view, R.id.dl_main, "field 'dlMain'");
    view = (View) finder.findRequiredView(source, R.id.vertical_switch_textview1, "field 'verticalSwitchTextview1'");
    target.verticalSwitchTextview1 = finder.castView(view, R.id.vertical_switch_textview1, "field 'verticalSwitchTextview1'");
    view = (View) finder.findRequiredView(source, R.id.iv_none, "field 'ivNone'");
    target.ivNone = finder.castView(view, R.id.iv_none, "field 'ivNone'");
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_quit, "field 'tvQuit' and method 'onClick'");
    target.tvQuit = finder.castView(view, R.id.tv_quit, "field 'tvQuit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_limit, "field 'tvLimit'");
    target.tvLimit = finder.castView(view, R.id.tv_limit, "field 'tvLimit'");
    view = (View) finder.findRequiredView(source, R.id.tv_limit_add, "field 'tvLimitAdd' and method 'onClick'");
    target.tvLimitAdd = finder.castView(view, R.id.tv_limit_add, "field 'tvLimitAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_normal, "field 'rlNormal'");
    target.rlNormal = finder.castView(view, R.id.rl_normal, "field 'rlNormal'");
    view = (View) finder.findRequiredView(source, R.id.btn_pay_all, "field 'btnPayAll' and method 'onClick'");
    target.btnPayAll = finder.castView(view, R.id.btn_pay_all, "field 'btnPayAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_pay_all, "field 'llPayAll'");
    target.llPayAll = finder.castView(view, R.id.ll_pay_all, "field 'llPayAll'");
    view = (View) finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = (View) finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = (View) finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    view = (View) finder.findRequiredView(source, R.id.swl_main, "field 'swlMain'");
    target.swlMain = finder.castView(view, R.id.swl_main, "field 'swlMain'");
    view = (View) finder.findRequiredView(source, R.id.tv_tip_yq, "field 'tvTipYq'");
    target.tvTipYq = finder.castView(view, R.id.tv_tip_yq, "field 'tvTipYq'");
    // The next six ids have no field on the activity; they are looked up only to attach click
    // forwarding, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.ll_bill, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_good, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_question, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_tc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls all nineteen fields set in bind, in the same order; the click listeners attached in bind
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.llMain = null;
    target.btnCommit = null;
    target.dlMain = null;
    target.verticalSwitchTextview1 = null;
    target.ivNone = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvQuit = null;
    target.tvTitle = null;
    target.tvLimit = null;
    target.tvLimitAdd = null;
    target.rlNormal = null;
    target.btnPayAll = null;
    target.llPayAll = null;
    target.ivBg = null;
    target.tvDay = null;
    target.tvBank = null;
    target.swlMain = null;
    target.tvTipYq = null;
  }
}
