/*
 * Collects job details that are filled in step by step, and isFinish reports when every required
 * value has been set. The two int codes count as unset at 0, the wage strings at null, and
 * socialSecurityType at -1.
 */
package com.altevia.bean.travel;

import java.io.Serializable;

public class JobInfoBean implements Serializable {

    private int jobType;
    private  int jobcategory;
    private String cardWages;
    private String cashWages;
    // -1 means not yet selected
    private int socialSecurityType= -1;

    /**
     * Wages count as present whenever non-null, even if blank; socialSecurityType 0 passes while
     * jobType 0 fails, e.g. jobType 2, jobcategory 3, both wages set and socialSecurityType 0
     * gives true.
     */
    public boolean isFinish() {
        if (0 != jobType &&  0 != jobcategory&& cardWages != null &&  cashWages != null && socialSecurityType != -1)
          return true;
        else
            return false;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public int getJobcategory() {
        return jobcategory;
    }

    public void setJobcategory(int jobcategory) {
        this.jobcategory = jobcategory;
    }

    public String getCardWages() {
        return cardWages;
    }

    public void setCardWages(String cardWages) {
        this.cardWages = cardWages;
    }

    public String getCashWages() {
        return cashWages;
    }

    public void setCashWages(String cashWages) {
        this.cashWages = cashWages;
    }

    public int getSocialSecurityType() {
        return socialSecurityType;
    }

    public void setSocialSecurityType(int socialSecurityType) {
        this.socialSecurityType = socialSecurityType;
    }
}
