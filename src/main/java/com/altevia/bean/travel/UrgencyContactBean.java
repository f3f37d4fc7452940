/*
 * Gathers two emergency contacts, a family one and an other one, each with a name, a phone number
 * and an int relation code, and isFinish tells whether all six values are present. A string counts
 * as missing when it is null, and a relation code counts as missing when it is 0, the int default.
 */
package com.altevia.bean.travel;

import java.io.Serializable;

public class UrgencyContactBean implements Serializable {

// 紧急联系人名字
    private String familyContactName;
    //紧急联系人手机号
    private String familyContactMobile;
    //紧急联系人名字
    private String otherContactName;
    //紧急联系人手机号
    private String otherContactMobile;
    //与紧急联系人关系
    private int familyContactRelation;
    //紧急联系人关系
    private int otherContactRelation;

    /**
     * Requires all six at once: e.g. both names and phones set but otherContactRelation still 0
     * gives false; a blank string still passes because only null is checked.
     */
    public boolean isFinish() {
        if (familyContactName != null && familyContactMobile != null && otherContactName != null &&
                otherContactMobile != null && 0 != familyContactRelation && 0 != otherContactRelation)
            return true;
        else
            return false;
    }

    public String getFamilyContactName() {
        return familyContactName;
    }
    public void setFamilyContactName(String familyContactName) {
        this.familyContactName = familyContactName;
    }
    public String getFamilyContactMobile() {
        return familyContactMobile;
    }
    public void setFamilyContactMobile(String familyContactMobile) {
        this.familyContactMobile = familyContactMobile;
    }
    public String getOtherContactName() {
        return otherContactName;
    }
    public void setOtherContactName(String othterContactName) {
        this.otherContactName = othterContactName;
    }
    public String getOtherContactMobile() {
        return otherContactMobile;
    }
    public void setOtherContactMobile(String othterContactMobile) {
        this.otherContactMobile = othterContactMobile;
    }
    public int getFamilyContactRelation() {
        return familyContactRelation;
    }
    public void setFamilyContactRelation(int familyContactRelation) {
        this.familyContactRelation = familyContactRelation;
    }
    public int getOtherContactRelation() {
        return otherContactRelation;
    }
    public void setOtherContactRelation(int otherContactRelation) {
        this.otherContactRelation = otherContactRelation;
    }


}
