/*
 * Describes a loan's progress: a success flag, a message, the loan amount as text, and an ordered
 * list of progress steps, each with a status, a description and a finish time. The outer bean
 * extends BaseBean, and the nested static class holds no reference to it, so steps can be built on
 * their own.
 */
package com.altevia.bean.etake;

import com.altevia.bean.BaseBean;

import java.util.List;

public class ProcessBean extends BaseBean {

    private boolean operationResult;
    private String displayInfo;
    private String loanAmount;
    /**
     * Null until set or filled, so code that iterates the steps must guard against null; the list
     * keeps the order it was given in.
     */
    private List<ProgressListBean> progressList;

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public List<ProgressListBean> getProgressList() {
        return progressList;
    }

    public void setProgressList(List<ProgressListBean> progressList) {
        this.progressList = progressList;
    }

    public static class ProgressListBean {

        private String progressStauts;
        private String progressInfo;
        /**
         * Held as text, and no date parsing happens here.
         */
        private String finishTime;

        public String getProgressStauts() {
            return progressStauts;
        }

        public void setProgressStauts(String progressStauts) {
            this.progressStauts = progressStauts;
        }

        public String getProgressInfo() {
            return progressInfo;
        }

        public void setProgressInfo(String progressInfo) {
            this.progressInfo = progressInfo;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }
    }
}
