/*
 * Pairs raw image bytes with an a_2 value, both set by the constructor and replaceable later
 * through setters. The array is stored as given, so later changes made by the caller show through.
 */
package com.altevia.bean.travel;

import com.oliveapp.face.livenessdetectorsdk.d.a.a_2;

public class IDCardImgBean {
    private byte[] imageContent;
    private a_2 faceRect;
    public byte[] getImageContent() {
        return imageContent;
    }
    public void setImageContent(byte[] imageContent) {
        this.imageContent = imageContent;
    }

    public a_2 getFaceRect() {
        return faceRect;
    }

    public void setFaceRect(a_2 faceRect) {
        this.faceRect = faceRect;
    }

    public IDCardImgBean(byte[] imageContent, a_2 faceRect) {
        this.imageContent = imageContent;
        this.faceRect = faceRect;
    }
}
