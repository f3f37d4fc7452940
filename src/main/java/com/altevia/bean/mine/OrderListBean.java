/*
 * Holds a list of orders. Each order has a creation time, loan amount, periods, status text and
 * status code, all as strings. The list stays null if nothing fills it.
 */
package com.altevia.bean.mine;

import java.util.List;

public class OrderListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String creatTime;
        private String loanAmount;
        private String periods;
        private String statusInfo;
        private String statusCode;

        public String getCreatTime() {
            return creatTime;
        }

        public String getLoanAmount() {
            return loanAmount;
        }

        public String getPeriods() {
            return periods;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public String getStatusCode() {
            return statusCode;
        }
    }
}
