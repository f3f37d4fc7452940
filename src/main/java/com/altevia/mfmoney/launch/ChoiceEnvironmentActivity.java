/*
 * Lets the user choose between the test and production servers before launch. Tapping either
 * button overwrites the six static URL fields of ApiUrls with one host's set of addresses and then
 * opens LaunchActivity. Because those fields are static, the choice holds for any later reader in
 * the same process. A value copied out of them before the choice keeps its old address.
 */
package com.altevia.mfmoney.launch;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.view.TitleBuilder;

/**
 * @desc 选择环境
 */

public class ChoiceEnvironmentActivity extends AbsBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_environment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Runs after the base status-bar setup and gives the screen a back icon and its title.
        new TitleBuilder(this)
                .withBackIcon().setMiddleTitleText("选择环境");
    }


    @OnClick({R.id.btn_debug, R.id.btn_release})
    public void onClick(View view) {
        // Both branches assign the same six fields and differ only in host. An id that matches
        // neither case leaves ApiUrls unchanged but still opens LaunchActivity.
        switch (view.getId()) {
            case R.id.btn_debug:
                ApiUrls.restBaseUrl = "https://test.lender.example/app-server/rest/";
                ApiUrls.walletLoginUrl = "https://test.lender.example/app/index.html#/serviceContract";
                ApiUrls.walletLoginPrefixUrl = "https://test.lender.example/app/index.html#/personalContract";
                ApiUrls.aboutUrl = "https://test.lender.example/app/about/about.html";
                ApiUrls.applyOrderUrl = "https://test.lender.example/app/index.html#/order/apply/";
                ApiUrls.cardContractUrl = "https://test.lender.example/app/index.html#/cardContract/";
                break;
            case R.id.btn_release:
                ApiUrls.restBaseUrl = "https://prod.lender.example/app-server/rest/";
                ApiUrls.walletLoginUrl = "https://prod.lender.example/app/index.html#/serviceContract";
                ApiUrls.walletLoginPrefixUrl = "https://prod.lender.example/app/index.html#/personalContract";
                ApiUrls.aboutUrl = "https://prod.lender.example/app/about/about.html";
                ApiUrls.applyOrderUrl = "https://prod.lender.example/app/index.html#/order/apply/";
                ApiUrls.cardContractUrl = "https://prod.lender.example/app/index.html#/cardContract/";
                break;
        }
        // This activity is not finished, so pressing back from LaunchActivity returns to this
        // choice screen, where the user can pick again.
        startActivity(new Intent(this,LaunchActivity.class));
    }
}
