/*
 * Holds a display message, an operation result and a total consumption figure, all as strings, on
 * top of whatever BaseBean carries.
 */
package com.altevia.bean.etake;

import com.altevia.bean.BaseBean;

/**
 * Description: 借款弹窗
 */
public class ConsumeTotalBean extends BaseBean {
    private String displayInfo;
    /**
     * Unlike the boolean operationResult in other beans here, this one is a String, so a check
     * must compare text rather than test a flag.
     */
    private String operationResult;
    private String totleConsume;

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
    }

    public String getTotleConsume() {
        return totleConsume;
    }

    public void setTotleConsume(String totleConsume) {
        this.totleConsume = totleConsume;
    }
}
