/*
 * Carries the outcome of an image check. A missing status reads as 0, which is not the passing
 * value 1, so an incomplete response does not read as passed. getErrorMsg returns an empty string
 * instead of null.
 */
package com.belledex.data.entity.appraisal;

import java.io.Serializable;

/**
 * Image check result; imagePassStatus 1 passes, otherwise errorMsg says why.
 */
public class AppraisalImageResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private int imagePassStatus;
    private String errorMsg;

    public int getImagePassStatus() {
        return imagePassStatus;
    }

    public void setImagePassStatus(int imagePassStatus) {
        this.imagePassStatus = imagePassStatus;
    }

    public String getErrorMsg() {
        return errorMsg == null ? "" : errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
