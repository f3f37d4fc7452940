/*
 * Keeps one process-wide UserData in a static field. getInstance creates an empty one through the
 * private constructor when none exists. setUserData either clears the field or replaces it with
 * the given object. Because it extends ResultBean, the object also carries the response fields.
 */
package com.altevia.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 用户数据单例，包含userInfo和creditBean
 */
public class UserData extends ResultBean implements Serializable {

    @Expose
    protected UserBean userInfo;

    @Expose
    protected CreditBean creditBean;

    @Override
    public String toString() {
        return "UserData(" +
                "super=" + super.toString() +
                ", userInfo=" + getUserInfo() +
                ", creditBean=" + getCreditBean() +
                ")";
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public CreditBean getCreditBean() {
        return creditBean;
    }

    public void setCreditBean(CreditBean creditBean) {
        this.creditBean = creditBean;
    }


    private UserData() {
    }

    private static UserData userData;

    /**
     * After setUserData(null), the next call creates a fresh instance whose userInfo and
     * creditBean are null. Nothing here synchronizes this check.
     */
    public static UserData getInstance() {
        if (userData == null) {
            userData = new UserData();
        }
        return userData;
    }

    /**
     * 设置全局用户数据，传null时清空
     */
    public static void setUserData(UserData model) {
        if (model == null) {
            userData = null;

        } else {
            userData = getInstance();
            userData = model;
        }

    }
}
