/*
 * Declares an outer class and a nested class, neither with any fields.
 */
package com.altevia.bean.home;

public class GoodBean {

    public static class ListBean {
    }
}
