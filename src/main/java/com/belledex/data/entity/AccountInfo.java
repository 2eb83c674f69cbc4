/*
 * Carries the wallet balance, a URL and the saved payout account as the server sends them.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Wallet summary (api getAccountInfo).
 */
public class AccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private double totalSum;
    private String easyUrl;
    /** The saved Alipay account, if any. */
    private String accountName;
    private String accountNo;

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

    public String getAccountName() {
        // Unlike getEasyUrl, these two return null when no account was saved, so callers must
        // check for null.
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }
}
