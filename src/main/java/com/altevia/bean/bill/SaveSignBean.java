/*
 * Carries the reply to saving a signature: a success flag, a message and a signature id. All three
 * fields are @Expose, so a Gson that maps only annotated fields still handles each one, and signId
 * being declared after the accessors changes nothing.
 */
package com.altevia.bean.bill;

import com.google.gson.annotations.Expose;

/**
 * <p/>
 * 电子签名保存的
 */
public class SaveSignBean {
    @Expose
    private boolean operationResult;
    @Expose
    private String displayInfo;

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    @Expose

    private String signId;
}
