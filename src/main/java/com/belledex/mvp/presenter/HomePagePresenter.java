/*
 * Backs a user's profile page: it loads the page data, follows, unfollows or blocks that user,
 * starts a video call, sends a gift, and loads account, chat and diamond settings. Each public
 * method sends one HTTP request through the lifecycle-bound schedulers and reports the result to
 * the view. The only state it keeps is baseInfo, which getHomePage stores and initiateVideoCall
 * reads. A video call needs getHomePage to have stored baseInfo first, then runs getSessionToken,
 * initiateVideoCall, a RongIM send and finally VideoCallActivity. A gift runs sendGift, then
 * getUserInfoWithSendMsg, then a RongIM send and finally sendGiftSuccess.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.net.exception.ServerException;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.app.App;
import com.belledex.data.entity.AccountInfo;
import com.belledex.data.entity.BaseInfo;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.HomePageData;
import com.belledex.data.entity.chat.ChatInfo;
import com.belledex.data.entity.chat.ChatTargetInfo;
import com.belledex.data.entity.gift.SendGiftResult;
import com.belledex.data.entity.video.SessionToken;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.im.message.CallVideoMessage;
import com.belledex.im.message.ConverSendGiftMessage;
import com.belledex.mvp.contract.HomePageContract;
import com.belledex.mvp.model.HomePageModel;
import com.belledex.ui.activity.VideoCallActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class HomePagePresenter extends BasePresenter<HomePageContract.Model, HomePageContract.View> {

    /**
     * Profile data of the viewed user from the last getHomePage response that had any. It stays
     * null until then, and a later response without base info leaves the old value in place.
     * initiateVideoCall gives up while it is null and uses it for the callee's name, photo, sex
     * and fee.
     */
    private BaseInfo baseInfo;

    /**
     * Supplies the model behind getModel(), which only getHomePage uses; the other requests go
     * straight to RetrofitUtils.getHttpService().
     */
    @Override
    protected HomePageContract.Model createModel() {
        return new HomePageModel();
    }

    /**
     * Loads the profile page of targetCustomerId and caches its base info for a later video call.
     */
    public void getHomePage(String targetCustomerId) {
        getModel().getHomePage(targetCustomerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<HomePageData>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<HomePageData> data) {
                        if (data != null) {
                            // Caches only when both the payload and its base info are present, so
                            // an empty response never clears an earlier profile.
                            if (data.getData() != null && data.getData().getBaseInfo() != null) {
                                baseInfo = data.getData().getBaseInfo();
                            }
                            // The view gets the payload even when it is null; only a null response
                            // object skips the callback.
                            getView().showHomePageResult(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        getView().showError(msg);
                    }
                });
    }

    /**
     * 添加关注
     *
     * @param customerId
     * @param targetCustomerId
     */
    public void addFollow(String customerId, String targetCustomerId) {

        // Sends the follow request. The view hears of success only when the server marks the
        // result successful; otherwise the server's message is shown as a toast.
        RetrofitUtils.getHttpService().addFollow(customerId,targetCustomerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> data) {
                        if (data.isSuccessFul()) {
                            getView().addFollowSuccess();
                        } else {
                            ToastUtils.showShortSafe(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String retMsg, boolean isNetworkError) {
                        mView.showError(retMsg);
                    }
                });
    }

    /**
     * 取消关注
     *
     * @param customerId
     * @param targetCustomerId
     */
    public void cancelFollow(String customerId, String targetCustomerId) {

        // Mirror of addFollow for unfollowing: a successful result calls cancelFollowSuccess, any
        // other result toasts the server message.
        RetrofitUtils.getHttpService().cancelFollow(customerId, targetCustomerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> data) {
                        if (data.isSuccessFul()) {
                            getView().cancelFollowSuccess();
                        } else {
                            ToastUtils.showShortSafe(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String retMsg, boolean isNetworkError) {
                        mView.showError(retMsg);
                    }
                });
    }

    /**
     * 拉黑
     *
     * @param blackCustomerId
     */
    public void addBlackList(final String blackCustomerId) {

        // Blocks blackCustomerId for the user taken from UserCacheManager, not for a
        // caller-supplied id. Any non-null response counts as success, since isSuccessFul is not
        // checked here.
        RetrofitUtils.getHttpService()
                .addBlackList(UserCacheManager.getCurrentUserId(),blackCustomerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(mView) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> data) {
                        if (data != null) {
                            mView.addBlackListSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        mView.showError(msg);
                    }
                });
    }

    /**
     * Asks the server for a video session between customerId and targetId, passing reportStatus
     * through unchanged. A token in the response goes on to initiateVideoCall. A response without
     * data shows its message instead.
     */
    public void getSessionToken(String customerId, final String targetId, String reportStatus) {

        RetrofitUtils.getHttpService()
                .getVideoSessionToken(customerId, targetId, reportStatus)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SessionToken>(mView) {

                    @Override
                    public void onSuccess(BaseHttpResult<SessionToken> data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                LogUtils.d(data.getData().toString());
                                initiateVideoCall(targetId, data.getData());
                            } else {
                                mView.showError(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        mView.showError(msg);
                    }
                });
    }

    /**
     * Sends the call invitation as a RongIM private message and opens the calling screen once the
     * send succeeds. It returns silently without a token or before getHomePage has cached
     * baseInfo, so the view gets no error in either case.
     */
    public void initiateVideoCall(final String targetId, SessionToken data) {

        if (data == null) {
            return;
        }

        if (baseInfo == null) {
            return;
        }

        // The invitation carries the answering user, the current user as caller, the Agora channel
        // and token, and the session number and token, so the receiver can join the same channel.
        final CallVideoMessage videoMessage = CallVideoMessage.obtain(data.getAnswerCustomerId(),
                UserCacheManager.getCurrentUserId(),
                data.getAgoraChannel(),
                data.getAgoraToken(),
                data.getSessionNo(),
                data.getSessionToken());

        // The conversation target is the answer customer id from the token, not the targetId
        // parameter. The two must agree for the callee shown on screen to be the one who receives
        // the call.
        Message message = Message.obtain(String.valueOf(data.getAnswerCustomerId()),
                Conversation.ConversationType.PRIVATE,
                videoMessage);

        RongIM.getInstance().sendMessage(message, null,
                null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    // Builds the callee card from targetId plus the cached baseInfo. This assumes
                    // baseInfo still belongs to the same user. Integer.parseInt throws
                    // NumberFormatException when sexType is not a decimal integer string; for
                    // example "1" becomes 1.
                    @Override
                    public void onSuccess(Message message) {
                        ChatTargetInfo targetInfo = new ChatTargetInfo();
                        targetInfo.setCustomerId(targetId);
                        targetInfo.setNickName(baseInfo.getNickName());
                        targetInfo.setPhoto(baseInfo.getHeadUrl());
                        targetInfo.setSex(Integer.parseInt(baseInfo.getSexType()));
                        targetInfo.setVideoCollectFees(baseInfo.getVideoCollectFees());

                        // Started with the application context because this callback runs outside
                        // any view; the 0 and both objects are passed straight through to
                        // VideoCallActivity.
                        VideoCallActivity.startReceiveCallActivity(App.getContext(),
                                0,
                                videoMessage,
                                targetInfo);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (mView != null) {
                            mView.showError(errorCode.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the current user's account info, with no id argument.
     */
    public void getAccountInfo() {

        RetrofitUtils.getHttpService().getAccountInfo()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AccountInfo>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<AccountInfo> data) {
                        if (mView != null) {
                            // A payload goes to showAccountInfo, and a response without data shows
                            // its message. A null response does nothing.
                            if (data != null && data.getData() != null) {
                                mView.showAccountInfo(data.getData());
                            } else if (data != null) {
                                mView.showError(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (mView != null) {
                            getView().showError(msg);
                        }
                    }
                });
    }

    /**
     * Fetches the current user's IM profile so the gift message can carry the sender's nickname
     * and avatar, then sends that message to targetId over RongIM. sendGift calls this after the
     * server has accepted the gift.
     */
    public void getUserInfoWithSendMsg(final String targetId, final SendGiftResult result) {

        RetrofitUtils.getHttpService()
                .getImUserInfo(UserCacheManager.getCurrentUserId())
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<CustomerUserInfo>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<CustomerUserInfo> data) {
                        if (data != null && data.getData() != null) {
                            CustomerUserInfo userInfo = data.getData();

                            if (userInfo != null) {
                                // A missing gift result is caught only after the profile request
                                // returns. The user then sees a generic failure toast, and no
                                // message is sent.
                                if (result == null) {
                                    ToastUtils.showShortSafe("发送失败");
                                    return;
                                }
                                // Sender fields come from the fresh profile, and gift id, name and
                                // image come from the server's send result, so the receiver can
                                // render the gift without another lookup.
                                ConverSendGiftMessage message = ConverSendGiftMessage.obtain(targetId,
                                        UserCacheManager.getCurrentUserId(),
                                        userInfo.getNickName(),
                                        userInfo.getHeadUrl(),
                                        result.getGiftId(),
                                        result.getGiftName(),
                                        result.getGiftImage());

                                Message converMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, message);

                                RongIM.getInstance().sendMessage(converMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {

                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        //发送自定义消息后，刷新数据
                                        if (mView != null) {
                                            // The same SendGiftResult the server returned is
                                            // handed back to the view.
                                            mView.sendGiftSuccess(result);
                                        }
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        // A failed send is only toasted; the view is not told, so
                                        // sendGiftSuccess does not fire for this gift.
                                        ToastUtils.showShortSafe(errorCode.getMessage());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                });
    }

    /**
     * Uses a plain RxJava Observer instead of BaseObserver so it can read the result code itself,
     * and so it shows and hides loading itself.
     */
    public void sendGift(final int giftId, final String targetCustomerId) {

        RetrofitUtils.getHttpService()
                .sendChatRoomGift(giftId, targetCustomerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new Observer<BaseHttpResult<SendGiftResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown as soon as the request is subscribed, before any
                        // network result.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseHttpResult<SendGiftResult> sendGiftResultBaseHttpResult) {
                        if (mView != null) {
                            mView.hideLoading();
                            // A successful result goes on to the IM send step carrying the
                            // returned gift data.
                            if (sendGiftResultBaseHttpResult.isSuccessFul()) {
                                getUserInfoWithSendMsg(targetCustomerId, sendGiftResultBaseHttpResult.getData());
                            } else {
                                // Result code 5001 also opens the recharge dialog. The server
                                // message is shown for every unsuccessful result, including 5001.
                                if (sendGiftResultBaseHttpResult.getCode() == 5001) {
                                    mView.showRechargeDialog();
                                }
                                mView.showError(sendGiftResultBaseHttpResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.hideLoading();
                            // ServerException.handleException turns the raw throwable into a
                            // message the user can read before it is shown.
                            mView.showError(ServerException.handleException(e).getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On a normal run hideLoading is called twice, first in onNext and again
                        // here; the stream ends without onComplete only when onError fires.
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Loads chat info for target. The payload goes to the view even when it is null; only a null
     * response or a detached view skips it.
     */
    public void getChatInfo(final String target) {

        RetrofitUtils.getHttpService()
                .getChatInfo(target)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ChatInfo>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<ChatInfo> data) {
                        if (data != null && mView != null) {
                            mView.showChatInfo(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                });
    }

    /**
     * 获取钻石配置信息
     */
    public void getDiamondConfig() {
        // Loads diamond settings; the view receives the payload as-is, even when null.
        RetrofitUtils.getHttpService()
                .getDiamondConfig()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<DiamondConfigBean>(mView, true) {
                    @Override
                    public void onSuccess(BaseHttpResult<DiamondConfigBean> data) {
                        if (data != null && mView != null) {
                            mView.showDiamondConfig(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }
                });
    }

}
