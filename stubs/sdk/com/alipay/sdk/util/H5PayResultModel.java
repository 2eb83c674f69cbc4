/* Stand-in for Alipay SDK H5PayResultModel (not served here): result code of an H5 payment and the
 * page to return to. */
package com.alipay.sdk.util;

public class H5PayResultModel {

    private final String mResultCode;
    private final String mReturnUrl;

    public H5PayResultModel(String resultCode, String returnUrl) {
        mResultCode = resultCode;
        mReturnUrl = returnUrl;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public String getReturnUrl() {
        return mReturnUrl;
    }
}
