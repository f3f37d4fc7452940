/*
 * Shows one result text, chosen by a boolean intent extra.
 */
package com.altevia.credit.liveness;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.altevia.mfmoney.R;

/**
 * Tells the user how the liveness check ended ("is_success").
 */
public class SampleResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oliveapp_activity_sample_result);
        // A missing extra reads as false, so a launch without it shows the failure text.
        boolean success = getIntent().getBooleanExtra("is_success", false);
        ((TextView) findViewById(R.id.oliveapp_result_text)).setText(success ? "活体检测成功" : "活体检测失败");
    }
}
