/*
 * Holds the reply to a code login: a success flag, a message, the app token, a sync flag and a
 * nested user profile. Every field is marked @Expose, so a Gson that honours only exposed fields
 * still maps each one. The nested UserInfoBean is filled from the userInfo key by default.
 */
package com.altevia.bean.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p/>
 * 验证码登录
 */
public class LoginBean {
    @Expose
    private boolean operationResult;
    @Expose
    private String displayInfo;
    @Expose
    private String mfAppToken;// 登录获取的mfAppToken(供其他接口的token参数使用)
    /**
     * The JSON key is needSyn while the field is isNeedSyn, and the annotation binds the two;
     * isNeedSyn and setNeedSyn follow boolean-property naming for needSyn. Renaming the field is
     * harmless, but removing the annotation would make Gson look for the key isNeedSyn instead.
     */
    @Expose
    @SerializedName("needSyn")
    private boolean isNeedSyn;
    /**
     * Null until set, so calling its getters without a check fails when the reply has no user
     * object.
     */
    @Expose
    private UserInfoBean userInfo;

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }


    public String getMfAppToken() {
        return mfAppToken;
    }

    public void setMfAppToken(String mfAppToken) {
        this.mfAppToken = mfAppToken;
    }

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isNeedSyn() {
        return isNeedSyn;
    }

    public void setNeedSyn(boolean needSyn) {
        isNeedSyn = needSyn;
    }

    public static class UserInfoBean {
        @Expose
        private String headImageUrl;
        @Expose
        private String creditStatus;
        @Expose
        private String loginName;
        @Expose
        private String realName;
        @Expose
        private String mobileNo;
        /**
         * The annotation repeats the field name, which pins the key to idcard even if a field
         * naming policy is set on the Gson instance.
         */
        @Expose
        @SerializedName("idcard")
        private String idcard;

        public String getCreditStatus() {
            return creditStatus;
        }

        public void setCreditStatus(String creditStatus) {
            this.creditStatus = creditStatus;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }
    }
}
