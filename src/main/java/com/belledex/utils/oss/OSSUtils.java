/*
 * Uploads pictures to Alibaba Cloud OSS with short-lived STS credentials. Before any upload, each
 * method requests an OSSConfig through RetrofitUtils on the RxJava io scheduler. It copies the
 * config's two URL prefixes into AppConfig and builds a fresh OSSClient from the config's keys and
 * the shared ClientConfiguration. Only then does it start asynchronous put requests. Single
 * uploads report through ISingleOssCallBack; the batch method reports through IOssUploadCallBack2
 * once every picture has answered. getInstance must run first, because it prepares that shared
 * configuration. Apart from start() and the empty-batch reply, callbacks arrive on background
 * threads.
 */
package com.belledex.utils.oss;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.app.App;
import com.belledex.app.AppConfig;
import com.belledex.data.entity.OSSConfig;
import com.belledex.data.entity.PicTempBean;
import com.belledex.data.entity.req.PicUpLoadBean;
import com.belledex.data.repository.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class OSSUtils {
    /**
     * Opened in getInstance as the private preferences file "clouddriver".
     */
    private static SharedPreferences sps;
    /**
     * Fallback endpoint for a config response whose endpoint is null or empty.
     */
    private static final String ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";

    /** The endpoint the STS answer names, else the default one. */
    private static String endpointOf(OSSConfig config) {
        // TextUtils.isEmpty treats null the same as "", so both cases fall back to ENDPOINT.
        return TextUtils.isEmpty(config.getEndpoint()) ? ENDPOINT : config.getEndpoint();
    }
    /**
     * The provider and client are replaced on every successful config response. Each upload uses
     * the client that its own response has just built.
     */
    private static OSSCredentialProvider credetialProvider;
    private static ClientConfiguration conf;
    private static OSS oss;
    private static OSSUtils ossUtils;

    /**
     * 单例模式
     */
    public static OSSUtils getInstance(Context ctx) {
        // Only the first call creates the instance, the preferences and the client configuration.
        // Later calls ignore their ctx argument.
        if (null == ossUtils) {
            ossUtils = new OSSUtils();
            sps = ctx.getSharedPreferences("clouddriver", Context.MODE_PRIVATE);
            conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
            // Turns on OSS SDK logging for the whole process.
            OSSLog.enableLog();
        }
        return ossUtils;
    }

    /**
     * 上传单个图片
     */
    public void uploadPicByPath(final String path, final String picName,
                                final ISingleOssCallBack callBack) {
        // Every upload fetches a fresh config first, so the STS token and bucket come from this
        // response and nothing is reused from earlier calls. Both subscribeOn and observeOn use
        // io, so onNext runs on an io thread.
        RetrofitUtils.getHttpService().getOssConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseHttpResult<OSSConfig>>() {
                    // The Disposable is not kept, so this request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseHttpResult<OSSConfig> o) {
                        // When the config response is unusable, a toast is shown and the
                        // callback hears failure.
                        if (null != o && o.isSuccessFul() && null != o.getData()) {
                            //解析
                            String accessKeyId = o.getData().getAccessKeyId();
                            String accessKeySecret = o.getData().getAccessKeySecret();
                            String securityToken = o.getData().getSecurityToken();
                            // The bucket comes from the config; picName becomes the object key
                            // inside it.
                            String bucket = o.getData().getBucket();
                            //图片前辍赋值
                            AppConfig.HTTP_URL_PRE = o.getData().getHttpUrlPre();
                            // These global prefixes are overwritten by every config response. The
                            // batch method builds its result URLs from them.
                            AppConfig.HTTP_OSSURl_PRE = o.getData().getHttpOssUrlPre();
                            //构造
                            credetialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                            // Each call builds a new client from this response's credentials and
                            // endpoint and the conf set up in getInstance.
                            oss = new OSSClient(App.getContext(), endpointOf(o.getData()), credetialProvider, conf);
                            //上传图片
                            PutObjectRequest put = new PutObjectRequest(bucket, picName, path);
                            // The upload reads the file at path. Progress is forwarded as a whole
                            // percentage.
                            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                                    // Example: 512 of 2048 bytes gives 0.25 * 100 = 25. At the end
                                    // currentSize equals totalSize, giving 100. If both sizes are
                                    // 0, the double division yields NaN and the int cast gives 0.
                                    callBack.progress((int) ((double) currentSize / (double) totalSize * 100));
                                }
                            });
                            // asyncPutObject returns at once. The outcome arrives later on an SDK
                            // thread through exactly one of the two methods below.
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                    callBack.success();
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    // The client and service exceptions are dropped, so the caller
                                    // learns only that the upload failed.
                                    callBack.failure();
                                }
                            });

                        } else {
                            // A toast appears only when a response exists and carries a message.
                            // failure() fires in every case, including a null response.
                            if (null != o && !TextUtils.isEmpty(o.getMessage())) {
                                ToastUtils.showShort(o.getMessage());
                            }
                            callBack.failure();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors of the config request end here without a
                        // toast, and no upload is attempted.
                        callBack.failure();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上传单个图片（字节数据）
     */
    public void uploadPicByte(byte[] data, final String picName,
                              final ISingleOssCallBack callBack) {
        // Follows the same steps as uploadPicByPath, but the put request carries the in-memory
        // bytes instead of a file path.
        RetrofitUtils.getHttpService().getOssConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseHttpResult<OSSConfig>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<OSSConfig> o) {
                        // A response counts as usable only if it is non-null, marked successful
                        // and carries data; otherwise the else branch reports failure.
                        if (null != o && o.isSuccessFul() && null != o.getData()) {

                            //解析
                            String accessKeyId = o.getData().getAccessKeyId();
                            String accessKeySecret = o.getData().getAccessKeySecret();
                            String securityToken = o.getData().getSecurityToken();
                            String bucket = o.getData().getBucket();
                            //图片前辍赋值
                            AppConfig.HTTP_URL_PRE = o.getData().getHttpUrlPre();
                            AppConfig.HTTP_OSSURl_PRE = o.getData().getHttpOssUrlPre();
                            //构造
                            credetialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                            oss = new OSSClient(App.getContext(), endpointOf(o.getData()), credetialProvider, conf);

                            //上传图片
                            PutObjectRequest put = new PutObjectRequest(bucket, picName, data);

                            // The same percentage formula as in uploadPicByPath: 300 of 1200 bytes
                            // reports 25.
                            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                                    callBack.progress((int) ((double) currentSize / (double) totalSize * 100));
                                }
                            });
                            // Exactly one of success() or failure() follows, on an SDK thread.
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                    callBack.success();
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    callBack.failure();
                                }
                            });

                        } else {
                            // A null response or an empty message skips the toast, but the caller
                            // is still told of the failure.
                            if (null != o && !TextUtils.isEmpty(o.getMessage())) {
                                ToastUtils.showShort(o.getMessage());
                            }
                            callBack.failure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Config request errors skip the upload entirely.
                        callBack.failure();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上传多个图片，带位置标识
     */
    public void uploadPicMultiByPathPos(List<PicUpLoadBean> pathList, final IOssUploadCallBack2 ossUploadCallBack) {
        // Each batch has its own lists and counter, so batches running at once stay apart.
        final List<PicTempBean> success2 = new ArrayList<>();
        final List<PicTempBean> failure2 = new ArrayList<>();
        final AtomicInteger count2 = new AtomicInteger(0);
        // start() runs synchronously on the caller's thread, before any network work. A null
        // pathList throws on the size check below.
        ossUploadCallBack.start();

        // An empty batch answers at once with two empty lists. It gets no finish() call and makes
        // no config request.
        if (0 == pathList.size()) {

            ossUploadCallBack.onOssSuccess(success2, failure2);

            return;
        }

        // Every picture in the batch shares this one config response, and so one set of
        // credentials and one client.
        RetrofitUtils.getHttpService().getOssConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseHttpResult<OSSConfig>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<OSSConfig> o) {

                        // Unusable config: the else branch reports finish() and then failure with
                        // both lists still empty.
                        if (null != o && o.isSuccessFul() && null != o.getData()) {

                            //解析
                            String accessKeyId = o.getData().getAccessKeyId();
                            String accessKeySecret = o.getData().getAccessKeySecret();
                            String securityToken = o.getData().getSecurityToken();
                            String bucket = o.getData().getBucket();

                            //图片前辍赋值
                            AppConfig.HTTP_URL_PRE = o.getData().getHttpUrlPre();
                            AppConfig.HTTP_OSSURl_PRE = o.getData().getHttpOssUrlPre();
                            //构造
                            credetialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                            oss = new OSSClient(App.getContext(), endpointOf(o.getData()), credetialProvider, conf);


                            // All puts are issued here without waiting. The shared conf caps the
                            // client at five concurrent requests, and results come back in any
                            // order.
                            for (int i = 0; i < pathList.size(); i++) {

                                String picName = pathList.get(i).getPicName();
                                String picPath = pathList.get(i).getPicPath();
                                // Captured by the callbacks, so each result carries its caller's
                                // slot whatever the completion order. Example: positions 0, 1 and
                                // 2 finishing as 2, 0, 1 fill success2 in that order, each bean
                                // keeping its own position.
                                final int position = pathList.get(i).getPosition();

                                //上传图片
                                PutObjectRequest put = new PutObjectRequest(bucket, picName, picPath);

                                // Per-picture progress is ignored; the batch reports only its
                                // final outcome.
                                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                    @Override
                                    public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                                    }
                                });

                                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                      // Callbacks run on different threads: one at a time, so the
                                      // last one sees every entry of the batch in the lists.
                                      synchronized (success2) {
                                        // The counter counts finished uploads of either outcome.
                                        // It is incremented inside the lock, so the increment and
                                        // the check below see a consistent count.
                                        count2.getAndIncrement();

                                        // The object key is the picName given for this picture.
                                        // With prefix P, key k gives the URL "P" + "k". The same
                                        // key also yields the appraisal URL from the second
                                        // prefix.
                                        String url = AppConfig.HTTP_URL_PRE + putObjectRequest.getObjectKey();
                                        String ossAppraisalUrl = AppConfig.HTTP_OSSURl_PRE + putObjectRequest.getObjectKey();
                                        PicTempBean picTempBean = new PicTempBean();
                                        picTempBean.setPosition(position);
                                        picTempBean.setUrl(url);
                                        picTempBean.setOssAppraisalUrl(ossAppraisalUrl);
                                        success2.add(picTempBean);

                                        // Whichever upload finishes last fires the final callback.
                                        // onOssSuccess is called only when no upload failed.
                                        if (count2.get() == pathList.size()) {
                                            ossUploadCallBack.finish();
                                            if (failure2.isEmpty()) {
                                                ossUploadCallBack.onOssSuccess(success2, failure2);
                                            } else {
                                                ossUploadCallBack.onOssFailure(success2, failure2);
                                            }
                                        }
                                      }
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                      // This uses the same monitor as the success path, so
                                      // failure2 is guarded by success2's lock too and the two
                                      // paths never interleave.
                                      synchronized (success2) {
                                        count2.getAndIncrement();

                                        // Failed entries carry the URLs the picture would have
                                        // had, so the caller can see which positions failed.
                                        String url = AppConfig.HTTP_URL_PRE + request.getObjectKey();
                                        String ossAppraisalUrl = AppConfig.HTTP_OSSURl_PRE + request.getObjectKey();
                                        PicTempBean picTempBean = new PicTempBean();
                                        picTempBean.setPosition(position);
                                        picTempBean.setUrl(url);
                                        picTempBean.setOssAppraisalUrl(ossAppraisalUrl);
                                        failure2.add(picTempBean);

                                        // Example: in a batch of 3, two uploads succeed and then
                                        // the third fails. The count reaches 3 here, so finish()
                                        // and onOssFailure fire with two successes and one
                                        // failure.
                                        if (count2.get() == pathList.size()) {
                                            ossUploadCallBack.finish();
                                            // This entry is itself a failure, so the batch can
                                            // only end in onOssFailure here.
                                            ossUploadCallBack.onOssFailure(success2, failure2);
                                        }
                                      }
                                    }
                                });
                            }
                        } else {
                            // Both lists are empty here, because no upload was started.
                            ossUploadCallBack.finish();
                            ossUploadCallBack.onOssFailure(success2, failure2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here finish() runs before the failure callback, as it does when the last
                        // upload of a batch finishes.
                        ossUploadCallBack.finish();
                        ossUploadCallBack.onOssFailure(success2, failure2);
                        // The log line follows the callbacks, so the callbacks do not depend on
                        // it.
                        LogUtils.d("获取OSS配置失败");
                    }

                    @Override
                    public void onComplete() {
                        // This fires once the config request completes, not when the uploads end,
                        // so finish() is signalled when the last upload ends instead.
                    }
                });
    }

}
