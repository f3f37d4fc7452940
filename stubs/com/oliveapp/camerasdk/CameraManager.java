package com.oliveapp.camerasdk;

import android.hardware.Camera;

/**
 * Stand-in for the oliveapp camera SDK's CameraManager: the preview-frame callback and the proxy
 * of the open device camera that comes with each frame.
 */
public class CameraManager {

    public interface CameraPreviewDataCallback {
        void onPreviewFrame(byte[] data, CameraProxy cameraProxy, int cameraOrientation);
    }

    public static class CameraProxy {
        private final Camera camera;

        CameraProxy(Camera camera) {
            this.camera = camera;
        }

        public Camera.Parameters getParameters() {
            return camera.getParameters();
        }
    }
}
