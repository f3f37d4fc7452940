/*
 * Holds an outstanding bill: total, principal, overdue principal and overdue interest amounts, a
 * loan day, a settled flag, and the repayment account's number, name and bank code. Each accessor
 * only reads or writes one field, and nothing here derives one amount from another.
 */
package com.altevia.bean.mine;

import com.altevia.bean.BaseBean;

/**
 * Description: 欠款账单
 */
public class DueBillBean extends BaseBean {

    /**
     * All amounts are strings, so any sum or comparison must parse them first, and an amount that
     * was never set stays null.
     */
    private String totalAmt;
    private String accountNo;
    private String principalAmt;
    /**
     * The getter is isIsSettle and the setter setIsSettle, so bean tools see a property named
     * isSettle rather than settle, and a mapper that binds by field uses isSettle as the key.
     */
    private boolean isSettle;
    private String overDuePrincipalAmt;
    private String loanDay;
    private String bankCode;
    private String overDueInterestAmt;
    private String accountName;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getPrincipalAmt() {
        return principalAmt;
    }

    public void setPrincipalAmt(String principalAmt) {
        this.principalAmt = principalAmt;
    }

    public boolean isIsSettle() {
        return isSettle;
    }

    public void setIsSettle(boolean isSettle) {
        this.isSettle = isSettle;
    }

    public String getOverDuePrincipalAmt() {
        return overDuePrincipalAmt;
    }

    public void setOverDuePrincipalAmt(String overDuePrincipalAmt) {
        this.overDuePrincipalAmt = overDuePrincipalAmt;
    }

    public String getLoanDay() {
        return loanDay;
    }

    public void setLoanDay(String loanDay) {
        this.loanDay = loanDay;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getOverDueInterestAmt() {
        return overDueInterestAmt;
    }

    public void setOverDueInterestAmt(String overDueInterestAmt) {
        this.overDueInterestAmt = overDueInterestAmt;
    }
}
