/*
 * Holds four string values in a Serializable bean whose getters each return an empty string
 * instead of null, so callers can compare or display them without null checks. The setters store
 * whatever they are given, null included, and the substitution happens only on read.
 */
package com.belledex.data.entity;

import java.io.Serializable;

public class RealVerifyResult implements Serializable {

    private static final long serialVersionUID = 2269114423967244929L;
    /**
     * All four fields stay null until a setter or deserializer fills them, and they are only
     * turned into empty strings on the way out.
     */
    private String checkResultMsg, checkStatus, homeContentText, verifiedType;

    public String getCheckResultMsg() {
        return checkResultMsg == null ? "" : checkResultMsg;
    }

    public void setCheckResultMsg(String checkResultMsg) {
        this.checkResultMsg = checkResultMsg;
    }

    public String getCheckStatus() {
        return checkStatus == null ? "" : checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getHomeContentText() {
        return homeContentText == null ? "" : homeContentText;
    }

    public void setHomeContentText(String homeContentText) {
        this.homeContentText = homeContentText;
    }

    public String getVerifiedType() {
        return verifiedType == null ? "" : verifiedType;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }
}
