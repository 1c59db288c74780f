/*
 * Data holder for a lucky result: an action id, a reward count and a sort value, each a public
 * field with accessors.
 */
package com.android.reward.bean;

public class LuckyDataBean {
    public String actionId;
    public int rewardNum;
    /**
     * Only stored here; this class does no ordering by it.
     */
    public int sort;

    public String getActionId() {
        return actionId;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getSort() {
        return sort;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
