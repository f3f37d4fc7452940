/*
 * Pairs a product type with its list of home-page goods, both exposed as public fields.
 */
package com.altevia.bean.home;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * <p/>
 * 首页的。具体商品类型的数据
 */
public class HomeCategoryBean {
    @Expose
    public List<GoodBean.ListBean> list;
    @Expose
    public String productType;
}
