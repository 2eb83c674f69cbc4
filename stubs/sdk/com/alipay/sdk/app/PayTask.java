/* Stand-in for Alipay SDK PayTask (not served here): always unpaid. Every payment answers
 * resultStatus "6001" (the user cancelled); only a test may change that, through
 * setResultStatusForTest (nothing in the app calls it). */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "6001";
    private static volatile String sResultStatus = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus later payments answer; null restores "6001". */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus != null ? resultStatus : CANCELLED;
    }

    /** App payment with an order string; blocks like the real one, answers at once here. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = sResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "用户中途取消" : "");
        return result;
    }

    /**
     * True when url is an Alipay H5 payment page; the callback then gets the result on a
     * background thread. Other addresses are left to the caller (false).
     */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, final H5PayCallback callback) {
        if (!isAlipayUrl(url)) {
            return false;
        }
        final String status = sResultStatus;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPayResult(new H5PayResultModel(status, ""));
                }
            }
        }, "AlipayH5").start();
        return true;
    }

    private static boolean isAlipayUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase() : "";
        String host = uri.getHost() != null ? uri.getHost().toLowerCase() : "";
        return scheme.startsWith("alipay") || host.equals("alipay.com") || host.endsWith(".alipay.com")
                || host.endsWith(".alipaydev.com");
    }
}
