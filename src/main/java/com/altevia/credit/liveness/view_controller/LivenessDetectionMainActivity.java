/*
 * Drives a liveness check from the front camera. The setup opens the preview through PhotoModule,
 * builds a LivenessDetector and calls onPrepare. It calls onInitFailed instead if any step throws
 * a RuntimeException. After startDetection, each preview frame goes to the detector until one
 * yields a result or the timer fires. The detecting flag is cleared by either outcome, so later
 * frames are not analysed.
 */
package com.altevia.credit.liveness.view_controller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;

import com.oliveapp.camerasdk.CameraManager;
import com.oliveapp.camerasdk.PhotoModule;
import com.oliveapp.face.livenessdetectorsdk.LivenessDetector;
import com.oliveapp.face.livenessdetectorsdk.b.c.d;
import com.altevia.mfmoney.R;

/**
 * Camera preview screen that feeds the front camera's preview frames to the liveness detector.
 * After onCreate returns, subclasses get onPrepare, or onInitFailed when there is no front camera;
 * after startDetection, onDetectionSuccess, or onDetectionFailed when the time runs out.
 */
public class LivenessDetectionMainActivity extends Activity
        implements CameraManager.CameraPreviewDataCallback {

    public static final int FAILED_TIMEOUT = 1;
    /**
     * 30 × 1000 = 30000 ms, counted from the startDetection call rather than from setup.
     */
    private static final long DETECTION_TIMEOUT_MS = 30 * 1000;

    private final Handler mainHandler = new Handler();
    private PhotoModule photoModule;
    private LivenessDetector livenessDetector;
    /**
     * True only between startDetection and the first success or timeout; frames outside that
     * window are dropped.
     */
    private boolean detecting;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // Cleared first, so frames that arrive after the timeout cannot report a late success.
            detecting = false;
            onDetectionFailed(FAILED_TIMEOUT, null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oliveapp_activity_liveness_detection_main);
        // Posted, so subclasses have finished their own onCreate before any callback
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any RuntimeException from camera setup, including the no-front-camera case, ends
                // here, and the detector is then never created.
                try {
                    initCamera();
                } catch (RuntimeException e) {
                    onInitFailed(e);
                    return;
                }
                // Built only after the camera setup succeeded, so it is null whenever onInitFailed
                // was called.
                livenessDetector = new LivenessDetector();
                onPrepare();
            }
        });
    }

    private void initCamera() {
        int frontCameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // The loop does not stop at the first match, so with several front cameras the highest
        // index wins; for example, front cameras 1 and 2 give 2.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            }
        }
        if (frontCameraId < 0) {
            throw new IllegalStateException("no front camera");
        }
        // The chosen id is written into this screen's intent before PhotoModule is created and
        // initialised with this activity.
        getIntent().putExtra("android.intent.extras.CAMERA_FACING", frontCameraId);
        photoModule = new PhotoModule();
        photoModule.init(this, findViewById(R.id.oliveapp_liveness_cameraPreviewView));
        photoModule.onStart();
        startPreview();
    }

    private void startPreview() {
        // Resumes PhotoModule and registers this class as preview callback, passing mainHandler
        // for delivery.
        photoModule.onResume();
        photoModule.setPreviewDataCallback(this, mainHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // photoModule is null until the posted setup has run and after onDestroy; initCamera
        // starts the first preview itself.
        if (photoModule != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (photoModule != null) {
            photoModule.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending setup runnable and the timeout, so neither runs against a destroyed
        // screen.
        mainHandler.removeCallbacksAndMessages(null);
        if (photoModule != null) {
            photoModule.onStop();
            photoModule = null;
        }
    }

    public void onPrepare() {
    }

    public void startDetection() {
        detecting = true;
        mainHandler.postDelayed(timeout, DETECTION_TIMEOUT_MS);
    }

    @Override
    public void onPreviewFrame(byte[] data, CameraManager.CameraProxy cameraProxy, int cameraOrientation) {
        // Frames keep arriving before startDetection and are discarded here.
        if (!detecting) {
            return;
        }
        // The detector needs the frame size, read from the camera's current preview parameters on
        // every frame.
        Camera.Size previewSize = cameraProxy.getParameters().getPreviewSize();
        d result = livenessDetector.detect(data, previewSize.width, previewSize.height);
        // A null result means this frame settled nothing, so detection goes on with the next
        // frame.
        if (result != null) {
            detecting = false;
            // Cancelling the timer keeps onDetectionFailed from following a success.
            mainHandler.removeCallbacks(timeout);
            onDetectionSuccess(result);
        }
    }

    public void onInitFailed(Throwable exception) {
    }

    public void onDetectionSuccess(d detectionResult) {
    }

    /**
     * From the timer, failedType is FAILED_TIMEOUT (1) and detectionResult is null.
     */
    public void onDetectionFailed(int failedType, d detectionResult) {
    }
}
