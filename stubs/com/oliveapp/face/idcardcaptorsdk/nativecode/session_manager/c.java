package com.oliveapp.face.idcardcaptorsdk.nativecode.session_manager;

/**
 * Stand-in for the oliveapp ID-card captor's lens config (obfuscated c): input frame size, card
 * output size, where the card frame sits on screen and the frame orientation. The stand-in captor
 * takes whole frames, so nothing reads it.
 */
public class c {

    public c(int inputWidth, int inputHeight, int outputWidth, int outputHeight,
             float heightRatio, float widthRatio, int orientation, int mode, boolean debug) {
    }
}
