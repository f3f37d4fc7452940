package com.oliveapp.camerasdk;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Stand-in for the oliveapp camera SDK's photo module: runs the device camera whose id the
 * activity's "android.intent.extras.CAMERA_FACING" extra names, shows its preview in the given
 * SurfaceView and hands each preview frame to the data callback on the given handler.
 */
public class PhotoModule {

    private Activity activity;
    private View previewView;
    private int cameraId;
    private Camera camera;
    private CameraManager.CameraProxy cameraProxy;
    private int cameraOrientation;

    public void init(Activity activity, View previewView) {
        this.activity = activity;
        this.previewView = previewView;
    }

    /**
     * The plane (flat object) mode tunes focus on the real camera; the stand-in has nothing to tune.
     */
    public void setPlaneMode(boolean planeMode, boolean showPlane) {
    }

    public void onStart() {
        cameraId = activity.getIntent().getIntExtra("android.intent.extras.CAMERA_FACING", 0);
    }

    public void onResume() {
        if (camera != null) {
            return;
        }
        camera = Camera.open(cameraId);
        cameraProxy = new CameraManager.CameraProxy(camera);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        cameraOrientation = info.orientation;
        if (previewView instanceof SurfaceView) {
            try {
                camera.setPreviewDisplay(((SurfaceView) previewView).getHolder());
            } catch (IOException e) {
                Log.e("PhotoModule", "no preview display", e);
            }
        }
        camera.startPreview();
    }

    public void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onStop() {
        onPause();
    }

    /**
     * Throws NullPointerException while the camera is not open.
     */
    public void setPreviewDataCallback(final CameraManager.CameraPreviewDataCallback callback,
                                       final Handler handler) {
        final CameraManager.CameraProxy proxy = cameraProxy;
        final int orientation = cameraOrientation;
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera camera) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPreviewFrame(data, proxy, orientation);
                    }
                });
            }
        });
    }
}
