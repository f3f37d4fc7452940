package com.altevia.bean.mine;

/**
 * The next repayment due; paymentTime is null when nothing is due.
 */
public class BillListBean {

    private String paymentTime;
    private double paymentAmount;
    private boolean isOverTime;

    public String getPaymentTime() {
        return paymentTime;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public boolean isIsOverTime() {
        return isOverTime;
    }
}
