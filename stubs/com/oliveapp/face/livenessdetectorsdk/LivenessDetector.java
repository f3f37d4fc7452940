package com.oliveapp.face.livenessdetectorsdk;

import com.oliveapp.camerasdk.utils.CameraUtil;
import com.oliveapp.face.livenessdetectorsdk.b.c.d;

/**
 * Stand-in for the oliveapp liveness detector: it cannot tell a live face, so a face counts as
 * live once enough lit preview frames have come in; the last one, as JPEG, is the face image.
 */
public class LivenessDetector {

    private static final int FRAMES_NEEDED = 10;

    private int litFrames;

    /**
     * Takes an NV21 preview frame; returns the result once the face counts as live, else null.
     */
    public d detect(byte[] nv21, int width, int height) {
        if (CameraUtil.isLit(nv21, width, height)) {
            litFrames++;
        }
        if (litFrames < FRAMES_NEEDED) {
            return null;
        }
        d result = new d();
        result.b = CameraUtil.toJpeg(nv21, width, height);
        return result;
    }
}
