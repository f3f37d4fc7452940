/*
 * Shows the captured image. The layout and image view are looked up by resource name at run time,
 * and the byte array from the "image" extra is decoded into a bitmap for that view.
 */
package com.altevia.credit.idcard_captor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class SampleIdcardResult extends Activity {

    public static final String logTag = SampleIdcardResult.class.getSimpleName();

    private ImageView resultImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when no resource in this package has the given name, so these
        // names must match the app's resources.
        setContentView(getResources().
                getIdentifier("oliveapp_activity_sample_idcard_result", "layout", getPackageName()));
        resultImageView = (ImageView)findViewById(getResources().getIdentifier("oliveappLivenessImageView", "id", getPackageName()));
        byte[] byteArray = getIntent().getByteArrayExtra("image");
        // decodeByteArray returns null for bytes it cannot decode, and the view is then left
        // empty.
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0 , byteArray.length);
        resultImageView.setImageBitmap(bitmap);
    }


}
