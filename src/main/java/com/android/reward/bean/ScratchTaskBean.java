/*
 * Data holders for a scratch task. The outer class carries a card count, an id, a reward count, a
 * card image string and two ticket lists. The nested big-ticket type adds a win icon, win state
 * and icon list to the action id, card id and reward count that it shares with the small-ticket
 * type. Both nested types implement Serializable, but the outer class does not, so a single ticket
 * can be serialized while the whole task cannot.
 */
package com.android.reward.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 刮奖任务实体
 */

public class ScratchTaskBean {

    /**
     * Stored as sent; it is not checked against the size of either ticket list.
     */
    public int cardNum;
    public int id;
    public int rewardNum;
    public String scratchCardImg;
    /**
     * Either list can be null when never set; each getter returns the same list object.
     */
    public List<AppBigScratchTicketListBean> appBigScratchTicketList;
    public List<AppSmallScratchTicketListBean> appSmallScratchTicketList;

    public List<AppBigScratchTicketListBean> getAppBigScratchTicketList() {
        return appBigScratchTicketList;
    }

    public List<AppSmallScratchTicketListBean> getAppSmallScratchTicketList() {
        return appSmallScratchTicketList;
    }

    public int getCardNum() {
        return cardNum;
    }

    public int getId() {
        return id;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public String getScratchCardImg() {
        return scratchCardImg;
    }

    public void setAppBigScratchTicketList(List<AppBigScratchTicketListBean> appBigScratchTicketList) {
        this.appBigScratchTicketList = appBigScratchTicketList;
    }

    public void setAppSmallScratchTicketList(List<AppSmallScratchTicketListBean> appSmallScratchTicketList) {
        this.appSmallScratchTicketList = appSmallScratchTicketList;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setScratchCardImg(String scratchCardImg) {
        this.scratchCardImg = scratchCardImg;
    }

    /**
     * Big ticket entry. Its icon list must hold Serializable list and string types for the whole
     * entry to serialize.
     */
    public static class AppBigScratchTicketListBean implements Serializable{

        public String actionId;
        public int cardId;
        public int rewardNum;
        public String winIcon;
        /**
         * Kept as a raw integer; this class gives it no named states.
         */
        public int winState;
        public List<String> iconList;

        public String getActionId() {
            return actionId;
        }

        public int getCardId() {
            return cardId;
        }

        public List<String> getIconList() {
            return iconList;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public String getWinIcon() {
            return winIcon;
        }

        public int getWinState() {
            return winState;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public void setIconList(List<String> iconList) {
            this.iconList = iconList;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setWinIcon(String winIcon) {
            this.winIcon = winIcon;
        }

        public void setWinState(int winState) {
            this.winState = winState;
        }
    }

    /**
     * Small ticket entry, with only an action id, card id and reward count.
     */
    public static class AppSmallScratchTicketListBean implements Serializable{

        public String actionId;
        /**
         * The card id is a plain int, with no link to the outer task id enforced here.
         */
        public int cardId;
        public int rewardNum;

        public String getActionId() {
            return actionId;
        }

        public int getCardId() {
            return cardId;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }
    }


}
