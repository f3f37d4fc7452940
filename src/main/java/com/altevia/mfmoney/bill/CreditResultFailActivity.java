/*
 * Shows a failure message taken from the launching intent, broken onto two lines, under a title
 * bar with a back icon and the title "申请不成功". One button opens PlatformDiversionActivity and
 * closes this screen.
 */
package com.altevia.mfmoney.bill;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altevia.base.AbsBaseActivity;
import com.altevia.mfmoney.R;
import com.altevia.mfmoney.mine.PlatformDiversionActivity;
import com.altevia.view.TitleBuilder;

public class CreditResultFailActivity extends AbsBaseActivity implements View.OnClickListener{

    @Bind(R.id.btn_others_app)
    Button btn_others_app;
    @Bind(R.id.displayInfo)
    TextView tv_displayInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_result;
    }

    @Override
    protected void initViews() {
        // The "displayInfo" extra must be present, because the StringBuffer constructor throws on
        // a null string.
        String displayInfo = getIntent().getStringExtra("displayInfo");
        // Break the message roughly in the middle onto a second line
        StringBuffer stringBuffer = new StringBuffer(displayInfo);
        // The break goes just past the midpoint: a 10-character message gets the newline at offset
        // 6, leaving 6 characters above and 4 below. An empty message would put the offset past
        // the end and throw.
        stringBuffer.insert(stringBuffer.length()/2+1,"\n");
        tv_displayInfo.setText(stringBuffer.toString());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        new TitleBuilder(this)
                .withBackIcon()
                .setMiddleTitleText("申请不成功");
    }

    @Override
    @OnClick({ R.id.btn_others_app})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_others_app:
                // Finishing after the start removes this screen from the back stack, so Back from
                // the diversion screen does not return here.
                startActivity(new Intent(this, PlatformDiversionActivity.class));
                finish();
                break;
        }
    }
}
