/*
 * Drives the ID card capture screen on Robolectric's camera shadow. A back camera is registered,
 * preview frames are fed through the shadow's callback, and the first test checks the hint text
 * and the result screen the capture starts. The second test opens and closes the screen many times
 * and checks that no camera handler threads are left over.
 */
package com.altevia.credit.idcard_captor;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.altevia.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SampleIdcardCaptorActivityTest {

    @Test
    public void previewFramesGiveAHintThenTheCapturedCard() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera at index 0 so the activity has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        SampleIdcardCaptorActivity activity =
                Robolectric.buildActivity(SampleIdcardCaptorActivity.class).setup().get();
        // Reads the camera through the private fields photoModule and camera, so renaming either
        // breaks this test.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "photoModule"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A YUV 4:2:0 frame holds width*height luma bytes plus half as many chroma bytes, e.g.
        // 640x480 gives 460800 bytes; left all zero it is black.
        byte[] dark = new byte[size.width * size.height * 3 / 2];
        byte[] lit = new byte[dark.length];
        // 0x80 in every byte gives a uniform mid grey frame.
        Arrays.fill(lit, (byte) 0x80);
        TextView hint = activity.findViewById(activity.getResources()
                .getIdentifier("oliveapp_face_hintTextView", "id", activity.getPackageName()));

        // the first nine frames are dropped; the tenth is too dark
        for (int i = 0; i < 10; i++) {
            shadowOf(camera).invokePreviewCallback(dark);
        }
        // The hint may update after the callbacks return, so the test waits for the text before
        // comparing it exactly.
        Ui.until(() -> hint.getText().toString().contains("暗"));
        assertEquals("光线太暗，请到明亮处拍摄", hint.getText().toString());

        // One bright frame is enough to capture the card.
        shadowOf(camera).invokePreviewCallback(lit);
        // The next intent the activity started must open SampleIdcardResult and carry non-empty
        // image bytes, and the capture screen must be finishing.
        Intent result = Ui.next(activity);
        assertEquals(SampleIdcardResult.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getByteArrayExtra("image").length > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openingAndClosingTheScreenAgainAndAgainLeavesNoCameraThreads() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Threads that were already running are counted first, so leftovers from other tests
        // cannot fail this one.
        long before = cameraThreads();
        // every tenth live instance runs the count's gc and check, which must not crash onCreate
        for (int i = 0; i < 100; i++) {
            // Each pass runs the full lifecycle down to destroy.
            Robolectric.buildActivity(SampleIdcardCaptorActivity.class).setup().pause().stop().destroy();
        }
        // Camera threads end on their own schedule, so the count is polled until it falls back.
        Ui.until(() -> cameraThreads() <= before);
    }

    private static long cameraThreads() {
        // Threads are matched by exact name only.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("CameraHandlerThread")).count();
    }
}
