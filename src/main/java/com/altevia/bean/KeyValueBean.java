/*
 * Serializable key/value pair with both fields marked @Expose for Gson and setters that return
 * this for chaining. toString shows only the value, and equals and hashCode use only the key.
 */
package com.altevia.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 封装键值对到bean
 */
public class KeyValueBean  implements Serializable{

    @Expose
    private String key;
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

    public KeyValueBean setValue(String value) {
        this.value = value;
        return this;
    }

    public String getKey() {
        return key;
    }

    public KeyValueBean setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * @description 只展示value
     */
    @Override
    public String toString() {
        return value;
    }

    /**
     * @description 只按key比较
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        KeyValueBean that = (KeyValueBean) o;

        // Two beans with the same key but different values are equal, so a hashed set keeps only
        // one of them; a null key makes equals and hashCode throw NullPointerException.
        return key.equals(that.key);

    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
