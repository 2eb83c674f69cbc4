/* Stand-in for Alipay SDK H5PayCallback (not served here): answer to an intercepted H5 payment. */
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {

    void onPayResult(H5PayResultModel result);
}
