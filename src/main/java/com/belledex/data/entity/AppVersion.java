/*
 * Carries the result of an upgrade check: a download URL, two upgrade flags, a notice text, a
 * numeric version and a display version. The bean only stores values and decides nothing about
 * forced or optional upgrades. Each String getter maps null to "", so an absent URL or notice
 * reads as empty.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Latest app version (api checkUpgrade). The flags keep the JSON names isForceUpgrade and
 * isNeedUpgrade, hence the isIs... accessors.
 */
public class AppVersion implements Serializable {
    private static final long serialVersionUID = 1L;

    private String apkUrl;
    /**
     * Both flags stay false unless set, so an unset result reads as neither forced nor needed.
     */
    private boolean isForceUpgrade;
    private boolean isNeedUpgrade;
    private String notice;
    /**
     * Stays 0 unless set, unlike the String fields, which read as "" when unset.
     */
    private int versionCode;
    private String versionName;

    public String getApkUrl() {
        return apkUrl == null ? "" : apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public boolean isIsForceUpgrade() {
        return isForceUpgrade;
    }

    public void setIsForceUpgrade(boolean isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
    }

    public boolean isIsNeedUpgrade() {
        return isNeedUpgrade;
    }

    public void setIsNeedUpgrade(boolean isNeedUpgrade) {
        this.isNeedUpgrade = isNeedUpgrade;
    }

    public String getNotice() {
        return notice == null ? "" : notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName == null ? "" : versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
