/*
 * Carries the outcome of a video frame check. A missing type reads as 0, not the passing value 1,
 * so an incomplete response does not read as passed. getErrorMsg returns an empty string instead
 * of null.
 */
package com.belledex.data.entity.appraisal;

import java.io.Serializable;

/**
 * Video frame check result; videoPornProcessType 1 passes, otherwise errorMsg says why.
 */
public class AppraisalVideoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private int videoPornProcessType;
    private String errorMsg;

    public int getVideoPornProcessType() {
        return videoPornProcessType;
    }

    public void setVideoPornProcessType(int videoPornProcessType) {
        this.videoPornProcessType = videoPornProcessType;
    }

    public String getErrorMsg() {
        return errorMsg == null ? "" : errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
