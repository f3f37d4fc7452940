/*
 * Holds a title and a checked flag as public fields, both set by the constructor.
 */
package com.altevia.bean;

/**
 * 可勾选的条目选项封装
 */
public class ItemSelectionBean {
    public ItemSelectionBean(boolean isChecked, String title) {
        this.isChecked = isChecked;
        this.title = title;
    }

    public boolean isChecked;
    public String title;
}
