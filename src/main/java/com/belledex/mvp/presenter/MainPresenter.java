/*
 * Drives the main screen: each public method issues one HTTP call through the RetrofitUtils
 * service, runs it through RxSchedulers with the presenter's lifecycle provider, and lets a
 * BaseObserver pass the data or an error message to the view. Connecting to RongIM is a chain: the
 * user profile is fetched, its nickname and avatar are used to request an IM token, and only then
 * does the private connectIM open the connection, in the main process only. Loading a chat
 * partner's info also refreshes RongIM's user cache and can clear chat history once, guarded by a
 * stored flag. Two page counters persist between calls, so each greeting-content request fetches
 * the next page.
 */
package com.belledex.mvp.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.net.exception.ServerException;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.LogUtils;
import com.belledex.app.App;
import com.belledex.app.AppConstant;
import com.belledex.app.AppKey;
import com.belledex.data.entity.AppVersion;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.entity.InitConfigBean;
import com.belledex.data.entity.JuvenileStatusBean;
import com.belledex.data.entity.NewDynamicCount;
import com.belledex.data.entity.NewVisitCount;
import com.belledex.data.entity.SayContent;
import com.belledex.data.entity.UserInfo;
import com.belledex.data.entity.VerificationPhoneStatus;
import com.belledex.data.entity.req.SayHelloReq;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.im.IMManager;
import com.belledex.im.IMToken;
import com.belledex.mvp.contract.MainContract;
import com.belledex.utils.SPUtils;
import com.belledex.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {
    private Context mContext;
    /**
     * Next page to request for female greeting content. It starts at 1 and is post-incremented on
     * each getFemaleSayContent call, so calls ask for pages 1, 2, 3 and so on. Nothing in this
     * class resets it.
     */
    private int page = 1;
    /**
     * Separate page counter for male greeting content, so the two lists page independently of each
     * other.
     */
    private int malePage = 1;

    /**
     * 获取融云token
     */
    public void connectIM(boolean tokenErrorLogin) {
        // The profile is fetched first because the token request needs the user's nickname and
        // head URL. flatMap starts the token request only after the profile response arrives.
        RetrofitUtils.getHttpService()
                .getUserInfo()
                // 获取用户信息
                .flatMap((Function<BaseHttpResult<UserInfo>, ObservableSource<BaseHttpResult<IMToken>>>) listBaseHttpResult -> {
                    // A token is requested only when the response is flagged successful and
                    // carries data. Otherwise the chain ends in an error instead.
                    if (listBaseHttpResult.isSuccessFul() && listBaseHttpResult.getData() != null) {
                        UserInfo baseUserInfo = listBaseHttpResult.getData();
                        return RetrofitUtils.getHttpService().getImToken(baseUserInfo.getNickName(), baseUserInfo.getHeadUrl());
                    } else {
                        // On failure the error goes on down the chain, so the observer's onFailure
                        // shows it on the main thread.
                        String message = !TextUtils.isEmpty(listBaseHttpResult.getMessage()) ? listBaseHttpResult.getMessage() : "IM初始化失败";
                        return Observable.error(new ServerException(message, listBaseHttpResult.getCode()));
                    }
                })
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<IMToken>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<IMToken> response) {
                        // A successful response with no token payload is reported as an error, and
                        // no connection is attempted.
                        if (response.getData() != null) {
                            String token = response.getData().getToken();
                            Log.d("LoginActivity", "token--->:" + token);
                            // This call goes to the private String overload, which does the actual
                            // RongIM connection.
                            connectIM(token, tokenErrorLogin);
                        } else {
                            mView.showError("IM初始化失败");
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        // Both network failures and the ServerException built in the flatMap
                        // branch end up here.
                        getView().showError(message);
                    }
                });
    }

    /**
     * Opens the RongIM connection with a token. It is reached only from connectIM(boolean), after
     * the token request succeeds.
     */
    private void connectIM(String token, boolean tokenErrorLogin) {
        // An empty or null token stops the connection here, with an error shown.
        if (TextUtils.isEmpty(token)) {
            getView().showError("融云 Token 获取失败");
            return;
        }
        // The connection is opened only when the current process name equals the app package name.
        // In any other process the method returns without connecting and without notifying the
        // view.
        if (App.getContext().getPackageName().equals(App.getCurProcessName(App.getContext()))) {
            /**
             * IMKit SDK调用第一步 建立连接
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    Log.d("LoginActivity", "--onSuccess" + userid);
                    // The callback arrives asynchronously, and the view may have been detached by
                    // then, so it is checked before use.
                    if (mView != null) {
                        mView.connectIMSuccess();
                    }
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码，可到官网 查看错误码对应的注释
                 */
                @Override
                public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                    // Every error code other than 31006 is shown as "IMCode:" followed by its
                    // value. A null code and 31006 are dropped without telling the view.
                    if (errorCode != null && errorCode.getValue() != 31006) {
                        mView.showError("IMCode:" + errorCode.getValue());
                    }
                }

                // The database-open status is ignored. Only connection success or error reach the
                // view.
                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                }
            });
        }
    }

    /**
     * Asks the server for the minor-mode status and passes the JuvenileStatusBean to the view. A
     * response without data shows its own message as an error instead.
     */
    public void checkMinorIsOpen() {

        RetrofitUtils.getHttpService()
                .checkMinorIsOpen()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<JuvenileStatusBean>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<JuvenileStatusBean> response) {
                        if (response.getData() != null) {
                            if (mView != null) {
                                mView.resultMinorIsOpen(response.getData());
                            }
                        } else {
                            if (mView != null) {
                                mView.showError(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });

    }

    /**
     * Requests new-visit counts for the cached current user id. A response without data is ignored
     * silently rather than reported as an error.
     */
    public void getNewVisitCount() {
        RetrofitUtils.getHttpService()
                .customerVisitCountInfo(UserCacheManager.getCurrentUserId())
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<NewVisitCount>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<NewVisitCount> results) {
                        if (results != null && results.getData() != null) {
                            if (mView != null) {
                                mView.showNewVisitCount(results.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }

    /**
     * Fetches the count of new dynamics. It follows the same pattern as getNewVisitCount but sends
     * no user id.
     */
    public void getNewDynamicCount() {
        RetrofitUtils.getHttpService()
                .getDynamicNewCount()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<NewDynamicCount>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<NewDynamicCount> results) {
                        if (results != null && results.getData() != null) {
                            if (mView != null) {
                                mView.showNewDynamicCount(results.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }

    /**
     * Loads the initial configuration and hands it to resultInitConfig. An empty response leaves
     * the view untouched.
     */
    public void initialization() {
        RetrofitUtils.getHttpService()
                .initialization()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<InitConfigBean>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<InitConfigBean> results) {
                        if (results != null && results.getData() != null) {
                            if (mView != null) {
                                mView.resultInitConfig(results.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }

    /**
     * Fetches upgrade information and passes AppVersion to the view, which decides what to do with
     * it. An empty response is ignored.
     */
    public void checkAppUpgrade() {
        RetrofitUtils.getHttpService()
                .checkUpgrade()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AppVersion>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<AppVersion> results) {
                        if (results != null && results.getData() != null) {
                            if (mView != null) {
                                mView.resultAppVersion(results.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }

    /**
     * Requests 10 items for the current female page, then advances the counter. The increment
     * happens when the request is built, before any result, so after a failed call the next call
     * asks for the following page. For example, if page 3 fails, the next request is for page 4.
     */
    public void getFemaleSayContent() {
        RetrofitUtils.getHttpService()
                .getFemaleSayContent(page++,10)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SayContent>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<SayContent> results) {
                        if (results != null && results.getData() != null) {
                            if (mView != null) {
                                mView.showSayContent(results.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }

    /**
     * Male counterpart that uses malePage. Both variants deliver through showSayContent, so the
     * view cannot tell from the callback which list the data came from.
     */
    public void getMaleSayContent() {
        RetrofitUtils.getHttpService()
                .getMaleSayContent(malePage++,10)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SayContent>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<SayContent> results) {
                        if (results != null && results.getData() != null) {
                            if (mView != null) {
                                mView.showSayContent(results.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }

    /**
     * Builds a JSON body with the keys content and targetCustomerIds, serialized by
     * Utils.mapToJson, and posts it as application/json with UTF-8 charset.
     */
    public void femaleSayHello(SayHelloReq sayHelloReq) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", sayHelloReq.getContent());
        paramsMap.put("targetCustomerIds", sayHelloReq.getTargetCustomerIds());
        String strEntity = Utils.mapToJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        RetrofitUtils.getHttpService()
                .femaleSayHello(body)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(mView, true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> results) {
                        // Success is reported without inspecting the payload.
                        if (mView != null) {
                            mView.sayHelloSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }


    /**
     * Sends the same body shape as femaleSayHello, but to the male endpoint. If the request fields
     * change, both builders must change together.
     */
    public void maleSayHello(SayHelloReq sayHelloReq) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", sayHelloReq.getContent());
        paramsMap.put("targetCustomerIds", sayHelloReq.getTargetCustomerIds());
        String strEntity = Utils.mapToJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        RetrofitUtils.getHttpService()
                .maleSayHello(body)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(mView, true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> results) {
                        if (mView != null) {
                            mView.sayHelloSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }

    /**
     * Queries the phone verification status and forwards VerificationPhoneStatus to the view. An
     * empty response is ignored.
     */
    public void checkPhone() {
        RetrofitUtils.getHttpService()
                .verificationPhone()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<VerificationPhoneStatus>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<VerificationPhoneStatus> results) {
                        if (results != null && results.getData() != null) {
                            if (mView != null) {
                                mView.verifyPhoneStatus(results.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }

    /**
     * Loads the IM profile of customerId, shows it, and pushes its nickname and avatar into
     * RongIM's user cache so chat screens display them.
     */
    public void getChatInfo(String customerId) {
        RetrofitUtils.getHttpService()
                .getImUserInfo(customerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<CustomerUserInfo>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<CustomerUserInfo> results) {
                        if (results != null && results.getData() != null) {
                            CustomerUserInfo customerUserInfo = results.getData();
                            if (customerUserInfo!=null) {
                                // Overwrites the global AppConstant.sex with this profile's sex
                                // type as a string on every successful load.
                                AppConstant.sex = String.valueOf(customerUserInfo.getSexType());
                                if (mView != null) {
                                    mView.showUserInfo(customerUserInfo);
                                }
                                // Any exception from building the cache entry or refreshing it is
                                // printed and swallowed. This keeps the process-type check below
                                // running.
                                try {
                                    io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(customerId, customerUserInfo.getNickName(), Uri.parse(customerUserInfo.getHeadUrl()));
                                    LogUtils.d("refresh：" + userInfo);
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                String processType = customerUserInfo.getProcessType();
                                // Process types "2" and "3" trigger chat-history cleanup up to the
                                // profile's freeze timestamp. Other types leave history alone.
                                if (processType.equals("2") || processType.equals("3")) {
                                    long time = customerUserInfo.getFreezeTimestamp();
                                    // The flag is read from SharedPreferences through SPUtils,
                                    // defaulting to false. It is set to true before clearing, so
                                    // cleanup runs at most once while the flag stays true, even if
                                    // clearing throws. Nothing here sets it back to false.
                                    boolean isClear = (boolean) SPUtils.get(App.getContext(), AppKey.NOT_CLEAR_STATE, false);
                                    if (!isClear) {
                                        SPUtils.put(App.getContext(), AppKey.NOT_CLEAR_STATE, true);
                                        try {
                                            clearAllChatRecord(processType, time);
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }


    /**
     * Removes messages up to timeStamp from every private conversation. For processType "3" it
     * also removes the private conversations themselves, and it finally clears unread status for
     * private conversations.
     */
    public void clearAllChatRecord(String processType, long timeStamp) {
        final Conversation.ConversationType[] types = {Conversation.ConversationType.PRIVATE};
        // The conversation list arrives asynchronously. The per-conversation cleanup therefore
        // runs in the callback, after this method has already returned.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                if (conversationList != null && conversationList.size() > 0) {
                    for (Conversation conversation : conversationList) {
                        // Each conversation's history up to timeStamp is removed. The result of
                        // each call is ignored.
                        RongIMClient.getInstance().cleanHistoryMessages(conversation.getConversationType(), conversation.getTargetId(), timeStamp, false, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, types);
        // This call is issued immediately, not after the history callbacks, so its order relative
        // to the per-conversation cleanup is not fixed.
        if (processType.equals("3")) {
            RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            }, types);
        }
        // Unread-status clearing also runs right away and does not wait for the asynchronous calls
        // above.
        IMManager.getInstance().clearMessageUnreadStatus(types);
    }

    /**
     * Sends city, province, coordinates and phone to the server. Both success and failure are
     * ignored, so the view gets no feedback.
     */
    public void updateCurrentCity(String city, String province, double longitude, double latitude, String phone) {
        RetrofitUtils.getHttpService()
                .updateCurrentCity(city, province, longitude, latitude, phone)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {

                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {

                    }
                });
    }

    @Override
    protected MainContract.Model createModel() {
        // No model is created. Every call in this class goes straight to the RetrofitUtils
        // service.
        return null;
    }
}
