/*
 * Holds what a loan submission shows, all read-only. This covers per-period rows (period count,
 * monthly payment, commission), the repayment date, the first repayment time, the order id, the
 * repayment card and the monthly service and interest rates. Every value is a string and there are
 * no setters, so the fields are filled by reflection and callers parse numbers themselves.
 */
package com.altevia.bean.bill;

import java.util.List;

public class SubmitBean {

    private List<DetailListBean> detailList;
    private String repaymentDate;
    private String firstrepaymentTime;
    private String orderId;
    private BankCardBean bankCard;
    /**
     * Resolves to the nested SubmitBean.CreditBean below, which shadows
     * com.altevia.bean.CreditBean inside this class; the two are unrelated types.
     */
    private CreditBean credit;

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public String getFirstrepaymentTime() {
        return firstrepaymentTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public BankCardBean getBankCard() {
        return bankCard;
    }

    public CreditBean getCredit() {
        return credit;
    }

    public static class DetailListBean {

        private String periods;
        private String monthPayment;
        private String commission;

        public String getPeriods() {
            return periods;
        }

        public String getMonthPayment() {
            return monthPayment;
        }

        public String getCommission() {
            return commission;
        }
    }

    public static class BankCardBean {

        private String cardId;
        private String bankName;
        private String bankCardNo;

        public String getCardId() {
            return cardId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }
    }

    public static class CreditBean {

        private String consumeMonthlyServiceRate;
        private String monthlyInterestRate;

        public String getConsumeMonthlyServiceRate() {
            return consumeMonthlyServiceRate;
        }

        public String getMonthlyInterestRate() {
            return monthlyInterestRate;
        }
    }
}
