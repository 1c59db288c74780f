/*
 * Plain data holder for one cash record: an amount as a double, a status string, a creation time
 * string and a gold count. Each value is a public field with a getter and setter.
 */
package com.android.reward.bean;

public class CashRecordBean {

    public double cashNum;
    public String cashStatus;
    public String createTime;
    public int goldNum;

    public double getCashNum() {
        return cashNum;
    }

    public String getCashStatus() {
        return cashStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setCashNum(double cashNum) {
        this.cashNum = cashNum;
    }

    public void setCashStatus(String cashStatus) {
        this.cashStatus = cashStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

}
