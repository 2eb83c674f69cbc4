/* Stand-in for Alipay SDK PayTask (not served here): always unpaid. Every payment answers
 * resultStatus "6001" (the user cancelled). */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "6001";

    /**
     * The activity, order string and isShowPayLoading are ignored here; Alipay's PayTask uses them
     * to show its payment pages.
     */
    public PayTask(Activity activity) {
    }

    /** App payment with an order string; blocks like the real one, answers at once here. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("result", "");
        result.put("memo", "用户中途取消");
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
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPayResult(new H5PayResultModel(CANCELLED, ""));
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
