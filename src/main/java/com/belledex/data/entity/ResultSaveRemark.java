/*
 * Holds two strings and an int flag, and only the id getter maps null to an empty string.
 */
package com.belledex.data.entity;

import java.io.Serializable;

public class ResultSaveRemark implements Serializable {

    private static final long serialVersionUID = 7477883644267827413L;
    private String markCustomerId;
    private String remark;
    /**
     * A plain int that reads 0 when unset.
     */
    private int upperLimitFlag;

    public String getMarkCustomerId() {
        return markCustomerId == null ? "" : markCustomerId;
    }

    public void setMarkCustomerId(String markCustomerId) {
        this.markCustomerId = markCustomerId;
    }

    /**
     * Unlike getMarkCustomerId, this returns the raw field, so a caller can get null here.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getUpperLimitFlag() {
        return upperLimitFlag;
    }

    public void setUpperLimitFlag(int upperLimitFlag) {
        this.upperLimitFlag = upperLimitFlag;
    }
}
