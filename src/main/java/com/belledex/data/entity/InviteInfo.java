/*
 * Holds two texts of invitation data: the reward total and a link to the reward rules. Both
 * getters return "" for null, so a missing total shows as empty rather than "null".
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Invitation rewards (api getInviteInfo); cumulativeMoney is an amount as text.
 */
public class InviteInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cumulativeMoney;
    private String rewardRuleUrl;

    public String getCumulativeMoney() {
        return cumulativeMoney == null ? "" : cumulativeMoney;
    }

    public void setCumulativeMoney(String cumulativeMoney) {
        this.cumulativeMoney = cumulativeMoney;
    }

    public String getRewardRuleUrl() {
        return rewardRuleUrl == null ? "" : rewardRuleUrl;
    }

    public void setRewardRuleUrl(String rewardRuleUrl) {
        this.rewardRuleUrl = rewardRuleUrl;
    }
}
