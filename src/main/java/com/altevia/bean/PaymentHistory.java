/*
 * Serializable payment record whose six fields are all strings marked @Expose for Gson. No field
 * is parsed or checked here, so any date, time or money formatting is left to the code that reads
 * them. Each setter returns this.
 */
package com.altevia.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PaymentHistory implements Serializable {
    @Expose
    protected String payTime;
    @Expose
    protected String payDate;
    @Expose
    protected String money;
    @Expose
    protected String billDate;
    @Expose
    protected String year;
    @Expose
    protected String month;

    public String getMonth() {
        return month;
    }

    /**
     * Returning this allows a chain such as new PaymentHistory().setYear(y).setMonth(m).
     */
    public PaymentHistory setMonth(String month) {
        this.month = month;
        return this;
    }

    public String getYear() {
        return year;
    }

    public PaymentHistory setYear(String year) {
        this.year = year;
        return this;
    }

    public String getBillDate() {
        return billDate;
    }

    public PaymentHistory setBillDate(String billDate) {
        this.billDate = billDate;
        return this;
    }

    public String getMoney() {
        return money;
    }

    public PaymentHistory setMoney(String money) {
        this.money = money;
        return this;
    }

    public String getPayDate() {
        return payDate;
    }

    public PaymentHistory setPayDate(String payDate) {
        this.payDate = payDate;
        return this;
    }

    public String getPayTime() {
        return payTime;
    }

    public PaymentHistory setPayTime(String payTime) {
        this.payTime = payTime;
        return this;
    }
}
