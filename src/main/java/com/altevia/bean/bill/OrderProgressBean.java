/*
 * Holds an order id, an operation status and two lists read from a reply. The progress entries
 * each have a status, a text and a finish time. The shop entries have no fields. Every value is a
 * string and nothing can be set through methods.
 */
package com.altevia.bean.bill;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * Disbursement steps of an order (account, bank, branch); progressStauts "1" is done.
 */
public class OrderProgressBean {

    @Expose
    private String operationStatus;
    @Expose
    private String orderId;
    @Expose
    private List<ProgressListBean> progressList;
    @Expose
    private List<ShopsBean> shops;

    public String getOperationStatus() {
        return operationStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<ProgressListBean> getProgressList() {
        return progressList;
    }

    public List<ShopsBean> getShops() {
        return shops;
    }

    public static class ProgressListBean {

        /**
         * Gson matches JSON keys to field names unless told otherwise, so this spelling has to
         * stay equal to the key the server sends.
         */
        @Expose
        private String progressStauts;
        @Expose
        private String progressInfo;
        @Expose
        private String finishTime;

        public String getProgressStauts() {
            return progressStauts;
        }

        public String getProgressInfo() {
            return progressInfo;
        }

        public String getFinishTime() {
            return finishTime;
        }
    }

    public static class ShopsBean {
    }
}
