/*
 * Holds the reply to a travel order submission: display text, order id, operation status and down
 * payment, all kept as strings, on top of the fields from BaseBean.
 */
package com.altevia.bean.travel;

import com.google.gson.annotations.Expose;
import com.altevia.bean.BaseBean;

public class TravelOrderCommitBean extends BaseBean {
    @Expose
    private String displayInfo;
    @Expose
    private String orderId;
    @Expose
    private String operationStatus;
    @Expose
    private String downPayment;

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }
}
