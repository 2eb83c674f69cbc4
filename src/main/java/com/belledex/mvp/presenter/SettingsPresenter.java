/*
 * Handles three settings actions. Two go through the HTTP service: clearing call history and
 * updating the current city. The third wipes private chat history through the RongIM client. The
 * HTTP actions report failures through showError; success of the city update shows a toast instead
 * of calling the view. Clearing chats issues two independent RongIM calls: one clears the messages
 * of each private conversation, the other removes the conversations themselves.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.SettingsContract;
import com.belledex.mvp.model.SettingshModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class SettingsPresenter extends BasePresenter<SettingsContract.Model, SettingsContract.View> {

    @Override
    protected SettingsContract.Model createModel() {
        // Supplies a SettingshModel as the contract model, while the HTTP requests below call
        // RetrofitUtils directly.
        return new SettingshModel();
    }

    public void clearCallRecord() {
        RetrofitUtils.getHttpService().clearCallRecord()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> baseHttpResult) {
                        getView().clearSuccess();
                    }

                    @Override
                    public void onFailure(String msg, boolean netWork) {
                        getView().showError(msg);
                    }
                });
    }

    /**
     * All five values go to the server as given. Success shows a short toast rather than a view
     * callback, so the view itself hears only of failures.
     */
    public void updateCurrentCity(String city, String province, double longitude, double latitude, String phone) {
        RetrofitUtils.getHttpService().updateCurrentCity(city, province, longitude, latitude, phone)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> baseHttpResult) {
                        ToastUtils.showShortSafe("更新成功");
                    }

                    @Override
                    public void onFailure(String msg, boolean netWork) {
                        getView().showError(msg);
                    }
                });
    }

    public void clearChatRecord() {
        if (null != getView()) {
            getView().showLoading();
        }
        // This single-element array, holding only PRIVATE, limits both the conversation lookup and
        // the conversation removal. Other conversation types are left untouched.
        Conversation.ConversationType[] mConversationsTypes = new Conversation.ConversationType[] { Conversation.ConversationType.PRIVATE };

        // This lookup and the clearConversations call below are started one after the other
        // without waiting, so neither depends on the other finishing first.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation conversation : conversations) {
                        // Each conversation's messages are cleared by its own type and target id.
                        // The per-conversation callbacks do nothing, so the view hears nothing of
                        // individual results.
                        RongIM.getInstance().clearMessages(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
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
                if (mView != null) {
                    getView().hideLoading();
                }
            }
        }, mConversationsTypes);
        // This call signals the end of the whole action. Success calls clearConversionSuccess;
        // failure hides loading and shows a fixed error text.
        RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (mView != null) {
                    getView().clearConversionSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (mView != null) {
                    getView().hideLoading();
                    getView().showError("操作失败");
                }
            }
        }, mConversationsTypes);
    }
}
