package com.altevia.bean.mine;

/**
 * What settling early costs, and the card it is taken from.
 */
public class QryAdvCloanBean {

    private String repaymentAmount;
    private String capitalAmount;
    private String commissionFee;
    private String businessId;
    private BankCardBean bankCard;

    public String getRepaymentAmount() {
        return repaymentAmount;
    }

    public String getCapitalAmount() {
        return capitalAmount;
    }

    public String getCommissionFee() {
        return commissionFee;
    }

    public String getBusinessId() {
        return businessId;
    }

    public BankCardBean getBankCard() {
        return bankCard;
    }

    /**
     * The same card the wallet's card query returns.
     */
    public static class BankCardBean extends CustCardBean {
    }
}
