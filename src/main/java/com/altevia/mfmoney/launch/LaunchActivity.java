package com.altevia.mfmoney.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The manifest's launcher. It leads to the introduction and closes, so back does not return here.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, IntroduceActivity.class));
        finish();
    }
}
