/*
 * Shows a service-contact screen. onCreate sets the layout, binds views, adds a title with a back
 * icon, then fills the info text. initServiceInfo passes the info string to TextStyleBuilder with
 * "{}" as the marker plus a highlight and a normal color, and sets the styled result on the text
 * view.
 */
package com.altevia.mfmoney.login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altevia.mfmoney.R;
import com.altevia.utils.TextStyleBuilder;
import com.altevia.view.TitleBuilder;

public class WeChatServiceActivity extends FragmentActivity {
	@Bind(R.id.tv_wechat_service_info)
	TextView tvWechatServiceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.we_chat_service_activity);
		// Binding must come after setContentView so the view exists, and before initServiceInfo,
		// which writes to tvWechatServiceInfo.
		ButterKnife.bind(this);
		new TitleBuilder(this).withBackIcon().setMiddleTitleText(getString(R.string.online_service_agent));
		initServiceInfo();
	}

	private void initServiceInfo() {
		String info = getString(R.string.wechat_service_info);
		String keyword = "{}";
		CharSequence serviceInfo = TextStyleBuilder.from(info)
				.setMarker(keyword)
				.setHighlightColor(0xFFC33D80)
				.setNormalColor(0xFF666666)
				.build();
		tvWechatServiceInfo.setText(serviceInfo);	}
}
