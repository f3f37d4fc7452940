package com.oliveapp.face.idcardcaptorsdk.a;

/**
 * Stand-in for the oliveapp ID-card captor's listener (obfuscated d): a hint code while capturing,
 * then the captured card.
 */
public interface d {

    void a(int retCode);

    void a(a_2 result);
}
