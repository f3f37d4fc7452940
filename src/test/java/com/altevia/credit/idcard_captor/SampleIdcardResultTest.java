/*
 * Checks that the result screen decodes the bytes in its image extra and shows them at their
 * original size. A blank 40x30 bitmap is PNG-encoded and passed in the start intent, and the
 * bitmap behind the shown drawable must measure 40 by 30.
 */
package com.altevia.credit.idcard_captor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SampleIdcardResultTest {

    @Test
    public void showsTheCapturedImage() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the decoded size matches exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SampleIdcardResult.class)
                .putExtra("image", out.toByteArray());

        SampleIdcardResult activity = Robolectric.buildActivity(SampleIdcardResult.class, intent)
                .setup().get();

        // The view id is looked up by its name in the app's resources at run time.
        ImageView image = activity.findViewById(activity.getResources()
                .getIdentifier("oliveappLivenessImageView", "id", activity.getPackageName()));
        // The cast assumes the screen sets a BitmapDrawable on the view.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }
}
