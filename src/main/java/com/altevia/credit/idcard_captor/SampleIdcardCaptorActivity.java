/*
 * Extends the capture activity so that, when a result arrives, the value in bean.a is sent as the
 * "image" extra to the result screen. The other overrides only call their superclass.
 */
package com.altevia.credit.idcard_captor;

import android.content.Intent;
import android.os.Bundle;

import com.oliveapp.face.idcardcaptorsdk.a.a_2;
import com.altevia.credit.idcard_captor.view_controller.SampleIdcardCaptorMainActivity;

public class SampleIdcardCaptorActivity extends SampleIdcardCaptorMainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
    }

    @Override
    public void a(a_2 bean) {
        super.a(bean);
        Intent intent = new Intent(SampleIdcardCaptorActivity.this, SampleIdcardResult.class);
        intent.putExtra("image", bean.a);
        startActivity(intent);
        // Finishing removes the capture screen from the back stack, so Back from the result screen
        // does not return to it.
        finish();
    }
}
