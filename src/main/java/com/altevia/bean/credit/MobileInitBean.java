/*
 * Holds a status reply from a mobile setup step: a numeric code and its description, an untyped
 * result, a token, the next process code, a website and a base64 verification-code string.
 */
package com.altevia.bean.credit;

public class MobileInitBean {

    private int StatusCode;
    private String StatusDescription;
    /**
     * Typed Object, so its shape is whatever the parser built; callers must check the runtime type
     * before casting.
     */
    private Object Result;
    private String Token;
    private String nextProCode;
    private String Website;
    private String VerCodeBase64;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getVerCodeBase64() {
        return VerCodeBase64;
    }

    public void setVerCodeBase64(String VerCodeBase64) {
        this.VerCodeBase64 = VerCodeBase64;
    }

    public Object getResult() {
        return Result;
    }

    public void setResult(Object Result) {
        this.Result = Result;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getNextProCode() {
        return nextProCode;
    }

    public void setNextProCode(String nextProCode) {
        this.nextProCode = nextProCode;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getStatusDescription() {
        return StatusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        StatusDescription = statusDescription;
    }
}
