/*
 * Handles the server and messaging side of a video call: starting a session, cancelling it on the
 * server, and sending a cancel message to the other party through RongIM. Each result comes back
 * to the view through its own callback, and most callbacks first check that the view is still
 * attached. Nothing here keeps state between calls, so the order of calls is left to the view.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.video.CancelSession;
import com.belledex.data.entity.video.StartSession;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.VideoCallContract;
import com.belledex.mvp.model.VideoCallModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class VideoCallPresenter extends BasePresenter<VideoCallContract.Model, VideoCallContract.View> {

    @Override
    protected VideoCallContract.Model createModel() {
        return new VideoCallModel();
    }

    /**
     * cancelType is sent to the server and also handed back with the result, so the view can tell
     * which kind of cancel finished.
     */
    public void cancelSession(String recordId, String from, String to, String channelName, String channelKey, String cancelType) {
        RetrofitUtils.getHttpService()
                .cancelSession(recordId, from, to, channelName, channelKey, cancelType)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<CancelSession>(mView) {
                    @Override
                    public void onSuccess(BaseHttpResult<CancelSession> result) {
                        // A null reply is ignored. A reply whose data is null is shown as an error
                        // using the server's own message.
                        if (result != null
                                && mView != null) {
                            if (result.getData() != null) {
                                getView().cancelSessionSuccess(result.getData(), cancelType);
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

    public void sendTargetCancelMessage(Message message) {
        // The message is sent exactly as built by the caller. onAttached does nothing, so the view
        // hears only of final success or failure.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                //消息成功存到本地数据库的回调
            }

            @Override
            public void onSuccess(Message message) {
                //消息发送成功的回调
                if (mView != null) {
                    getView().sendIMCancelSuccess();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调
                if (mView != null) {
                    // The text shown is the message carried by the RongIM error code.
                    getView().showError(errorCode.getMessage());
                }
            }
        });
    }

    public void startSession(String from, String to, String channelName, String userName, String channelKey) {
        // Unlike the other requests here, this one sets its threads directly. It subscribes on the
        // io scheduler and delivers results on the Android main thread, and it is not tied to the
        // lifecycle provider.
        RetrofitUtils.getHttpService()
                .startSession(from, to, channelName, userName, channelKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StartSession>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<StartSession> result) {
                        if (result != null
                                && mView != null) {
                            if (result.getData() != null) {
                                getView().startSession(result.getData());
                            } else {
                                getView().showError(result.getMessage());
                            }
                        }
                    }

                    // Failure goes to sessionException rather than showError, giving the view a
                    // separate path for a session that could not start.
                    @Override
                    public void onFailure(String msg, boolean netWork) {
                        if (mView != null) {
                            getView().sessionException(msg);
                        }
                    }
                });
    }
}
