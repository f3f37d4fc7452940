/*
 * Robolectric tests of the liveness check screen, started with a base64 JPEG of the ID photo while
 * the test user is logged in. A front camera is registered on the camera shadow and grey preview
 * frames are fed as the face. Each case waits for the activity to finish, then reads its result
 * code and its isAlive and compareValue extras. The cases cover a match, no camera, a 31 second
 * wait, no network, a missing photo, and an empty reply from a local HTTP server put in place of
 * ApiUrls.facepairUrl.
 */
package com.altevia.credit.liveness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.altevia.global.ApiUrls;
import com.altevia.mfmoney.R;
import com.altevia.testing.TestUser;
import com.altevia.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SampleLivenessActivityTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with the test user logged in.
        TestUser.loggedIn(app);
    }

    /** Started for result by IdentificationActivity with the ID front photo, here a grey one. */
    private SampleLivenessActivity start() {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // ARGB 0xff808080 is opaque mid grey.
        photo.eraseColor(0xff808080);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Intent intent = new Intent(app, SampleLivenessActivity.class)
                .putExtra("imgBase64", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        return start(intent);
    }

    private SampleLivenessActivity start(Intent intent) {
        SampleLivenessActivity activity = Robolectric.buildActivity(SampleLivenessActivity.class, intent).setup().get();
        Ui.idle();
        return activity;
    }

    private static void addFrontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Without this call no front camera exists, which the first case of failuresEndAsNotAlive
        // relies on.
        ShadowCamera.addCameraInfo(0, front);
    }

    /** The user holds a grey face before the front camera. */
    private static void showFace(Activity activity) {
        // Reaches the camera through the private fields photoModule and camera.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "photoModule"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // YUV 4:2:0 frame size: width*height luma bytes plus half as many chroma bytes, all set to
        // 0x80 for a flat grey image.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0x80);
        // The same frame is delivered ten times in a row.
        for (int i = 0; i < 10; i++) {
            shadowOf(camera).invokePreviewCallback(frame);
        }
    }

    private static void waitForFinish(Activity activity) {
        Ui.until(activity::isFinishing);
        // If waiting ends without the activity finishing, this assert makes the test fail.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void liveFaceMatchingTheIdPhotoIsReturnedAlive() throws Exception {
        addFrontCamera();
        SampleLivenessActivity activity = start();

        showFace(activity);
        waitForFinish(activity);

        // The exact result code the activity sets for this outcome.
        assertEquals(40003, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("TRUE", result.getStringExtra("isAlive"));
        double similarity = Double.parseDouble(result.getStringExtra("compareValue"));
        // The similarity reported between the ID photo and the face must be above 90; the raw
        // string is the failure message.
        assertTrue(result.getStringExtra("compareValue"), similarity > 90);
    }

    @Test
    public void failuresEndAsNotAlive() throws Exception {
        // no front camera: the result screen tells the user, no result goes back
        SampleLivenessActivity activity = start();
        assertEquals("无法初始化活体检测", ShadowToast.getTextOfLatestToast());
        // The failure goes to SampleResultActivity, started next, and its text names the failed
        // check.
        Activity resultScreen = Ui.next(activity, SampleResultActivity.class);
        assertEquals("活体检测失败", ((TextView) resultScreen.findViewById(R.id.oliveapp_result_text)).getText().toString());
        assertTrue(activity.isFinishing());

        // no face before the time runs out
        addFrontCamera();
        activity = start();
        // Moves the main looper clock 31 seconds ahead with no face shown, past the check's time
        // limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(activity.isFinishing());
        assertEquals("FALSE", shadowOf(activity).getResultIntent().getStringExtra("isAlive"));
        // A failed check still returns a result, with compareValue as the string 0.
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("compareValue"));

        // no network for the compare
        activity = start();
        // The network is removed after the screen has started, so only the compare request finds
        // it missing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        showFace(activity);
        waitForFinish(activity);
        assertEquals(app.getString(R.string.net_error_check), ShadowToast.getTextOfLatestToast());
        assertEquals("FALSE", shadowOf(activity).getResultIntent().getStringExtra("isAlive"));
    }

    @Test
    public void missingIdPhotoOrAnEmptyCompareAnswerEndsTheCheck() throws Exception {
        addFrontCamera();
        // started without the ID photo
        SampleLivenessActivity activity = start(new Intent(app, SampleLivenessActivity.class));
        showFace(activity);
        waitForFinish(activity);
        assertEquals("未获得身份信息 请重试", ShadowToast.getTextOfLatestToast());

        // the compare service answers with an empty body
        HttpServer compare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        compare.createContext("/", exchange -> {
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        compare.start();
        // The static URL is saved so finally can put it back.
        String url = ApiUrls.facepairUrl;
        // Points the compare request at the local server; restoring it in finally keeps the change
        // from reaching other tests.
        ApiUrls.facepairUrl = "http://127.0.0.1:" + compare.getAddress().getPort() + "/";
        try {
            activity = start();
            showFace(activity);
            waitForFinish(activity);
            assertEquals("FALSE", shadowOf(activity).getResultIntent().getStringExtra("isAlive"));
        } finally {
            ApiUrls.facepairUrl = url;
            // A delay of 0 stops the server at once without waiting for open exchanges.
            compare.stop(0);
        }
    }
}
