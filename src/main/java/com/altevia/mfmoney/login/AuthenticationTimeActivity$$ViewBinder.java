/*
 * Binds the six view fields of the authentication screen to their layout ids, failing through the
 * finder when any id is missing. It attaches a debouncing click listener to the complete button
 * that calls the activity's onClick. Unbind nulls all six fields so the activity no longer refers
 * to the views.
 */
package com.altevia.mfmoney.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;
import com.altevia.view.RoundProgressBar;

public class AuthenticationTimeActivity$$ViewBinder<T extends AuthenticationTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.authentication_btn_complete, "field 'authenticationBtnComplete' and method 'onClick'");
    target.authenticationBtnComplete = finder.castView(view, R.id.authentication_btn_complete, "field 'authenticationBtnComplete'");
    // The listener must be attached here, while view still holds the button, because view is
    // reassigned to the next lookup right after.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The debouncing base class collapses rapid repeated taps, so onClick runs once per burst.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.first_roundBar, "field 'firstRoundBar'");
    target.firstRoundBar = finder.castView(view, R.id.first_roundBar, "field 'firstRoundBar'");
    view = finder.findRequiredView(source, R.id.second_roundBar, "field 'secondRoundBar'");
    target.secondRoundBar = finder.castView(view, R.id.second_roundBar, "field 'secondRoundBar'");
    view = finder.findRequiredView(source, R.id.third_roundBar, "field 'thirdRoundBar'");
    target.thirdRoundBar = finder.castView(view, R.id.third_roundBar, "field 'thirdRoundBar'");
    view = finder.findRequiredView(source, R.id.ll_dot_gray1, "field 'llDotGray1'");
    target.llDotGray1 = finder.castView(view, R.id.ll_dot_gray1, "field 'llDotGray1'");
    view = finder.findRequiredView(source, R.id.ll_dot_gray2, "field 'llDotGray2'");
    target.llDotGray2 = finder.castView(view, R.id.ll_dot_gray2, "field 'llDotGray2'");
  }

  /**
   * Clears each field bound above; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.authenticationBtnComplete = null;
    target.firstRoundBar = null;
    target.secondRoundBar = null;
    target.thirdRoundBar = null;
    target.llDotGray1 = null;
    target.llDotGray2 = null;
  }
}
