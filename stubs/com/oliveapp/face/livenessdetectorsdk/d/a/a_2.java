package com.oliveapp.face.livenessdetectorsdk.d.a;

import android.graphics.Rect;

/**
 * Stand-in for the oliveapp liveness SDK's face-rect holder (obfuscated a): where a face was found
 * in an image.
 */
public class a_2 {

    public Rect rect;
}
