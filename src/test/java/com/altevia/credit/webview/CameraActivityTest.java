/*
 * Drives two capture screens under Robolectric by clicking their take-picture button, then checks
 * how each one hands the picture back. The first returns it through its activity result. The
 * second posts an IDCardImgBean on the default EventBus. That test registers a Captures subscriber
 * before building the screen and unregisters it in a finally block, so a failing assertion never
 * leaves the subscriber on the shared bus for later tests.
 */
package com.altevia.credit.webview;

import android.app.Activity;
import android.content.Intent;

import com.altevia.bean.travel.IDCardImgBean;
import com.altevia.credit.register.SampleImageCaptureActivity;
import com.altevia.mfmoney.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * EventBus calls onCapture with each IDCardImgBean posted while this object is registered, and
     * appends it to beans in the order the beans arrive.
     */
    public static class Captures {
        final List<IDCardImgBean> beans = new ArrayList<>();

        @Subscribe
        public void onCapture(IDCardImgBean bean) {
            beans.add(bean);
        }
    }

    @Test
    public void idBackPictureIsSavedAndItsPathReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("type", 4012);
        Activity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_take_picture).performClick();

        // Taking the picture ends the screen. Its result code and an ImgPath extra are checked,
        // and the path must name a .jpg file that exists on disk.
        assertTrue(activity.isFinishing());
        assertEquals(40002, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("ImgPath");
        assertTrue(path.endsWith(".jpg") && new File(path).isFile());
    }

    @Test
    public void idFrontPictureIsPostedAsIdCardImage() {
        Captures captures = new Captures();
        EventBus.getDefault().register(captures);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SampleImageCaptureActivity.class)
                    .putExtra("capture_mode", 0);
            Activity activity = Robolectric.buildActivity(SampleImageCaptureActivity.class, intent).setup().get();

            activity.findViewById(R.id.btn_take_picture).performClick();

            // Exactly one bean must arrive for a single click, it must have no face rectangle set,
            // and the screen must be closing.
            assertEquals(1, captures.beans.size());
            assertNull(captures.beans.get(0).getFaceRect());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(captures);
        }
    }
}
