/*
 * Holds identity-card data as plain mutable properties: holder name, card number, address,
 * validity period, image paths for the card sides and a hand-held photo, an OCR image, a phone
 * number, a token, and a status code with its description. Every getter returns the field as
 * stored and every setter overwrites it without checks, so nothing is validated or converted here.
 */
package com.altevia.bean.travel;

public class IDCardDataBean {
    private String mfAppToken;
    //到期时间，long 时间戳
    private long idBackOverDate;
    private String Name;

    private int statusCode;

    private String statusDescription;
    /**
     * Defaults to false and is read through isNeedSyn rather than a get-style accessor.
     */
    private boolean needSyn;

    private String ValidPeriod;
    private String backImgRelUrl;
    private String Address;
    private String handImgRelUrl;
    private String ocrimg;
    //手机号
    private String mobileNo;
    private String fontImgRelUrl;

    public String getMfAppToken() {
        return mfAppToken;
    }

    public void setMfAppToken(String mfAppToken) {
        this.mfAppToken = mfAppToken;
    }

    public long getIdBackOverDate() {
        return idBackOverDate;
    }

    public void setIdBackOverDate(long idBackOverDate) {
        this.idBackOverDate = idBackOverDate;
    }

    public String getName() {
        return Name;
    }

    /**
     * Assigns the capitalized field directly; no this qualifier is needed because the parameter
     * name differs in case.
     */
    public void setName(String name) {
        Name = name;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public boolean isNeedSyn() {
        return needSyn;
    }

    public void setNeedSyn(boolean needSyn) {
        this.needSyn = needSyn;
    }

    public String getValidPeriod() {
        return ValidPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        ValidPeriod = validPeriod;
    }

    public String getBackImgRelUrl() {
        return backImgRelUrl;
    }

    public void setBackImgRelUrl(String backImgRelUrl) {
        this.backImgRelUrl = backImgRelUrl;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getHandImgRelUrl() {
        return handImgRelUrl;
    }

    public void setHandImgRelUrl(String handImgRelUrl) {
        this.handImgRelUrl = handImgRelUrl;
    }

    public String getOcrimg() {
        return ocrimg;
    }

    public void setOcrimg(String ocrimg) {
        this.ocrimg = ocrimg;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getFontImgRelUrl() {
        return fontImgRelUrl;
    }

    public void setFontImgRelUrl(String fontImgRelUrl) {
        this.fontImgRelUrl = fontImgRelUrl;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    /**
     * Declared after its accessors, which Java allows; it is reached only through getCardNo and
     * setCardNo.
     */
    private String CardNo;
}
