/*
 * Holds the invitation ranking: the current user's reward and place as text, plus a list of ranked
 * entries. Each entry has an id, a numeric place and a reward text. Text getters return an empty
 * string in place of null; the list getter returns the field as is.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Invitation ranking (api getInviteRanking); number is my place as text, "无" when not ranked.
 */
public class RankInviteBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String myShareReward;
    /**
     * A String rather than an int because it can hold non-numeric text such as the not-ranked
     * marker, so parsing it needs a check first.
     */
    private String number;
    private List<RankingListBean> rankingList;

    public String getMyShareReward() {
        return myShareReward == null ? "" : myShareReward;
    }

    public void setMyShareReward(String myShareReward) {
        this.myShareReward = myShareReward;
    }

    public String getNumber() {
        return number == null ? "" : number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<RankingListBean> getRankingList() {
        return rankingList;
    }

    public void setRankingList(List<RankingListBean> rankingList) {
        this.rankingList = rankingList;
    }

    public static class RankingListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String customerId;
        /**
         * Numeric place of this entry; 0 when absent.
         */
        private int no;
        private String reward;

        public String getCustomerId() {
            return customerId == null ? "" : customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public String getReward() {
            return reward == null ? "" : reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }
}
