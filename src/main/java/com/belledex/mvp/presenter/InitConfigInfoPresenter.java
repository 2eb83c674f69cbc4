/*
 * Sends the two requests of a profile-setup screen: saving the user's profile fields through the
 * model, and checking a head-image URL directly through the HTTP service. Both requests are
 * scheduled with RxSchedulers bound to the presenter's lifecycle provider and handled by a
 * BaseObserver built from the view and false. Results go back to the view through saveSuccess or
 * showError, and the image check also reports to a callback the caller passes in.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.appraisal.AppraisalImageResult;
import com.belledex.data.entity.req.AppraisalAblumReq;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.InitConfigInfoContract;
import com.belledex.mvp.model.InitConfigInfoModel;
import com.belledex.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InitConfigInfoPresenter
        extends BasePresenter<InitConfigInfoContract.Model, InitConfigInfoContract.View> {


    @Override
    protected InitConfigInfoContract.Model createModel() {
        // Supplies the model whose initUserInfo request is used below.
        return new InitConfigInfoModel();
    }

    /**
     * 初始化配置信息
     */
    public void initUserInfo(String accountName, String headimgurl, int sex, String birthday,
                             String locationCity,String signature, int kingQueen,String provinceCity) {

        // All eight arguments go to the model unchanged and in the same order; the reply is typed
        // Object and its content is never read.
        getModel().initUserInfo(accountName, headimgurl, sex, birthday,
                 locationCity,signature ,kingQueen,provinceCity)
                .compose(RxSchedulers.<Object>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> testBaseEntity) {
                        // Only a non-null result triggers saveSuccess; a null result ends quietly
                        // with no message shown.
                        if (testBaseEntity != null) {
                            getView().saveSuccess();
                        }

                    }

                    @Override
                    public void onFailure(String error, boolean netError) {
                        // netError is not read, so network and server failures reach the view the
                        // same way.
                        getView().showError(error);
                    }
                });
    }

    /**
     * Result hook for appraisalHeadImg; in the code shown both methods are always called with 1.
     */
    public interface AppraisalAblumCallBack{
        public void OnPassed(int id);
        public void OnFailed(int id);
    }

    /**
     * bean must be non-null because getImgUrl is called on it, and callBack must be non-null once
     * a result with data arrives.
     */
    public void appraisalHeadImg(AppraisalAblumReq bean, final AppraisalAblumCallBack callBack){
        Map<String, Object> map = new HashMap<>();
        // Only imgUrl is sent; mapToJson turns the one-entry map into the JSON string posted as
        // UTF-8 application/json.
        map.put("imgUrl", bean.getImgUrl());
        String params = Utils.mapToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        RetrofitUtils.getHttpService().raisalHeadImg(body)
                .compose(RxSchedulers.<AppraisalImageResult>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AppraisalImageResult>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<AppraisalImageResult> testBaseEntity) {
                        // With no response or no data, neither callback method runs, so the caller
                        // gets no answer.
                        if (testBaseEntity == null || testBaseEntity.getData() == null){
                            return;
                        }

                        AppraisalImageResult result = testBaseEntity.getData();
                        if (result != null){
                            // Only status 1 counts as passed; any other value, such as 0 or 2,
                            // shows the server's errorMsg first and then calls OnFailed.
                            if (result.getImagePassStatus() == 1){
                                callBack.OnPassed(1);
                            }else {
                                getView().showError(result.getErrorMsg());
                                callBack.OnFailed(1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean netError) {
                        // A failed request only shows the error and never reaches callBack.
                        getView().showError(error);
                    }
                });
    }





}
