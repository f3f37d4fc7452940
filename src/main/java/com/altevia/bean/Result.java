/*
 * Extends ResultBean with an operationStatus string marked @Expose, and adds it after ResultBean's
 * fields in toString.
 */
package com.altevia.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Result extends ResultBean implements Serializable {


    @Expose
    protected String operationStatus;

    @Override
    public String toString() {
        return "Result(" +
                "super=" + super.toString() +
                ", operationStatus=" + getOperationStatus() +
                ")";
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    /**
     * Unlike the chained bean setters, this one returns nothing.
     */
    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

}
