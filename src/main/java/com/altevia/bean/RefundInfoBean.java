/*
 * Holds the repayment card and a loan quote's monthly payment, period count and instalment fee as
 * read-only strings.
 */
package com.altevia.bean;

import com.google.gson.annotations.Expose;

/**
 * Repayment card and monthly figures for a loan amount and number of periods.
 */
public class RefundInfoBean {

    @Expose
    private String bankName;
    @Expose
    private String bankCardNo;
    @Expose
    private String monthlyPayment;
    @Expose
    private String periods;
    @Expose
    private String installmentFee;

    /**
     * There are no setters, so values arrive only by reflection such as Gson, and callers parse
     * the amounts themselves.
     */
    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public String getPeriods() {
        return periods;
    }

    public String getInstallmentFee() {
        return installmentFee;
    }
}
