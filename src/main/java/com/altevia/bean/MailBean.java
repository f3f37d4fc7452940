/*
 * Serializable holder for an int icon and a url, with setters that return this so they can be
 * chained.
 */
package com.altevia.bean;

import java.io.Serializable;

public class MailBean implements Serializable {
    protected int icon;
    protected String url;

    @Override
    public String toString() {
        // super.toString here is Object's, which gives the class name and hash code ahead of the
        // two fields.
        return "MailBean(" +
                "super=" +   super.toString()+
                ", icon=" + getIcon() +
                ", url=" + getUrl() +
                ")";
    }

    public int getIcon() {
        return icon;
    }

    public MailBean setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public MailBean setUrl(String url) {
        this.url = url;
        return this;
    }
}
