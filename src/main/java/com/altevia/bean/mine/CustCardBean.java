/*
 * Holds a bank name and card number; QryAdvCloanBean.BankCardBean reuses it by extending it.
 */
package com.altevia.bean.mine;

public class CustCardBean {

    private String bankName;
    private String bankCardNo;

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }
}
