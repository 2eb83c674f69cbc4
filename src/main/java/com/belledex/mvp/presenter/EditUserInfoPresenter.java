/*
 * Saves user profile changes and loads initial customer info through EditUserInfoModel. It also
 * checks head and album image URLs against an appraisal service. Appraisal requests bypass the
 * model, posting a JSON body via RetrofitUtils and answering through the AppraisalAblumCallBack
 * declared here. Album results from parallel requests are tallied in three instance counters;
 * these are reset by each appraisalAblum call and read when the final response arrives.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.InitCustomerInfo;
import com.belledex.data.entity.UpdateUserInfoResult;
import com.belledex.data.entity.appraisal.AppraisalImageResult;
import com.belledex.data.entity.req.AppraisalAblumReq;
import com.belledex.data.entity.req.UpdateUserInfoReq;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.EditUserInfoContract;
import com.belledex.mvp.model.EditUserInfoModel;
import com.belledex.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditUserInfoPresenter extends BasePresenter<EditUserInfoContract.Model, EditUserInfoContract.View> {

    /**
     * Supplies the model that save and initCustomerInfo reach through getModel().
     */
    @Override
    protected EditUserInfoContract.Model createModel() {
        return new EditUserInfoModel();
    }

    /**
     * Passes the UpdateUserInfoResult data to saveSuccess whenever the outer result is non-null,
     * even if that data is null.
     */
    public void save(UpdateUserInfoReq req) {
        getModel().updateUserInfo(req)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<UpdateUserInfoResult>(getView(),false) {


                    @Override
                    public void onSuccess(BaseHttpResult<UpdateUserInfoResult> baseHttpResult) {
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
     * Fetches customer info for the form and forwards the data unchecked; errors go to showError.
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
     * Responses tallied in the current album batch; when it equals the list size the batch is
     * reported.
     */
    private AtomicInteger raisalAblumTotalCount=new AtomicInteger(0);
    /**
     * Images that passed in the current batch; OnPassed is only used when this equals the list
     * size.
     */
    private AtomicInteger raisalAblumPassedCount=new AtomicInteger(0);
    /**
     * Rejected or empty responses in the current batch, passed to OnFailed.
     */
    private AtomicInteger raisalAblumFailedCount=new AtomicInteger(0);

    /**
     * Sends {"imgUrl": url} as UTF-8 JSON to the head-image appraisal endpoint. Status 1 reports
     * OnPassed(1); any other status shows errorMsg and reports OnFailed(1). Null data or a
     * transport error leaves the callback uncalled.
     */
    public void appraisalHeadImg(AppraisalAblumReq appraisalAblumReq, AppraisalAblumCallBack appraisalAblumCallBack) {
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
                            // Always true here, because the outer condition already rejected null
                            // data.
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
     * Fires one appraisal request per image and reports once, from whichever response completes
     * the tally. Example: with four images where all pass, the fourth response sees total 4 and
     * passed 4 and calls OnPassed(4). If one is rejected, the last response sees passed 3 and
     * calls OnFailed(1).
     */
    public void appraisalAblum(List<AppraisalAblumReq> appraisalAblumReq, AppraisalAblumCallBack appraisalAblumCallBack) {
        // All three counters return to zero before any request goes out, so this batch starts from
        // a clean tally.
        raisalAblumTotalCount.set(0);
        raisalAblumPassedCount.set(0);
        raisalAblumFailedCount.set(0);
        // With no images there is nothing to check, so the batch passes immediately with
        // OnPassed(0).
        if (appraisalAblumReq.size()==0) {
            appraisalAblumCallBack.OnPassed(raisalAblumPassedCount.get());
        }else{
            for (int i = 0; i < appraisalAblumReq.size(); i++) {
                AppraisalAblumReq appraisalAblumReq1=appraisalAblumReq.get(i);
                Map<String,Object> map=new HashMap<>();
                map.put("imgUrl",appraisalAblumReq1.getImgUrl());
                String s = Utils.mapToJson(map);
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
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
                                            // Only the response that makes total equal the list
                                            // size reaches the report; earlier ones just
                                            // increment.
                                            if (raisalAblumTotalCount.get()==appraisalAblumReq.size()) {
                                                if (raisalAblumPassedCount.get()==appraisalAblumReq.size()) {
                                                    appraisalAblumCallBack.OnPassed(raisalAblumPassedCount.get());
                                                }else{
                                                    appraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                                                }
                                            }
                                        }else{
                                            // A rejected image raises total and failed, so at the
                                            // end passed falls short of the size and OnFailed
                                            // runs.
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
                                    // Null data is tallied as a failure and, if last, reported
                                    // with OnFailed without comparing the passed count.
                                    raisalAblumTotalCount.getAndIncrement();
                                    raisalAblumFailedCount.getAndIncrement();
                                    if (raisalAblumTotalCount.get()==appraisalAblumReq.size()) {
                                        appraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String error, boolean hideLayout) {
                                // Shows the error and calls OnFailed with the failed count so far,
                                // independent of the tally.
                                getView().showError(error);
                                appraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                            }
                        });
            }
        }
    }

    /**
     * OnPassed carries the passed count and OnFailed the failed count; EditTalkerInfoPresenter
     * uses this same interface.
     */
    public interface AppraisalAblumCallBack{
        void OnPassed(int successTotal);
        void OnFailed(int needReUpLoadTotal);
    }
}
