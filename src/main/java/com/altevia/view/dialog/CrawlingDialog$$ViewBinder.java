/*
 * Wires CrawlingDialog's four annotated view fields. bind finds each id in the source view, casts
 * it to the field's type and assigns it; unbind clears the same fields. CrawlingDialog.onCreate
 * triggers bind through ButterKnife.bind.
 */
package com.altevia.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;
import com.altevia.view.RoundCornerProgressBar;

public class CrawlingDialog$$ViewBinder<T extends CrawlingDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the layout lacks the id,
    // so a renamed id surfaces at bind time.
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.pb_corner, "field 'pbCorner'");
    target.pbCorner = finder.castView(view, R.id.pb_corner, "field 'pbCorner'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  @Override
  public void unbind(T target) {
    target.ivLoading = null;
    target.tvProgress = null;
    target.pbCorner = null;
    target.tvStatus = null;
  }
}
