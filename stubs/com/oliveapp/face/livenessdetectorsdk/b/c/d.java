package com.oliveapp.face.livenessdetectorsdk.b.c;

/**
 * Stand-in for the oliveapp liveness SDK's detection result (obfuscated d): b is the face image as
 * JPEG bytes.
 */
public class d {

    public byte[] b;
}
