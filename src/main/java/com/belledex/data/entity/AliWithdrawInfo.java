package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Result of a withdrawal (api withdraw); passed on as the Serializable extra "cashResult".
 * price and realPrice are amounts as text, serviceCharge a percentage as text.
 */
public class AliWithdrawInfo implements Serializable {
    /**
     * A fixed id so the "cashResult" extra deserializes with this same class.
     */
    private static final long serialVersionUID = 1L;

    private String accountNo;
    private String price;
    private String realPrice;
    private String serviceCharge;

    public String getAccountNo() {
        return accountNo == null ? "" : accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * Text as sent, "" when absent; nothing here parses it.
     */
    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRealPrice() {
        return realPrice == null ? "" : realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    /**
     * The percentage as text, "" when absent.
     */
    public String getServiceCharge() {
        return serviceCharge == null ? "" : serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }
}
