/*
 * Submits user reports and loads the list of report types, both directly through the HTTP service.
 * report copies six fields from the ReportReq into a map, turns the map into a JSON body and
 * passes the server's reply data to reportResult. getReportConfig hands the returned ReportType to
 * showReportTypeList. Failures in either call go to showError.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.ReportType;
import com.belledex.data.entity.req.ReportReq;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.ReportContract;
import com.belledex.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportPresenter extends BasePresenter<ReportContract.Model, ReportContract.View> {

    @Override
    protected ReportContract.Model createModel() {
        // No model is needed, because neither method calls getModel().
        return null;
    }

    public void report(ReportReq req) {
        // These keys are the JSON field names the server receives, so renaming one changes the
        // request itself and not just this code.
        Map<String, Object> map = new HashMap<>();
        map.put("content", req.getContent());
        map.put("describes", req.getDescribes());
        map.put("imgUrl", req.getImgUrl());
        map.put("toCustomerId", req.getToCustomerId());
        map.put("videoSessionId", req.getVideoSessionId()); // 对应视聊的id
        map.put("whetherBlack", req.getWhetherBlack());

        // Utils.mapToJson serializes the map, and the result is sent with a UTF-8 JSON content
        // type.
        String json = Utils.mapToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        RetrofitUtils.getHttpService()
                .report(body)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        // Whatever data the reply holds is handed to reportResult, and the view
                        // decides what it means.
                        getView().reportResult(response.getData());
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }


    public void getReportConfig() {
        RetrofitUtils.getHttpService()
                .getReportConfig()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ReportType>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<ReportType> response) {
                        // Hands the ReportType data to the view as it was received.
                        getView().showReportTypeList(response.getData());
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }
}
