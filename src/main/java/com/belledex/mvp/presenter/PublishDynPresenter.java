/*
 * Loads the post settings, saves a post, and has the server check each post image before reporting
 * the result to the caller. getDynConfig and save each make one request and report to the view.
 * appraisalDynamic fires one request per image and uses the three counters, shared by every reply
 * of the batch, to decide when all replies are in and whether every image passed. Each
 * appraisalDynamic call resets the counters, so replies still pending from an earlier batch would
 * be counted against the new one.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.DynamicConfig;
import com.belledex.data.entity.appraisal.AppraisalImageResult;
import com.belledex.data.entity.req.AppraisalAblumReq;
import com.belledex.data.entity.req.PublishDynamicReq;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.PublishDynContract;
import com.belledex.mvp.model.PublishDynModel;
import com.belledex.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PublishDynPresenter extends BasePresenter<PublishDynContract.Model, PublishDynContract.View> {

    /**
     * Counts the replies of the current batch that reached onSuccess; when it equals the list
     * size, the batch is complete. It is set back to 0 at the start of each appraisalDynamic call.
     */
    private AtomicInteger raisalAblumTotalCount = new AtomicInteger(0);// 相册图片校验次数总次数
    /**
     * Only replies with status 1 add here, and the batch passes only if this count equals the list
     * size.
     */
    private AtomicInteger raisalAblumPassedCount = new AtomicInteger(0);// 相册图片校验通过次数
    /**
     * Failed statuses and replies without data add here; this is the number handed to OnFailed.
     */
    private AtomicInteger raisalAblumFailedCount = new AtomicInteger(0);// 相册图片校验失败次数

    @Override
    protected PublishDynContract.Model createModel() {
        // Only save goes through this model; the config request and the image checks call the HTTP
        // service directly.
        return new PublishDynModel();
    }

    /**
     * 获取动态设置
     */
    public void getDynConfig() {
        // A null response leaves the view untouched, but the data inside is passed to
        // showDynamicConfig even if it is null.
        RetrofitUtils.getHttpService()
                .getDynamicConfig()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<DynamicConfig>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<DynamicConfig> response) {
                        if (response != null) {
                            getView().showDynamicConfig(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }


    /**
     * Sends the request through the model and calls publishSuccess on any successful reply without
     * reading the returned data; errors go to showError.
     */
    public void save(PublishDynamicReq req) {
        getModel().save(req)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        getView().publishSuccess();
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });

    }

    /**
     * 对动态图片校验
     */
    public void appraisalDynamic(List<AppraisalAblumReq> ablumReqList, final EditUserInfoPresenter.AppraisalAblumCallBack appraisalAblumCallBack) {
        // The counters are fields, so they must be cleared before a new batch; otherwise a second
        // call would start from the previous totals and never match the new size. Example: three
        // images where two pass and one fails end with total 3, passed 2, failed 1, so OnFailed(1)
        // runs.
        raisalAblumTotalCount.set(0);
        raisalAblumPassedCount.set(0);
        raisalAblumFailedCount.set(0);
        // An empty list passes at once with OnPassed(0) and sends no request; without this return
        // the loop would send nothing and the callback would never run.
        if (ablumReqList.size() == 0) {
            appraisalAblumCallBack.OnPassed(0);
            return;
        }
        // All requests are started in this loop and their replies can come back in any order. The
        // reply that brings the total up to the list size makes the final decision, and earlier
        // replies only update the counters.
        for (int i = 0; i < ablumReqList.size(); i++) {
            AppraisalAblumReq ablumReq = ablumReqList.get(i);
            // Each image is sent on its own, as a JSON body holding just its imgUrl.
            Map<String, Object> map = new HashMap<>();
            map.put("imgUrl", ablumReq.getImgUrl());
            String mapToJson = Utils.mapToJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    mapToJson);

            RetrofitUtils.getHttpService()
                    .raisalDynamic(body)
                    .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                    .subscribe(new BaseObserver<AppraisalImageResult>(getView(), false) {
                        @Override
                        public void onSuccess(BaseHttpResult<AppraisalImageResult> response) {
                            // A reply without data counts as a failed image, so the total still
                            // reaches the list size and the batch reports its outcome.
                            if (response != null && response.getData() != null) {
                                AppraisalImageResult result = response.getData();
                                if (result != null) {
                                    // A status of 1 counts as passed; any other value counts as
                                    // failed.
                                    if (result.getImagePassStatus() == 1) {
                                        // 通过
                                        raisalAblumTotalCount.getAndIncrement();
                                        raisalAblumPassedCount.getAndIncrement();
                                        if (raisalAblumTotalCount.get() == ablumReqList.size()) {

                                            // Every image must pass for OnPassed. A single failure
                                            // in the batch makes the whole batch report OnFailed
                                            // with the failed count.
                                            if (raisalAblumPassedCount.get() == ablumReqList.size()) {
                                                appraisalAblumCallBack.OnPassed(raisalAblumPassedCount.get());
                                            } else {
                                                appraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                                            }
                                        }
                                    } else {
                                        raisalAblumTotalCount.getAndIncrement();
                                        raisalAblumFailedCount.getAndIncrement();
                                        if (raisalAblumTotalCount.get() == ablumReqList.size()) {

                                            // This branch has just counted a failure, so passed
                                            // can be at most the list size minus one, and OnFailed
                                            // is the outcome here.
                                            if (raisalAblumPassedCount.get() == ablumReqList.size()) {
                                                appraisalAblumCallBack.OnPassed(raisalAblumPassedCount.get());
                                            } else {
                                                appraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                                            }
                                        }

                                    }
                                }

                            } else {
                                raisalAblumTotalCount.getAndIncrement();
                                raisalAblumFailedCount.getAndIncrement();
                                if (raisalAblumTotalCount.get() == ablumReqList.size()) {
                                    // A failure was counted here too, so only OnFailed is possible
                                    // when this reply completes the batch.
                                    appraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                                }
                            }

                        }

                        @Override
                        public void onFailure(String errorMsg, boolean isNetWorkError) {
                            // A transport failure reports at once with the failures counted so far
                            // and does not add to the total. The total then stays below the list
                            // size, so the batch's other replies never reach the final check.
                            getView().showError(errorMsg);
                            appraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                        }
                    });
        }
    }

    /**
     * Receives the outcome of an image batch as a count: OnPassed gets the number of passed
     * images, OnFailed the number of failed ones. appraisalDynamic takes the interface of the same
     * shape from EditUserInfoPresenter, not this one.
     */
    public interface AppraisalAblumCallBack {

        void OnPassed(int passedCount);

        void OnFailed(int failedCount);
    }
}
