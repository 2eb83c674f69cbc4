package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Wallet summary (api getAccountInfo).
 */
public class AccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private double totalSum;
    private String easyUrl;

    public double getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(double totalSum) {
        this.totalSum = totalSum;
    }

    public String getEasyUrl() {
        return easyUrl == null ? "" : easyUrl;
    }

    public void setEasyUrl(String easyUrl) {
        this.easyUrl = easyUrl;
    }
}
