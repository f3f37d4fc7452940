/*
 * Holds the name, identity number, card number and mobile read from a card-binding start reply,
 * with getters only.
 */
package com.altevia.bean.credit;

public class BindCardInitBean {

    private String custName;
    private String identityNo;
    private String cardNo;
    private String mobile;

    public String getCustName() {
        return custName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getMobile() {
        return mobile;
    }
}
