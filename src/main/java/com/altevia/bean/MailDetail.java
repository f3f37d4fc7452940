/*
 * Serializable holder for the icon, mail and lastTime strings, all marked @Expose for Gson, with
 * setters that return this so a record can be built in one chained expression.
 */
package com.altevia.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MailDetail implements Serializable {
    @Expose
    protected String icon;
    @Expose
    protected String mail;
    @Expose
    protected String lastTime;

    @Override
    public String toString() {
        // Object's toString supplies the class name and hash code, followed by the three fields
        // read through their getters.
        return "MailDetail(" +
                "super=" + super.toString() +
                ", icon=" + getIcon() +
                ", mail=" + getMail() +
                ", lastTime=" + getLastTime() +
                ")";
    }

    public String getIcon() {
        return icon;
    }

    public MailDetail setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getMail() {
        return mail;
    }

    public MailDetail setMail(String mail) {
        this.mail = mail;
        return this;
    }

    public String getLastTime() {
        return lastTime;
    }

    public MailDetail setLastTime(String lastTime) {
        this.lastTime = lastTime;
        return this;
    }
}
