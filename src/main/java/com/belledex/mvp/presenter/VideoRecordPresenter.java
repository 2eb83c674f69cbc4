/*
 * Loads the user's video call history page by page and removes entries from it, either one record
 * by id or all at once. Each of the three requests goes through the HTTP service and reports
 * failures to the view through showError.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.video.VideoRecordBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.VideoRecordContract;

public class VideoRecordPresenter extends BasePresenter<VideoRecordContract.Model, VideoRecordContract.View> {

    /**
     * page and pageSize are passed straight to the service, and the view receives the whole
     * VideoRecordBean. No paging state is kept here.
     */
    public void getVideoRecord(int page, int pageSize) {
        RetrofitUtils.getHttpService()
                .getVideoRecord(page, pageSize)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<VideoRecordBean>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<VideoRecordBean> result) {
                        // A null reply or null data sends nothing to the view, neither a list nor
                        // an error.
                        if (result != null
                                && result.getData() != null) {
                            mView.showVideoRecordList(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean netWork) {
                        getView().showError(msg);
                    }
                });
    }

    /**
     * Only the id string is sent. deleteSuccess carries no data, so the view has to remember which
     * id it asked to delete.
     */
    public void deleteCallRecord(String id) {
        RetrofitUtils.getHttpService()
                .deleteCallRecord(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        mView.deleteSuccess();
                    }

                    @Override
                    public void onFailure(String msg, boolean netWork) {
                        getView().showError(msg);
                    }
                });
    }

    /**
     * Uses the same clearCallRecord endpoint as SettingsPresenter; any reply that reaches
     * onSuccess counts as cleared.
     */
    public void clearCallRecord() {
        RetrofitUtils.getHttpService()
                .clearCallRecord()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        getView().clearSuccess();
                    }

                    @Override
                    public void onFailure(String msg, boolean netWork) {
                        getView().showError(msg);
                    }
                });
    }

    @Override
    protected VideoRecordContract.Model createModel() {
        // No model is created; every request calls RetrofitUtils directly.
        return null;
    }
}
