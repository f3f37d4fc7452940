/*
 * Common response base holding displayInfo, displayLevel and operationResult, all marked @Expose.
 * Result and UserData extend it and include its toString through super. The boolean
 * operationResult stays false unless it is set or deserialized.
 */
package com.altevia.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;


public class ResultBean implements Serializable {

    @Expose
    protected String displayInfo;
    @Expose
    protected String displayLevel;
    @Expose
    protected boolean operationResult;


    @Override
    public String toString() {
        // Values are read through the getters, so subclasses that override them change this
        // output.
        return "ResultBean(" +
                "displayInfo=" + getDisplayInfo() +
                ", displayLevel=" + getDisplayLevel() +
                ", operationResult=" + isOperationResult() +
                ")";
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String  getDisplayLevel() {
        return displayLevel;
    }

    public void setDisplayLevel(String  displayLevel) {
        this.displayLevel = displayLevel;
    }

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }
}
