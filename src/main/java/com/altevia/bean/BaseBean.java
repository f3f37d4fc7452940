package com.altevia.bean;

import java.io.Serializable;

/**
 * Status and message shared by the beans that extend it; DueBillBean also carries a picked item or
 * a signature result on EventBus in them.
 */
public class BaseBean implements Serializable {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
