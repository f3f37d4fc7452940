/*
 * Holds the result of identity-card pre-verification: a finished flag, the name, address and id
 * number read by OCR, city details and two front-image fields. The accessors only read and write
 * these fields.
 */
package com.altevia.bean.credit;

/**
 * <p/>
 * 身份证预认证
 */
public class PreIdInfoBean {
    /**
     * A boolean field defaults to false, so a bean whose value was never set reads as not
     * finished.
     */
    private boolean idAuthEnd;
    private String ocrName;//名称
    private String ocrAddress;//地址
    private String cityInfos;
    private String ocrIdNo;
    /**
     * idFront and frontOcrimg are separate strings, and setting one leaves the other unchanged.
     */
    private String idFront;
    private String frontOcrimg;

    public boolean isIdAuthEnd() {
        return idAuthEnd;
    }

    public void setIdAuthEnd(boolean idAuthEnd) {
        this.idAuthEnd = idAuthEnd;
    }

    public String getOcrAddress() {
        return ocrAddress;
    }

    public void setOcrAddress(String ocrAddress) {
        this.ocrAddress = ocrAddress;
    }

    public String getOcrName() {
        return ocrName;
    }

    public void setOcrName(String ocrName) {
        this.ocrName = ocrName;
    }

    public String getCityInfos() {
        return cityInfos;
    }

    public void setCityInfos(String cityInfos) {
        this.cityInfos = cityInfos;
    }

    public String getIdFront() {
        return idFront;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public String getFrontOcrimg() {
        return frontOcrimg;
    }

    public void setFrontOcrimg(String frontOcrimg) {
        this.frontOcrimg = frontOcrimg;
    }

    public String getOcrIdNo() {
        return ocrIdNo;
    }

    public void setOcrIdNo(String ocrIdNo) {
        this.ocrIdNo = ocrIdNo;
    }

}
