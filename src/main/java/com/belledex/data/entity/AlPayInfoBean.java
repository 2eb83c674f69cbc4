/*
 * Wraps the server's order number; a missing value reads as "" through the getter.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Order created for an Alipay recharge (api getOrderNo).
 */
public class AlPayInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String out_trade_no;

    public String getOut_trade_no() {
        return out_trade_no == null ? "" : out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
