/*
 * Runs an Alipay payment off the main thread and reports the outcome through a callback on the
 * handler's thread. aliPay stores the order string and callback in the shared instance, then
 * starts a worker thread that calls PayTask.payV2 and posts the result map as a message.
 * handleMessage wraps that map in AliPayResult and calls success or fail according to the status.
 * aliPay overwrites both stored fields on every call, so the handler reports with the values of
 * the most recent call.
 */
package com.belledex.data.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayUtils {
    private static final String TAG = "AliPayUtils";
    private static final int SDK_PAY_FLAG = 1;
    //商户订单号
    private String OutTradeNo;
    //客户传过来的实现接口
    private AliPayCallBack aliPayCallBack;

    private static AliPayUtils mUtil;

    /**
     * Lazily creates the one shared instance without locking; mHandler binds to the Looper of the
     * thread that first calls this.
     */
    public static AliPayUtils getInstance() {
        if (mUtil == null) {
            mUtil = new AliPayUtils();
        }
        return mUtil;
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The unchecked cast relies on msg.obj being the Map from payV2, which aliPay
                    // posts under SDK_PAY_FLAG.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (aliPayCallBack != null)
                            aliPayCallBack.success(OutTradeNo, resultInfo);

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (aliPayCallBack != null)
                            aliPayCallBack.fail(resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void aliPay(final Activity activity, final String orderInfo, final AliPayCallBack aliPayCallBack) {
        // The whole orderInfo string is stored, not a parsed order number, and success hands it
        // back as tradeNo.
        this.OutTradeNo = orderInfo;
        this.aliPayCallBack = aliPayCallBack;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow finishes, which is why it runs on a separate
                // thread; true is the SDK's show-loading flag.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Routes the result to mHandler so the callbacks run on its thread rather than on
                // the worker.
                mHandler.sendMessage(msg);
            }
        };
        Thread thread = new Thread(payRunnable);
        thread.start();
    }


    public interface AliPayCallBack {
        void success(String tradeNo, String resultInfo);

        void fail(String resultInfo);
    }

}
