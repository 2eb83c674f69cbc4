/* Stand-in for Umeng U-Share UMShareConfig (not served here): login options (kept only). */
package com.umeng.socialize;

public class UMShareConfig {

    private boolean mNeedAuthOnGetUserInfo;
    private int mSinaAuthType;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        mNeedAuthOnGetUserInfo = need;
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        mSinaAuthType = type;
        return this;
    }
}
