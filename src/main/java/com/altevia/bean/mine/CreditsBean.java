/*
 * Carries credit limits and status: total and available quota and a reset time as strings,
 * orderStatus as text, and custStatus as an int code.
 */
package com.altevia.bean.mine;

import com.altevia.bean.BaseBean;

/**
 * Description: 查询额度/订单状态
 */
public class CreditsBean extends BaseBean {

    /**
     * The quotas are strings, so comparing or summing them needs parsing first, and no numeric
     * check is made here.
     */
    private String totalQuota;
    private String refuseResetTime;
    private String availableQuota;
    private String orderStatus;// 项目：待提款,审批中,待用款
    //    0: 未信审,1: 信审通过,2: 信审拒批,3: 合同待签,
//            4:打款待确认,5:确认完成待打款,6:打款完成待激活,7:激活完成待生成卡信息,
//            8:卡信息生成待开户,9:开户完成待进件,10:进件完成待开卡,11:卡开启,12:卡注销,13:还清.
    private int custStatus;

    public String getTotalQuota() {
        return totalQuota;
    }

    public void setTotalQuota(String totalQuota) {
        this.totalQuota = totalQuota;
    }

    public String getAvailableQuota() {
        return availableQuota;
    }

    public void setAvailableQuota(String availableQuota) {
        this.availableQuota = availableQuota;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getRefuseResetTime() {
        return refuseResetTime;
    }

    public void setRefuseResetTime(String refuseResetTime) {
        this.refuseResetTime = refuseResetTime;
    }

    /**
     * Returns 0 when never set, which is the same value as the first listed code, so an unset
     * status reads as that code.
     */
    public int getCustStatus() {
        return custStatus;
    }

    public void setCustStatus(int custStatus) {
        this.custStatus = custStatus;
    }
}
