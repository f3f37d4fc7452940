/*
 * Holds one result flag, which stays false unless something sets it true.
 */
package com.altevia.bean.mine;

public class CommitAdvCloanBean {

    private boolean operationResult;

    public boolean isOperationResult() {
        return operationResult;
    }
}
