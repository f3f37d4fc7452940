package com.altevia.bean.travel;

/**
 * EventBus event: the emergency contact picked from the phone's contacts.
 */
public class ContactBean {

    private String name;
    private String mobile;

    public ContactBean(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
