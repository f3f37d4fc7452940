package com.altevia.bean.bill;

/**
 * Result of an early settlement: "清贷成功", "清贷未决" or "清贷失败".
 */
public class AdvCloanResultBean {

    private String operationInfo;

    public String getOperationInfo() {
        return operationInfo;
    }
}
