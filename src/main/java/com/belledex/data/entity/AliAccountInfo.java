/*
 * Holds the Alipay account name and number the server returns. Both getters turn a missing value
 * into "", so the values can be shown as they are.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Alipay account saved for withdrawals (api setAccount).
 */
public class AliAccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accountName;
    private String accountNo;

    public String getAccountName() {
        return accountName == null ? "" : accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNo() {
        return accountNo == null ? "" : accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
}
