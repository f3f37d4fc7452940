/*
 * Binds the one info text view of the service screen to tvWechatServiceInfo and clears it in
 * unbind; no click handlers are attached.
 */
package com.altevia.mfmoney.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altevia.mfmoney.R;

public class WeChatServiceActivity$$ViewBinder<T extends WeChatServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_wechat_service_info, "field 'tvWechatServiceInfo'");
    target.tvWechatServiceInfo = finder.castView(view, R.id.tv_wechat_service_info, "field 'tvWechatServiceInfo'");
  }

  @Override
  public void unbind(T target) {
    target.tvWechatServiceInfo = null;
  }
}
