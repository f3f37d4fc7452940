package com.oliveapp.face.idcardcaptorsdk.a;

/**
 * Stand-in for the oliveapp ID-card captor's result (obfuscated a): a is the card image as JPEG.
 */
public class a_2 {

    public byte[] a;
}
