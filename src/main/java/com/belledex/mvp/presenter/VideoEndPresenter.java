/*
 * Handles the end of a video call: fetching the finished session's summary and sending the user's
 * rating of it. In both requests, a reply with data goes to the view, and a reply without data is
 * shown with the server's message.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.video.GetSession;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.VideoEndContract;
import com.belledex.mvp.model.VideoEndModel;

public class VideoEndPresenter extends BasePresenter<VideoEndContract.Model, VideoEndContract.View> {

    @Override
    protected VideoEndContract.Model createModel() {
        return new VideoEndModel();
    }

    /**
     * The observer here gets false as its second argument, while evaluate uses the one-argument
     * form. What that flag controls lies in BaseObserver.
     */
    public void getSession(String from, String to, String channelName, String userName, String recordId) {
        RetrofitUtils.getHttpService()
                .getSession(from, to, channelName, userName, recordId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<GetSession>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<GetSession> result) {
                        // Null data is treated as a refusal and shown with result.getMessage(); a
                        // null reply reaches the view not at all.
                        if (result != null) {
                            if (result.getData() != null) {
                                getView().showEndResult(result.getData());
                            } else {
                                getView().showError(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean netWork) {
                        getView().showError(msg);
                    }
                });
    }

    /**
     * All four values are forwarded unchanged. tags travels as one string, so any joining of
     * several tags happens in the caller.
     */
    public void evaluate(int marks_type, String remark, String tags, String uuid) {
        RetrofitUtils.getHttpService()
                .evaluate(marks_type, remark, tags, uuid)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(mView) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        if (result != null) {
                            // evaluateFinish fires only when the reply carries data. A successful
                            // request answered without data is shown as an error instead.
                            if (result.getData() != null) {
                                getView().evaluateFinish();
                            } else {
                                getView().showError(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean netWork) {
                        getView().showError(msg);
                    }
                });
    }
}
