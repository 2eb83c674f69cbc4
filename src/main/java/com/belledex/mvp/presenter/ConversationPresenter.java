/*
 * Presents a chat conversation screen by running HTTP requests and Rong IM sends, then passing
 * their results to the contract View. Most methods are a single request whose success or error
 * goes straight to a View callback. Some steps chain: getChatInfo caches the peer in mChatInfo,
 * getSessionToken then hands its token to initiateVideoCall, and that method reads the cached peer
 * to open the call screen. sendGift likewise charges over HTTP first and then sends the IM gift
 * message. appraisaImg sends one check per image and adds the results into three shared atomic
 * counters, reporting once the total reaches the list size.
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
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.appraisal.AppraisalImageResult;
import com.belledex.data.entity.chat.ChatInfo;
import com.belledex.data.entity.chat.ChatTargetInfo;
import com.belledex.data.entity.chat.ChatViewConfig;
import com.belledex.data.entity.chat.SendChat;
import com.belledex.data.entity.gift.SendGiftResult;
import com.belledex.data.entity.req.AppraisalAblumReq;
import com.belledex.data.entity.video.OverSession;
import com.belledex.data.entity.video.SessionToken;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.im.IMManager;
import com.belledex.im.message.CallVideoMessage;
import com.belledex.im.message.ConverSendGiftMessage;
import com.belledex.mvp.contract.ConversationContract;
import com.belledex.mvp.model.ConversationModel;
import com.belledex.ui.activity.VideoCallActivity;
import com.belledex.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ConversationPresenter extends BasePresenter<ConversationContract.Model, ConversationContract.View> {

    /**
     * Receives the result of appraisaImg: OnPassed gets the passed count when every image in the
     * batch passed, and OnFailed gets the failed count otherwise.
     */
    public interface AppraisalAblumCallBack {
        void OnPassed(int passedCount);

        void OnFailed(int failedCount);
    }

    /**
     * 上传图片总数量
     */
    private AtomicInteger raisalAblumTotalCount = new AtomicInteger(0);
    /**
     * 上传图片通过数量
     */
    private AtomicInteger raisalAblumPassedCount = new AtomicInteger(0);
    /**
     * 上传图片失败数量
     */
    private AtomicInteger raisalAblumFailedCount = new AtomicInteger(0);

    /**
     * Peer profile cached by getChatInfo and read by initiateVideoCall, which returns without
     * calling while this is still null, so getChatInfo must have succeeded before a video call can
     * start.
     */
    private ChatInfo mChatInfo;

    @Override
    protected ConversationContract.Model createModel() {
        // The model is used only by getSessionToken here; every other request goes straight to the
        // RetrofitUtils HTTP service.
        return new ConversationModel();
    }

    /**
     * Loads the peer's chat info; a null response or null data is ignored, with no error shown.
     */
    public void getChatInfo(String id) {
        RetrofitUtils.getHttpService().getChatInfo(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ChatInfo>(mView, false) {

                    @Override
                    public void onSuccess(BaseHttpResult<ChatInfo> response) {
                        if (response != null && response.getData() != null) {
                            // Cached before the View is told, so a video call started from the
                            // View already finds the peer data.
                            mChatInfo = response.getData();
                            mView.showChatInfo(mChatInfo);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * Fetches chat screen settings; the View is null-checked before use on success but not in
     * onFailure.
     */
    public void getChatViewConfig() {
        RetrofitUtils.getHttpService().getChatViewConfig()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ChatViewConfig>(mView) {

                    @Override
                    public void onSuccess(BaseHttpResult<ChatViewConfig> response) {
                        if (response != null && response.getData() != null) {
                            if (mView != null) {
                                mView.showChatConfig(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * Asks the model for a video session token and, when data comes back, chains straight into
     * initiateVideoCall; a response with null data shows the server message instead.
     */
    public void getSessionToken(String customerId, String industryId, String sessionNo) {
        getModel().getVideoSessionToken(customerId, industryId, sessionNo)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SessionToken>(mView) {

                    @Override
                    public void onSuccess(BaseHttpResult<SessionToken> response) {
                        if (response != null) {
                            if (response.getData() != null) {
                                LogUtils.d(response.getData().toString());
                                initiateVideoCall(response.getData());
                            } else {
                                mView.showError(response.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * Builds a video call invitation from the session token and sends it to the callee as a
     * private IM message. Only after the send succeeds is the call screen opened. It returns
     * without any message when either the token or the cached mChatInfo is null.
     */
    public void initiateVideoCall(SessionToken beginSessionInfo) {
        if (beginSessionInfo == null) {
            return;
        }
        if (mChatInfo == null) {
            return;
        }

        // Fields in order: callee customer id, the current IM user as caller, Agora channel and
        // token, session number and session token, all taken from the server reply.
        final CallVideoMessage videoMessage = CallVideoMessage.obtain(beginSessionInfo.getAnswerCustomerId(),
                IMManager.getInstance().getCurrentId(), beginSessionInfo.getAgoraChannel(), beginSessionInfo.getAgoraToken(),
                beginSessionInfo.getSessionNo(), beginSessionInfo.getSessionToken());

        // The callee id is turned into a string because the IM conversation target is keyed by
        // string id.
        Message message = Message.obtain(String.valueOf(beginSessionInfo.getAnswerCustomerId()),
                Conversation.ConversationType.PRIVATE, videoMessage);

        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                // Callee details for the call screen come from the cached chat info at the moment
                // the send succeeds, not from the token.
                ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
                chatTargetInfo.setCustomerId(mChatInfo.getCustomerCommonViewDto().getCustomerId());
                chatTargetInfo.setNickName(mChatInfo.getCustomerCommonViewDto().getNickName());
                chatTargetInfo.setPhoto(mChatInfo.getCustomerCommonViewDto().getPhoto());
                chatTargetInfo.setSex(mChatInfo.getCustomerCommonViewDto().getSex());
                chatTargetInfo.setVideoCollectFees(mChatInfo.getCustomerCommonViewDto().getVideoCollectFees());
                VideoCallActivity.startReceiveCallActivity(App.getContext(), 0, videoMessage, chatTargetInfo);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // A failed send shows the IM error code's message and does not open the call
                // screen.
                mView.showError(errorCode.getMessage());
            }

            @Override
            public void onAttached(Message message) {

            }
        });
    }

    /**
     * Ends a video session on the server; a reply with data is not used, and only a reply without
     * data shows the server message.
     */
    public void overSession(String sessionNo, String agoraChannel, String agoraToken, String customerId, String pkType) {
        RetrofitUtils.getHttpService().overSession(sessionNo, agoraChannel, agoraToken, customerId, pkType)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<OverSession>(mView) {

                    @Override
                    public void onSuccess(BaseHttpResult<OverSession> response) {
                        if (response != null) {
                            if (response.getData() == null) {
                                mView.showError(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * Blocks the target for the user id read from UserCacheManager; any non-null reply counts as
     * success, as isSuccessFul is not checked.
     */
    public void addBlackList(String targetId) {
        RetrofitUtils.getHttpService().addBlackList(UserCacheManager.getCurrentUserId(), targetId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(mView) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        if (response != null) {
                            mView.addBlackListSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * Mirror of addBlackList on the cancel endpoint; again any non-null reply is taken as success.
     */
    public void removeBlackList(String targetId) {
        RetrofitUtils.getHttpService().cancelBlackList(UserCacheManager.getCurrentUserId(), targetId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(mView) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        if (response != null) {
                            mView.removeBlackListSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * 新增关注
     */
    public void addFollow(String customerId, String followId) {
        // Here the reply's success flag decides: a rejected request toasts the server message,
        // while a transport failure goes to showError.
        RetrofitUtils.getHttpService().addFollow(customerId, followId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        if (response.isSuccessFul()) {
                            getView().addFollowSuccess();
                        } else {
                            ToastUtils.showShortSafe(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * 取消关注
     */
    public void cancelFollow(String userId, String followId) {
        // Same flow as addFollow against the cancel endpoint, ending in cancelFollowSuccess.
        RetrofitUtils.getHttpService().cancelFollow(userId, followId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        if (response.isSuccessFul()) {
                            getView().cancelFollowSuccess();
                        } else {
                            ToastUtils.showShortSafe(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        mView.showError(errorMessage);
                    }
                });
    }

    /**
     * 发送im消息
     */
    public void sendIm(String gainCustomerId, String content, int chatType, int fees, int msgContentSecondType) {
        // Sends a chat message through the server. gainCustomerId must parse as a long, or
        // Long.parseLong throws before any request is made. A plain Observer is used here rather
        // than BaseObserver, so the View is only reached from onNext and onError.
        RetrofitUtils.getHttpService().chat(Long.parseLong(gainCustomerId), content, chatType, fees)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new Observer<BaseHttpResult<SendChat>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<SendChat> response) {
                        if (response.isSuccessFul()) {
                            // 1 routes the reply to the text result; any other value, such as 2,
                            // is treated as audio.
                            if (msgContentSecondType == 1) {
                                mView.resultSendTxtMsg(response.getData());
                            } else {
                                mView.resultSendAudioMsg(response.getData());
                            }
                        } else {
                            mView.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // handleException turns the raw Throwable into an exception whose message
                        // is shown to the user.
                        mView.showError(ServerException.handleException(e).getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取用户账号信息
     */
    public void getAccountInfo() {
        // Loads the current user's account info for the View.
        RetrofitUtils.getHttpService().getAccountInfo()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AccountInfo>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<AccountInfo> response) {
                        if (response != null && response.getData() != null) {
                            mView.showAccountInfo(response.getData());
                        } else if (response != null) {
                            mView.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        getView().showError(errorMessage);
                    }
                });
    }

    /**
     * Second step of sendGift: sends a gift IM message to the receiver after the server has
     * already charged for it. The sender's name and portrait come from Rong's cached user info, so
     * the send stops with a toast when that cache has no entry for the current user.
     */
    public void sendGiftIMMessage(String gainCustomerId, SendGiftResult sendResult) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(UserCacheManager.getCurrentUserId());
        if (userInfo == null) {
            ToastUtils.showShortSafe("操作异常");
            return;
        }

        // Reached with null when the gift endpoint reported success but returned no data.
        if (sendResult == null) {
            ToastUtils.showShortSafe("发送失败");
            return;
        }

        // A missing portrait URI becomes "" so that toString is never called on null.
        ConverSendGiftMessage giftMessage = ConverSendGiftMessage.obtain(gainCustomerId, UserCacheManager.getCurrentUserId(),
                userInfo.getName(), userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString(), sendResult.getGiftId(),
                sendResult.getGiftName(), sendResult.getGiftImage());
        Message iMMessage = Message.obtain(gainCustomerId, Conversation.ConversationType.PRIVATE, giftMessage);
        RongIM.getInstance().sendMessage(iMMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The View gets the HTTP gift result, not the IM message, once the IM send
                // succeeds.
                mView.sendGiftSuccess(sendResult);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // The IM failure is only toasted; the server-side gift has already gone through by
                // this point.
                ToastUtils.showShortSafe(errorCode.getMessage());
            }
        });
    }

    /**
     * 发送礼物
     */
    public void sendGift(int giftId, String gainCustomerId) {
        // Charges for a gift over HTTP, and on success passes the result to sendGiftIMMessage.
        // Loading is shown on subscribe and hidden in onNext, onError and onComplete, so on
        // success hideLoading runs twice.
        RetrofitUtils.getHttpService().sendChatRoomGift(giftId, gainCustomerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new Observer<BaseHttpResult<SendGiftResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseHttpResult<SendGiftResult> response) {
                        mView.hideLoading();
                        if (response.isSuccessFul()) {
                            sendGiftIMMessage(gainCustomerId, response.getData());
                        } else {
                            // A reply code of 5001 opens the recharge dialog, and the error
                            // message is still shown after it.
                            if (response.getCode() == 5001) {
                                mView.showRechargeDialog();
                            }
                            mView.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.showError(ServerException.handleException(e).getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 上传图片鉴定
     */
    public void appraisaImg(List<AppraisalAblumReq> data, AppraisalAblumCallBack onAppraisalAblumCallBack) {
        //初始化统计数据
        raisalAblumTotalCount.set(0);
        // The counters are reset before any request starts so that counts from an earlier batch do
        // not carry over; the total is reset on the line above.
        raisalAblumPassedCount.set(0);
        raisalAblumFailedCount.set(0);

        // An empty list reports success with a count of zero at once, without sending any request.
        if (data.size() == 0) {
            onAppraisalAblumCallBack.OnPassed(0);
            return;
        }

        // One request per image is sent without waiting, so replies may arrive in any order. The
        // batch is judged finished when the total counter reaches data.size(). For example, with 3
        // images where 2 pass and 1 is rejected, the third reply brings the total to 3; passed is
        // 2, not 3, so OnFailed(1) is called.
        for (int i = 0; i < data.size(); i++) {
            AppraisalAblumReq appraisalAblumReq = data.get(i);
            Map map = new HashMap();
            map.put("imgUrl", appraisalAblumReq.getImgUrl());
            // Each request body is the JSON object with a single imgUrl key, sent as UTF-8 JSON.
            final String requestBody = Utils.mapToJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
            RetrofitUtils.getHttpService().raisalIm(body)
                    .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                    .subscribe(new BaseObserver<AppraisalImageResult>(getView(), false) {

                        @Override
                        public void onSuccess(BaseHttpResult<AppraisalImageResult> response) {
                            if (response != null && response.getData() != null) {
                                AppraisalImageResult imageResult = response.getData();
                                if (imageResult != null) {
                                    //图片通过
                                    if (imageResult.getImagePassStatus() == 1) {
                                        // A pass status of 1 counts as passed. The total is
                                        // incremented before the check, so only the reply that
                                        // brings it to the list size reports.
                                        raisalAblumTotalCount.getAndIncrement();
                                        raisalAblumPassedCount.getAndIncrement();
                                        if (raisalAblumTotalCount.get() == data.size()) {
                                            if (raisalAblumPassedCount.get() == data.size()) {
                                                //所有图片鉴定通过
                                                onAppraisalAblumCallBack.OnPassed(raisalAblumPassedCount.get());
                                            } else {
                                                onAppraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                                            }
                                        }
                                    } else {
                                        // Any status other than 1 counts as a failure and goes
                                        // through the same completion check as a pass.
                                        raisalAblumTotalCount.getAndIncrement();
                                        raisalAblumFailedCount.getAndIncrement();
                                        if (raisalAblumTotalCount.get() == data.size()) {
                                            if (raisalAblumPassedCount.get() == data.size()) {
                                                //所有图片鉴定通过
                                                onAppraisalAblumCallBack.OnPassed(raisalAblumPassedCount.get());
                                            } else {
                                                onAppraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A reply without data is counted as a failed image. If it is the
                                // last one, OnFailed is called directly, because a batch with a
                                // failure cannot have all images passed.
                                raisalAblumTotalCount.getAndIncrement();
                                raisalAblumFailedCount.getAndIncrement();
                                if (raisalAblumTotalCount.get() == data.size()) {
                                    onAppraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage, boolean isNetWorkError) {
                            getView().showError(errorMessage);
                            // A request error shows the message and reports the failed count
                            // tallied so far; the counters are left unchanged here.
                            onAppraisalAblumCallBack.OnFailed(raisalAblumFailedCount.get());
                        }
                    });
        }
    }


    /**
     * 获取发放钻石配置
     */
    public void getDiamondConfig() {
        // Fetches the diamond grant settings; the data is passed on even when it is null, and the
        // View is null-checked on both paths.
        RetrofitUtils.getHttpService().getDiamondConfig()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<DiamondConfigBean>(mView, true) {

                    @Override
                    public void onSuccess(BaseHttpResult<DiamondConfigBean> response) {
                        if (response != null && mView != null) {
                            mView.showDiamondConfig(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(errorMessage);
                        }
                    }
                });
    }
}
