package com.altevia.bean.credit;

/**
 * Alipay QR code (verCodeBase64), the scan status and the pre-authorisation results (status, remark).
 */
public class QrCodeBean {

    private int status;
    private String remark;
    private String verCodeBase64;

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getVerCodeBase64() {
        return verCodeBase64;
    }
}
