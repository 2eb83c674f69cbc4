/*
 * Carries the outcome of a text check. A missing status reads as 0, so an incomplete response does
 * not match the passing value 1. getErrorMsg returns an empty string instead of null.
 */
package com.belledex.data.entity.appraisal;

import java.io.Serializable;

/**
 * Text check result; passStatus 1 passes, otherwise errorMsg says why.
 */
public class AppraisalTextImResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private int passStatus;
    private String errorMsg;

    public int getPassStatus() {
        return passStatus;
    }

    public void setPassStatus(int passStatus) {
        this.passStatus = passStatus;
    }

    public String getErrorMsg() {
        return errorMsg == null ? "" : errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
