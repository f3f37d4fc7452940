/*
 * Models a list of travel products, where each entry is a TravelListBean whose eight attributes,
 * price and purchase quantity included, are all strings. The outer class adds only the list to
 * what BaseBean provides, and entries are plain getter-setter holders with no parsing or
 * validation.
 */
package com.altevia.bean.travel;

import com.google.gson.annotations.Expose;
import com.altevia.bean.BaseBean;

import java.util.List;

public class TravelTouristBean extends BaseBean {

    /**
     * The list is returned and stored by reference, so editing the returned list changes this
     * bean's contents; it stays null until set or filled.
     */
    @Expose
    private List<TravelListBean> travelList;

    public List<TravelListBean> getTravelList() {
        return travelList;
    }

    public void setTravelList(List<TravelListBean> travelList) {
        this.travelList = travelList;
    }

    public static class TravelListBean {
        @Expose
        private String travelId;
        @Expose
        private String travelName;
        @Expose
        private String travelImageURL;
        /**
         * Price and purchaseQty are strings, so callers must parse them before doing arithmetic
         * and handle text that is not a number.
         */
        @Expose
        private String travelPrice;
        @Expose
        private String supplierCode;
        @Expose
        private String travelType;
        @Expose
        private String purchaseQty;
        @Expose
        private String supplierName;

        public String getTravelId() {
            return travelId;
        }

        public void setTravelId(String travelId) {
            this.travelId = travelId;
        }

        public String getTravelName() {
            return travelName;
        }

        public void setTravelName(String travelName) {
            this.travelName = travelName;
        }

        public String getTravelImageURL() {
            return travelImageURL;
        }

        public void setTravelImageURL(String travelImageURL) {
            this.travelImageURL = travelImageURL;
        }

        public String getTravelPrice() {
            return travelPrice;
        }

        public void setTravelPrice(String travelPrice) {
            this.travelPrice = travelPrice;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public void setSupplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
        }

        public String getTravelType() {
            return travelType;
        }

        public void setTravelType(String travelType) {
            this.travelType = travelType;
        }

        public String getPurchaseQty() {
            return purchaseQty;
        }

        public void setPurchaseQty(String purchaseQty) {
            this.purchaseQty = purchaseQty;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }
    }
}
