/*
 * Holds the reply to sending a code: a success flag, a message to show and a code string,
 * alongside whatever BaseBean carries.
 */
package com.altevia.bean.login;

import com.altevia.bean.BaseBean;

/**
 * Description: 发送验证码
 */
public class SmsBean extends BaseBean {

    private boolean operationResult;
    private String displayInfo;
    /**
     * Null until set, and a plain String with no format check.
     */
    private String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
