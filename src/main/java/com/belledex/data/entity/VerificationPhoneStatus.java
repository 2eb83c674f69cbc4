/*
 * Holds an int and two booleans, which read as 0 or false until set.
 */
package com.belledex.data.entity;

import java.io.Serializable;

public class VerificationPhoneStatus implements Serializable {

    private static final long serialVersionUID = 4028922061345168332L;


    /**
     * forcePopupTime : 0
     * isForceVerified : true
     * isVerified : true
     */


    private int forcePopupTime;
    /**
     * The field names start with "is", so the getters become isIsForceVerified and isIsVerified
     * and the setters become setIsForceVerified and setIsVerified.
     */
    private boolean isForceVerified;
    private boolean isVerified;


    // 强制验证的时间
    public int getForcePopupTime() {
        // Returns 0 when unset, which matches the sample value above.
        return forcePopupTime;
    }

    public void setForcePopupTime(int forcePopupTime) {
        this.forcePopupTime = forcePopupTime;
    }

    //是否强制验证
    public boolean isIsForceVerified() {
        return isForceVerified;
    }

    public void setIsForceVerified(boolean isForceVerified) {
        this.isForceVerified = isForceVerified;
    }

    //是否已验证
    public boolean isIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }
}
