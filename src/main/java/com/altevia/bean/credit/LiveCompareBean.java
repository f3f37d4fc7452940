/*
 * Holds one result flag, which stays false when nothing sets it.
 */
package com.altevia.bean.credit;

public class LiveCompareBean {

    private boolean operationResult;

    public boolean isOperationResult() {
        return operationResult;
    }
}
