package com.altevia.bean;

import com.google.gson.annotations.Expose;

/**
 * Reply to creating a loan order: operationStatus "1" is success, otherwise displayInfo says why.
 */
public class CreditResultBean {

    @Expose
    private String operationStatus;
    @Expose
    private String displayInfo;

    public String getOperationStatus() {
        return operationStatus;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }
}
