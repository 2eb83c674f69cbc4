/*
 * Runs the server and instant-messaging side of a one-to-one video chat room. Each method calls
 * the backend through RetrofitUtils with RxJava and passes results or error text to the
 * VideoChatContract view in mView. Several flows make a server call first and only then send a
 * private RongIM message. A gift is confirmed by the server and then announced. Chat text goes
 * through the chat endpoint, and the text the server returns is what gets sent. Ending a session
 * is confirmed by the server before the end-of-video message goes out. Some errors reach the view
 * through showError or sessionException, and others appear only as toasts.
 */
package com.belledex.mvp.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.net.exception.ServerException;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.appraisal.AppraisalVideoResult;
import com.belledex.data.entity.chat.ChatInfo;
import com.belledex.data.entity.chat.SendChat;
import com.belledex.data.entity.gift.SendGiftResult;
import com.belledex.data.entity.req.AppraisalVideoReq;
import com.belledex.data.entity.video.OverSession;
import com.belledex.data.entity.video.StartSession;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.im.IMManager;
import com.belledex.im.message.ChatRoomMessage;
import com.belledex.im.message.OverVideoMessage;
import com.belledex.im.message.SendGiftMessage;
import com.belledex.mvp.contract.VideoChatContract;
import com.belledex.mvp.model.VideoChatModel;
import com.belledex.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter over the video chat contract. The request methods here call
 * RetrofitUtils.getHttpService() directly instead of going through the model built by createModel.
 */
public class VideoRoomChatPresenter extends BasePresenter<VideoChatContract.Model,VideoChatContract.View> {

    /**
     * Result hook for appraisaVideo. OnPassed receives 1 when the process type is 1. Otherwise the
     * view's error is shown first and OnFailed receives 1.
     */
    public interface AppraisalAblumCallBack {
        void OnPassed(int code);
        void OnFailed(int failed);
    }

    /**
     * 重写创建model方法
     * @return model
     */
    @Override
    protected VideoChatContract.Model createModel() {
        // Overrides the base factory and builds a new VideoChatModel on each call.
        return new VideoChatModel();
    }

    /**
     * 结束视频
     * @param sessionId  会话id
     * @param customerId  发起人id
     * @param anchorId  接受人id
     * @param status    会话状态: 结束
     * @param targetId  受邀人id
     */
    public void overSession(String sessionId,String customerId,String anchorId,String channelId,String status,final String targetId) {
        RetrofitUtils.getHttpService().overSession(sessionId,customerId,anchorId,channelId,status)
               .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OverSession>(mView, true) {
                    @Override
                    public void onSuccess(BaseHttpResult<OverSession> baseHttpResult) {
                        // A null result does nothing. A result without data counts as a session
                        // error and carries the server's message to sessionException.
                        if(baseHttpResult != null) {
                            if(baseHttpResult.getData() != null) {
                                // The view's overSession callback is not called here. It fires
                                // once the end-of-video IM send has finished, delivered or not, so
                                // a missing user cache entry leaves the view without that callback.
                                sendOverMessage(targetId,baseHttpResult.getData());
                            }else {
                                if(mView != null) {
                                    getView().sessionException(baseHttpResult.getMessage());
                                }
                            }
                        }


                    }

                    @Override
                    public void onFailure(String errorMsg,boolean isNetWorkError) {
                        // Failures with an empty message are dropped silently, and so is the exact
                        // message asking the user to wait and retry after too-frequent operations.
                        // Any other message goes to sessionException.
                        if(mView != null && ( !TextUtils.isEmpty(errorMsg)) && !errorMsg.equals("操作过于频繁，请稍候重试")) {
                            getView().sessionException(errorMsg);
                        }
                    }
                });
    }

    /**
     * 初始化会话
     * @param sessionId  会话id
     * @param customerId  发起人id
     * @param anchorId  接受人id
     * @param status    会话状态: 会话进行中
     */
    public void updateSession(String sessionId, String customerId, String anchorId, String channelId,String status) {
        // Sends the caller's status, such as in-progress, for the session. Handling matches
        // overSession, except that the returned data goes straight to the view's updateSession.
        RetrofitUtils.getHttpService()
                .updateSession(sessionId,customerId,anchorId,channelId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StartSession>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<StartSession> baseHttpResult) {

                        if(baseHttpResult != null) {
                            if(baseHttpResult.getData() != null) {
                                if(mView != null) {
                                    getView().updateSession(baseHttpResult.getData());
                                }

                            }else {
                                if(mView != null) {
                                    getView().sessionException(baseHttpResult.getMessage());
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(String errorMsg,boolean isNetWorkError) {
                        // Same filter as in overSession: empty messages and the throttling message
                        // never reach sessionException.
                        if(mView != null && (!TextUtils.isEmpty(errorMsg)) && !errorMsg.equals("操作过于频繁，请稍候重试")) {
                            getView().sessionException(errorMsg);
                        }
                    }
                });
    }

    /**
     * 赠送礼物
     * @param giftId
     * @param gainCustomerId
     */
    public void sendGift(int giftId, final String gainCustomerId) {
        // Asks the server to record the gift first. Only a successful result leads to the IM gift
        // message, and the view's sendGiftSuccess waits until that message is delivered.
        RetrofitUtils.getHttpService().sendChatRoomGift(giftId,gainCustomerId)
                .compose(RxSchedulers.<SendGiftResult>applySchedulers(getLifecycleProvider()))
                .subscribe(new Observer<BaseHttpResult<SendGiftResult>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Loading is shown at subscription and hidden in onNext, onError and
                        // onComplete. A normal result therefore calls hideLoading twice, once in
                        // onNext and once in onComplete.
                        getView().showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null) {
                            getView().hideLoading();
                            // ServerException.handleException turns the raw Throwable into an
                            // exception whose message is the text shown to the user.
                            getView().showError(ServerException.handleException(e).getMessage());
                        }

                    }

                    @Override
                    public void onComplete() {
                        if(mView != null) {
                            getView().hideLoading();
                        }

                    }

                    @Override
                    public void onNext(BaseHttpResult<SendGiftResult> baseHttpResult) {
                        if(mView != null) {
                            getView().hideLoading();
                            if(baseHttpResult.isSuccessFul()) {
                                // gainCustomerId becomes the IM target, so the gift message goes
                                // to the private conversation with the receiving customer.
                                sendGiftIMMessage(gainCustomerId,baseHttpResult.getData());
                            } else {
                                // A code of 5001 opens the recharge dialog and still falls through
                                // to showError with the server message. Any other failure code
                                // only shows the message.
                                if(baseHttpResult.getCode() == 5001) {
                                    getView().showRechargeDialog();
                                }
                                getView().showError(baseHttpResult.getMessage());
                            }
                        }

                    }
                });
    }

    /**
     * 加关注
     * @param customerId
     * @param followId
     */
    public void addFollow( String customerId, String followId) {
        RetrofitUtils.getHttpService()
                .addFollow( customerId, followId)
                .compose(RxSchedulers.<Object>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> baseHttpResult) {
                        // A non-success server result is only toasted and never reaches the view.
                        // Transport failures go to showError in onFailure.
                        if (baseHttpResult.isSuccessFul()) {
                            if(mView != null) {
                                getView().addFollowSuccess();
                            }


                        } else {
                            ToastUtils.showShortSafe(baseHttpResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg,boolean isNetWorkError) {
                        if(mView != null) {
                            getView().showError(errorMsg);
                        }
                    }
                });
    }

    /**
     * 取消关注
     * @param customerId
     * @param followId
     */
    public void cancelFollow( String customerId, String followId) {
        // Mirrors addFollow. Success calls cancelFollowSuccess, and a non-success result is only
        // toasted.
        RetrofitUtils.getHttpService()
                .cancelFollow(customerId, followId)
                .compose(RxSchedulers.<Object>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> baseHttpResult) {
                        if (baseHttpResult.isSuccessFul()) {
                            getView().cancelFollowSuccess();
                        } else {
                            ToastUtils.showShortSafe(baseHttpResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg,boolean isNetWorkError) {
                        if(mView != null) {
                            getView().showError(errorMsg);
                        }

                    }
                });
    }

    /**
     * 发送频道消息
     * @param targetId
     * @param content
     */
    public void sendChannelMessage(final String targetId, String content) {
        // targetId must be a numeric string. Long.parseLong throws NumberFormatException on the
        // caller's thread before any request is made, so "1234" passes but "abc" throws.
        RetrofitUtils.getHttpService()
                .chat(Long.parseLong(targetId), content, 1, 1)
                .compose(RxSchedulers.<SendChat>applySchedulers(getLifecycleProvider()))
                .subscribe(new Observer<BaseHttpResult<SendChat>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<SendChat> baseHttpResult) {
                        // Only a successful result with data moves on to the IM send. A failed
                        // result, or a successful one without data, shows the server message
                        // instead.
                        if (baseHttpResult.isSuccessFul()&&baseHttpResult.getData()!=null) {
                            SendChat data = baseHttpResult.getData();
                            if (data!=null){
                                String msgContent = data.getMsgContent();
                                // The text sent to the room is msgContent from the server's reply,
                                // not the caller's original content. It arrives in sendRoomMsg's
                                // parameter named encryptedId.
                                sendRoomMsg(targetId,msgContent);
                            }
                        }else{
                            if(mView != null) {
                                getView().showError(baseHttpResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show the handled exception's message. Server-side
                        // failures are reported in onNext with the server's own message.
                        if(mView != null) {
                            getView().showError(ServerException.handleException(e).getMessage());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 发送频道消息
     * @param targetId
     * @param encryptedId
     */
    public void sendRoomMsg(String targetId , String encryptedId) {
        // The sender's display name comes from RongIM's cached info for the logged-in user. With
        // no cached entry, the send stops with a toast and nothing reaches the view.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(UserCacheManager.getCurrentUserId());
        if (userInfo == null) {
            ToastUtils.showShortSafe("发送失败");
            return;
        }

        // The sender id here comes from IMManager.getCurrentId, while the gift message takes
        // UserCacheManager.getCurrentUserId.
        ChatRoomMessage chatRoomMessage = ChatRoomMessage.obtain(targetId,  IMManager.getInstance().getCurrentId(), userInfo.getName(), encryptedId);

        // Sent in a PRIVATE conversation with targetId, so the room messages travel in the
        // one-to-one conversation with the other party.
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, chatRoomMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                if(mView != null) {
                    // Only a delivered message is added to the view's channel messages. A failed
                    // send is at most toasted.
                    getView().addShowChannelMessage(message);
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                // A null error code or an empty error message gives no feedback at all.
                if (errorCode!=null&&!TextUtils.isEmpty(errorCode.getMessage())){
                    ToastUtils.showShortSafe(errorCode.getMessage());
                }
            }
        });
    }

    /**
     * 查看用户个人信息,判断是否用户
     * @param userId
     */
    public void getUserInfo(final String userId) {
     // Uses the io and main-thread schedulers directly instead of the lifecycle-bound composer
     // used elsewhere.
     RetrofitUtils.getHttpService()
                .getImUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<CustomerUserInfo>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BaseHttpResult<CustomerUserInfo> baseHttpResult) {
                        if(baseHttpResult.isSuccessFul()) {
                            if(baseHttpResult.getData() != null) {
                                CustomerUserInfo userInfo = baseHttpResult.getData();
                                // The profile dialog is skipped when userId is the current user,
                                // but the RongIM cache below is refreshed either way.
                                if(!userId.equals(UserCacheManager.getCurrentUserId())) {
                                    if(mView != null) {
                                        //不是本人，弹出个人信息框
                                        getView().showTargetUserInfo(userInfo);
                                    }
                                }
                                //更新消息个人信息
                                io.rong.imlib.model.UserInfo rongUserInfo = new io.rong.imlib.model.UserInfo(userId, userInfo.getNickName(), Uri.parse(userInfo.getHeadUrl() == null ? "" : userInfo.getHeadUrl()));
                                // A null head URL becomes an empty string so that Uri.parse gets a
                                // non-null argument. RongIM's cached name and portrait for userId
                                // are then replaced with the server's values.
                                RongIM.getInstance().refreshUserInfoCache(rongUserInfo);

                            }else {
                                if(mView != null) {
                                    // A successful result that carries no data is reported with a
                                    // fixed connection-failure text rather than a server message.
                                    getView().showError("请求连接失败");
                                }

                            }
                        }else {
                            if(mView != null) {
                                getView().showError(baseHttpResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null) {
                            getView().showError(ServerException.handleException(e).getMessage());
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 请求对方信息
     */
    public void getTargetInfo(String customerId) {
        // Results without data are ignored silently. Otherwise the chat info goes to
        // showTargetVideoFees.
        RetrofitUtils.getHttpService()
                .getChatInfo(customerId)
                .compose(RxSchedulers.<ChatInfo>applySchedulers((getLifecycleProvider())))
                .subscribe(new BaseObserver<ChatInfo>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<ChatInfo> baseHttpResult) {
                        if(baseHttpResult != null) {
                            if(baseHttpResult.getData() != null) {
                                if(mView != null) {
                                    getView().showTargetVideoFees(baseHttpResult.getData());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg,boolean isNetWorkError) {
                        if(mView != null) {
                            getView().showError(errorMsg);
                        }
                    }
                });
    }

    /**
     * 发送礼物消息
     */
    public void sendGiftIMMessage(String targetId, final SendGiftResult sendGiftResult) {
        // The checks run in order. Missing cached user info gives one toast, and after that a null
        // gift result gives another. In either case no message is sent and sendGiftSuccess is not
        // called.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(UserCacheManager.getCurrentUserId());
        if (userInfo == null) {
            ToastUtils.showShortSafe("操作异常");
            return;
        }
        if (sendGiftResult == null) {
            ToastUtils.showShortSafe("发送失败");
            return;
        }
        // The message carries the sender's id, cached name and portrait, along with the gift's id,
        // name and image from the server result.
        SendGiftMessage sendGiftMessage = SendGiftMessage.obtain(targetId,
                UserCacheManager.getCurrentUserId(), userInfo.getName(), userInfo.getPortraitUri().toString(),
                sendGiftResult.getGiftId(), sendGiftResult.getGiftName(),sendGiftResult.getGiftImage()
                );
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, sendGiftMessage);

        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(Message message) {

                if(mView != null) {
                    // sendGiftResult is final so the anonymous callback can hand the server's
                    // result to the view once delivery succeeds.
                    getView().sendGiftSuccess(sendGiftResult);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // A delivery failure only toasts, and sendGiftSuccess is not called, even though
                // the server request in sendGift already succeeded.
                ToastUtils.showShortSafe(errorCode.getMessage());
            }
        });
    }

    /**
     * 结束会话
     * @param targetId
     * @param overSession
     */
    public void sendOverMessage(String targetId, final OverSession overSession) {
        // A null session result returns before any message is sent or any view call is made.
        if (overSession == null) {
            return;
        }
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(UserCacheManager.getCurrentUserId());
        if (userInfo == null) {
            ToastUtils.showShortSafe("发送失败");
            return;
        }
        // Despite its variable name, this builds an OverVideoMessage with a fixed end-session text
        // and IMManager's current id as the sender.
        OverVideoMessage sendGiftMessage = OverVideoMessage.obtain(targetId,IMManager.getInstance().getCurrentId(),"结束会话");
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, sendGiftMessage);

        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(Message message) {

                if(mView != null) {
                    // The view's overSession runs on delivery success here and on failure below.
                    // The view therefore learns the session ended whether or not the other party
                    // was notified.
                    getView().overSession(overSession);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if(errorCode != null && !TextUtils.isEmpty(errorCode.getMessage())) {
                    ToastUtils.showShortSafe(errorCode.getMessage());
                }
                // The toast is shown only for a non-null code with a non-empty message, and the
                // view callback runs regardless.
                if(mView != null) {
                    getView().overSession(overSession);
                }
            }
        });
    }

    public void appraisaVideo(AppraisalVideoReq appraisalVideoReq,AppraisalAblumCallBack ablumCallBack) {

        // The JSON body is built by hand from three request fields through Utils.mapToJson.
        // HashMap accepts null values, so a missing field reaches mapToJson as null.
        Map<String,Object> param = new HashMap<>();
        param.put("customerId",appraisalVideoReq.getCustomerId());
        param.put("imgUrl",appraisalVideoReq.getImgUrl());
        param.put("sessionNo",appraisalVideoReq.getSessionNo());

        String jsonParam = Utils.mapToJson(param);

        // Sent as application/json with UTF-8, so the service method takes a raw RequestBody
        // rather than form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam);


        RetrofitUtils.getHttpService()
                .raisalVideo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppraisalVideoResult>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<AppraisalVideoResult> appraisalVideoResultBaseHttpResult) {
                        if(appraisalVideoResultBaseHttpResult != null) {
                            if(appraisalVideoResultBaseHttpResult.getData() != null) {
                                AppraisalVideoResult appraisalVideoResult = appraisalVideoResultBaseHttpResult.getData();
                                if(appraisalVideoResult != null) {
                                    // Only a process type of 1 counts as passed. For example, 0 or
                                    // 2 shows the result's errorMsg and then calls OnFailed. A
                                    // null result or null data calls neither callback, so the
                                    // caller hears nothing.
                                    if (appraisalVideoResult.getVideoPornProcessType() == 1) {
                                        ablumCallBack.OnPassed(1);
                                    } else {
                                        if(mView != null) {
                                            getView().showError(appraisalVideoResult.getErrorMsg());
                                        }

                                        ablumCallBack.OnFailed(1);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(String s, boolean isNetWorkError) {
                        if(mView != null) {
                            getView().showError(s);
                        }
                    }
                });

    }


    //获取钻石配置
    public void getDiamondConfig() {
        // The result goes to showDiamondConfig through a cast of mView to the contract view, even
        // when its data is null. Only a null wrapper is skipped.
        RetrofitUtils.getHttpService().getDiamondConfig()
                .compose(RxSchedulers.<DiamondConfigBean>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<DiamondConfigBean>(mView,true) {
                    @Override
                    public void onSuccess(BaseHttpResult<DiamondConfigBean> diamondConfigBeanBaseHttpResult) {
                        if(diamondConfigBeanBaseHttpResult != null) {
                            if(mView != null) {
                                ((VideoChatContract.View)mView).showDiamondConfig(diamondConfigBeanBaseHttpResult.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s, boolean isNetWorkError) {
                        if(mView != null) {
                            getView().showError(s);
                        }
                    }
                });
    }
}
