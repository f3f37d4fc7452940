package com.altevia.bean.bill;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * One entry per period: the date and the amount (yuan) to repay.
 */
public class RepaymentPlanBean {

    @Expose
    private List<PlanListBean> planList;

    public List<PlanListBean> getPlanList() {
        return planList;
    }

    public static class PlanListBean {

        @Expose
        private String payDate;
        @Expose
        private String payment;

        public String getPayDate() {
            return payDate;
        }

        public String getPayment() {
            return payment;
        }
    }
}
