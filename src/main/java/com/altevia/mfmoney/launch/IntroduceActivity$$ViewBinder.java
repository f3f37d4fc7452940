/*
 * Finds the eight views of IntroduceActivity's layout by id and stores them in its package-visible
 * fields. unbind sets those fields back to null.
 */
package com.altevia.mfmoney.launch;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;
import com.altevia.view.CircleProgressView;

public class IntroduceActivity$$ViewBinder<T extends IntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field in the error message.
    view = finder.findRequiredView(source, R.id.intr_viewpager, "field 'intrViewpager'");
    // castView converts the found view to the field's declared type and fails with the same
    // description if the types do not match. The plain View fields below are assigned without a
    // cast.
    target.intrViewpager = finder.castView(view, R.id.intr_viewpager, "field 'intrViewpager'");
    view = finder.findRequiredView(source, R.id.intr_view1, "field 'intrView1'");
    target.intrView1 = view;
    view = finder.findRequiredView(source, R.id.intr_view2, "field 'intrView2'");
    target.intrView2 = view;
    view = finder.findRequiredView(source, R.id.intr_view3, "field 'intrView3'");
    target.intrView3 = view;
    view = finder.findRequiredView(source, R.id.intr_view4, "field 'intrView4'");
    target.intrView4 = view;
    view = finder.findRequiredView(source, R.id.intr_btn_close, "field 'intrBtnClose'");
    target.intrBtnClose = finder.castView(view, R.id.intr_btn_close, "field 'intrBtnClose'");
    view = finder.findRequiredView(source, R.id.cpv, "field 'cpv'");
    target.cpv = finder.castView(view, R.id.cpv, "field 'cpv'");
    view = finder.findRequiredView(source, R.id.intr_view5, "field 'intrView5'");
    target.intrView5 = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops references to the old view tree, so any later read sees null
    // rather than a stale view.
    target.intrViewpager = null;
    target.intrView1 = null;
    target.intrView2 = null;
    target.intrView3 = null;
    target.intrView4 = null;
    target.intrBtnClose = null;
    target.cpv = null;
    target.intrView5 = null;
  }
}
