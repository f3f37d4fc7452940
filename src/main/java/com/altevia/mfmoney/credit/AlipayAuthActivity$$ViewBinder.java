/*
 * Connects AlipayAuthActivity to its layout. bind looks up the QR image and tips text views in
 * source and casts them into the activity's fields. It makes the refresh button forward clicks to
 * onViewClicked through a debouncing listener. unbind clears both fields.
 */
package com.altevia.mfmoney.credit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altevia.mfmoney.R;

public class AlipayAuthActivity$$ViewBinder<T extends AlipayAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode'");
    target.ivQrCode = finder.castView(view, R.id.iv_qr_code, "field 'ivQrCode'");
    view = finder.findRequiredView(source, R.id.tv_alipay_auth_tips, "field 'tvAlipayAuthTips'");
    target.tvAlipayAuthTips = finder.castView(view, R.id.tv_alipay_auth_tips, "field 'tvAlipayAuthTips'");
    // The refresh button gets only a click handler and no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivQrCode = null;
    target.tvAlipayAuthTips = null;
  }
}
