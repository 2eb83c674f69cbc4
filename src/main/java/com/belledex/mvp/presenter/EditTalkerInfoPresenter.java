/*
 * Saves talker profile data and loads initial customer info through EditTalkerInfoModel. It also
 * sends head and album image URLs to an appraisal service and reports the verdict through a
 * callback. Profile calls go via getModel(), while appraisal calls build a JSON body and use
 * RetrofitUtils directly. Album appraisal fires one request per image in parallel and gathers the
 * answers in three shared counters, which are reset at the start of each batch. The callback fires
 * when the count of tallied responses equals the list size. The callback type taken by both
 * appraisal methods is the one declared in EditUserInfoPresenter.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.InitCustomerInfo;
import com.belledex.data.entity.appraisal.AppraisalImageResult;
import com.belledex.data.entity.req.AppraisalAblumReq;
import com.belledex.data.entity.req.MsgResult;
import com.belledex.data.entity.req.UpdateTalkerInfoReq;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.EditTalkerInfoContract;
import com.belledex.mvp.model.EditTalkerInfoModel;
import com.belledex.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditTalkerInfoPresenter extends BasePresenter<EditTalkerInfoContract.Model, EditTalkerInfoContract.View> {
    @Override
    protected EditTalkerInfoContract.Model createModel() {
        // The model created here is what getModel() returns for submitApplyInfo and
        // initCustomerInfo.
        return new EditTalkerInfoModel();
    }

    /**
     * Sends the update request and passes the MsgResult data to saveSuccess. That data may be
     * null, since only the outer result is null-checked.
     */
    public void submitApplyInfo(UpdateTalkerInfoReq req) {
        getModel().updateTalkerInfo(req)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<MsgResult>(getView(),false) {

                    @Override
                    public void onSuccess(BaseHttpResult<MsgResult> baseHttpResult) {
                        if (baseHttpResult!=null) {
                            getView().saveSuccess(baseHttpResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean errorHappen) {
                        getView().showError(message);
                    }
                });
    }




    /**
     * Loads customer info for the form; the data handed to the view is not null-checked.
     */
    public void initCustomerInfo() {
        getModel().initCustomerInfo()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<InitCustomerInfo>(getView(),false) {

                    @Override
                    public void onSuccess(BaseHttpResult<InitCustomerInfo> baseHttpResult) {
                        if (baseHttpResult!=null) {
                            getView().initCustomerInfo(baseHttpResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean errorHappen) {
                        getView().showError(message);
                    }
                });
    }


    /**
     * Counts album responses tallied so far, whether passed, rejected or empty; it is compared
     * with the list size to decide when the batch is done.
     */
    private AtomicInteger raisalAblumTotalCount=new AtomicInteger(0);
    /**
     * Images with pass status 1 in the current batch; the batch passes only if this reaches the
     * list size.
     */
    private AtomicInteger raisalAblumPassedCount=new AtomicInteger(0);
    /**
     * Rejected images plus empty responses; this is the number OnFailed reports.
     */
    private AtomicInteger raisalAblumFailedCount=new AtomicInteger(0);

    /**
     * Appraises a single head image. The body is JSON with one key, imgUrl, built by
     * Utils.mapToJson and sent as UTF-8 application/json. Status 1 calls OnPassed(1); any other
     * status shows the server's errorMsg and calls OnFailed(1). A response with null data, or a
     * transport failure, calls neither callback method.
     */
    public void appraisalHeadImg(AppraisalAblumReq appraisalAblumReq, EditUserInfoPresenter.AppraisalAblumCallBack appraisalAblumCallBack) {
        Map<String,Object> map=new HashMap<>();
        map.put("imgUrl",appraisalAblumReq.getImgUrl());
        String s = Utils.mapToJson(map);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body= RequestBody.create(JSON,s);
        RetrofitUtils.getHttpService()
                .raisalHeadImg(body)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AppraisalImageResult>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<AppraisalImageResult> baseHttpResult) {
                        if (baseHttpResult != null && baseHttpResult.getData() != null) {
                            AppraisalImageResult data = baseHttpResult.getData();
                            // This check repeats the outer null check on the data, so it always
                            // holds here.
                            if (data!=null) {
                                if (data.getImagePassStatus()==1) {
                                    appraisalAblumCallBack.OnPassed(1);
                                }else{
                                    getView().showError(data.getErrorMsg());
                                    appraisalAblumCallBack.OnFailed(1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean hideLayout) {
                        getView().showError(error);
                    }
                });
    }


    /**
     * Appraises every album image with one request per entry, and the answers may arrive in any
     * order. Example: with three images where two pass and one is rejected, the third response
     * brings total to 3 with passed at 2, so OnFailed(1) is called. If all three pass, OnPassed(3)
     * is called. Only the response that lifts the total to the list size reports.
     */
    public void appraisalAblum(List<AppraisalAblumReq> appraisalAblumReq, EditUserInfoPresenter.AppraisalAblumCallBack appraisalAblumCallBack) {
        // The counters are reset before any request is sent, so leftovers from an earlier batch
        // don't count toward this one.
        raisalAblumTotalCount.set(0);
        raisalAblumPassedCount.set(0);
        raisalAblumFailedCount.set(0);
        // An empty list sends no requests and reports OnPassed(0) at once.
        if (appraisalAblumReq.size()==0) {
            appraisalAblumCallBack.OnPassed(raisalAblumPassedCount.get());
        }else{
            for (int i = 0; i < appraisalAblumReq.size(); i++) {
                AppraisalAblumReq appraisalAblumReq1=appraisalAblumReq.get(i);
                Map<String,Object> map=new HashMap<>();
                map.put("imgUrl",appraisalAblumReq1.getImgUrl());
                String s = Utils.mapToJson(map);
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // Each image gets its own body, built the same way as in appraisalHeadImg.
                RequestBody body= RequestBody.create(JSON,s);
                RetrofitUtils.getHttpService()
                        .raisalAlbum(body)
                        .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                        .subscribe(new BaseObserver<AppraisalImageResult>(getView(),false) {
                            @Override
                            public void onSuccess(BaseHttpResult<AppraisalImageResult> baseHttpResult) {
                                if (baseHttpResult != null && baseHttpResult.getData() != null) {
                                    AppraisalImageResult data = baseHttpResult.getData();
                                    if (data!=null) {
                                        if (data.getImagePassStatus()==1) {
                                            raisalAblumTotalCount.getAndIncrement();
                                            raisalAblumPassedCount.getAndIncrement();
                                            // The final report depends on the total reaching the
                                            // list size. Responses with null data count as failed;
                                            // failed requests never raise the total.
                                            if (raisalAblumTotalCount.get()==appraisalAblumReq.size()) {
                                                if (raisalAblumPassedCount.get()==appraisalAblumReq.size()) {
                                                    appraisalAblumCallBack.OnPassed(raisalAblumPassedCount.get());
                                                }else{
                                                    appraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                                                }
                                            }
                                        }else{
                                            // A rejected image is counted in total and failed. If
                                            // this was the last response, passed cannot equal the
                                            // size, so the else branch below reports failure.
                                            raisalAblumTotalCount.getAndIncrement();
                                            raisalAblumFailedCount.getAndIncrement();
                                            if (raisalAblumTotalCount.get()==appraisalAblumReq.size()) {
                                                if (raisalAblumPassedCount.get()==appraisalAblumReq.size()) {
                                                    appraisalAblumCallBack.OnPassed(raisalAblumPassedCount.get());
                                                }else{
                                                    appraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // An empty response counts as failed. When it is the last one
                                    // it reports failure directly, since at least one image has
                                    // not passed.
                                    raisalAblumTotalCount.getAndIncrement();
                                    raisalAblumFailedCount.getAndIncrement();
                                    if (raisalAblumTotalCount.get()==appraisalAblumReq.size()) {
                                        appraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String error, boolean hideLayout) {
                                // A transport failure calls OnFailed at once with the failed count
                                // gathered so far, which can be zero, without waiting for the rest
                                // of the batch.
                                getView().showError(error);
                                appraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                            }
                        });
            }
        }
    }



    /**
     * Callback for appraisal verdicts. OnPassed receives the number of passed images, and OnFailed
     * the number that were rejected or came back empty.
     */
    public interface AppraisalAblumCallBack{
        void OnPassed(int successTotal);
        void OnFailed(int needReUpLoadTotal);
    }
}
