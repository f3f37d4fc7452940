/*
 * Builds the inherited titleBuilder on the titlebar view with a gray back icon, the inherited
 * titleText and a home icon.
 */
package com.altevia.mfmoney.common;

import com.altevia.mfmoney.R;
import com.altevia.view.TitleBuilder;

public class ShowBlueWebViewActivity extends ShowWithWebViewActivity {

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this, R.id.titlebar).withBackGrayIcon().setMiddleTitleText(titleText).withHomeIcon();
    }
}
