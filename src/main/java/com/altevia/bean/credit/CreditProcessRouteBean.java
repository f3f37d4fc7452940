package com.altevia.bean.credit;

/**
 * The credit step the server routes the user to.
 */
public class CreditProcessRouteBean {

    private int code;

    public int getCode() {
        return code;
    }
}
