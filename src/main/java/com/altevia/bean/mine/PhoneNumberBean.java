package com.altevia.bean.mine;

/**
 * EventBus event: the phone number a logged-out user leaves with feedback.
 */
public class PhoneNumberBean {

    private String number;

    public PhoneNumberBean(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
