package com.belledex.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.event.OfflineEvent;
import com.basic.baselibs.net.exception.ServerException;
import com.basic.baselibs.rx.RxBus;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.app.App;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.im.message.CallVideoMessage;
import com.belledex.im.message.CancelVideoMessage;
import com.belledex.im.message.ChatRoomMessage;
import com.belledex.im.message.ConverSendGiftMessage;
import com.belledex.im.message.OverVideoMessage;
import com.belledex.im.message.PickUpVideoMessage;
import com.belledex.im.message.SendGiftMessage;
import com.belledex.im.message.SystemMessage;
import com.belledex.im.module.RemoveFileExtensionModule;
import com.belledex.im.provider.CustomSendGiftItemProvider;
import com.belledex.receiver.MyReceiveMessageListener;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.ArrayList;
import java.util.List;

public class IMManager {

    private Context context;

    private static volatile IMManager instance;

    private IMInfoProvider imInfoProvider;

    private Conversation.ConversationType[] conversationTypes;

    private IMManager() {
    }

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        conversationTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM};
        initPush();
        initRongIM(context);
        initInfoProvider(context);
        initMessageAndTemplate();
        initExtensionModules(context);
        initReadReceiptConversation();
        initConnectStateChangeListener();
        initOnReceiveMessage(context);
        initConversation();
    }

    private void initOnReceiveMessage(Context context) {
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener(context));//监听
    }

    private void initMessageAndTemplate() {
        Log.d("ss_register_message", "initMessageAndTemplate");
        RongIM.registerMessageType(CallVideoMessage.class);
        RongIM.registerMessageType(PickUpVideoMessage.class);
        RongIM.registerMessageType(CancelVideoMessage.class);
        RongIM.registerMessageType(ChatRoomMessage.class);
        RongIM.registerMessageType(SendGiftMessage.class);
        RongIM.registerMessageType(OverVideoMessage.class);
        RongIM.registerMessageType(SystemMessage.class);
        RongIM.registerMessageType(ConverSendGiftMessage.class);
        RongIM.registerMessageTemplate(new CustomSendGiftItemProvider());
    }

    private void initPush() {
        PushConfig config = new PushConfig.Builder().build();
        RongPushClient.setPushConfig(config);
    }

    private void initConnectStateChangeListener() {
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                Log.d("IM-----------", "ConnectionStatus onChanged = " + connectionStatus.getMessage());
                if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                    RxBus.getDefault().post(new OfflineEvent("账号在其他地方登录，你已被迫下线"));
                }else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                    RxBus.getDefault().post(new OfflineEvent("token invalid，请重新登录"));
                }
            }
        });
    }

    private void initReadReceiptConversation() {
        RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
    }

    private void initInfoProvider(Context context) {
        imInfoProvider = new IMInfoProvider();
        imInfoProvider.init(context);
    }

    private void initExtensionModules(Context context) {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new RemoveFileExtensionModule());
            }
        }
    }

    private void initRongIM(Context context) {
        RongIM.init(context, "YOUR_RONG_APP_KEY", true);
    }

    private void initConversation() {
        // 设置头像和 Title 显示
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().enableNewComingMessageIcon(true);// 显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);// 显示未读消息数目
        // 设置会话界面操作的监听器
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {

            @Override
            public boolean onUserPortraitClick(Context context,
                                               Conversation.ConversationType conversationType, UserInfo userInfo,
                                               String s) {
                if (userInfo != null) {
                    Intent intent = new Intent(context, HomePageActivity.class);
                    intent.putExtra("home_customerId", userInfo.getUserId());
                    context.startActivity(intent);
                }
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context,
                                                   Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    //更新用户信息
    public void updateUserInfoCache(String userId, String name, Uri portraitUri) {
        UserInfo oldUserInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        if (oldUserInfo == null || !oldUserInfo.getName().equals(name) || oldUserInfo.getPortraitUri() == null || !oldUserInfo.getPortraitUri().equals(portraitUri)) {
            UserInfo userInfo = new UserInfo(userId, name, portraitUri);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    public String getCurrentId() {
        return RongIM.getInstance().getCurrentUserId();
    }

    public UserInfo getCurrentUserInfo() {
        return RongUserInfoManager.getInstance().getUserInfo(getCurrentId());
    }

    public void updateUserInfo(String customerId) {
        RetrofitUtils.getHttpService().getImUserInfo(customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<CustomerUserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<CustomerUserInfo> result) {
                        if (result.isSuccessFul()) {
                            if (result.getData() != null) {
                                CustomerUserInfo user = result.getData();
                                //优先显示备注
                                String nickName = RemarkDaoManager.getInstance().queryRemarkById(customerId);
                                if (TextUtils.isEmpty(nickName)) {
                                    nickName = user.getNickName();
                                }
                                //刷新用户信息缓存，头像，昵称
                                UserInfo userInfo = new UserInfo(customerId, nickName, Uri.parse(user.getHeadUrl() == null ? "" : user.getHeadUrl()));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }
                        } else ToastUtils.showShortSafe(result.getMessage(), false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ServerException exception = ServerException.handleException(e);
                        ToastUtils.showShortSafe(exception.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void clearMessageUnreadStatus(Conversation.ConversationType[] types, final ClearMessageUnreadFinishListener clearMessageUnreadFinishListener) {
        if (clearMessageUnreadFinishListener != null)
            clearMessageUnreadFinishListener.onStart();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                boolean[] isErrorH = {false};
                final List newIteratorList = new ArrayList();
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation c : conversations) {
                        final Conversation conversation = c;
                        RongIM.getInstance().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                newIteratorList.add(conversation);
                                if (newIteratorList.size() == conversations.size()) {
                                    if (clearMessageUnreadFinishListener != null) {
                                        clearMessageUnreadFinishListener.onFinish();
                                    }
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                if (clearMessageUnreadFinishListener != null) {
                                    clearMessageUnreadFinishListener.onError(errorCode);
                                }
                                isErrorH[0] = true;
                            }
                        });
                        if (isErrorH[0]) {
                            break;
                        }
                    }
                } else if (clearMessageUnreadFinishListener != null) {
                    clearMessageUnreadFinishListener.onFinish();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (clearMessageUnreadFinishListener != null) {
                    clearMessageUnreadFinishListener.onError(errorCode);
                }
            }
        }, types);
    }

    public void clearMessageUnreadStatus(Conversation.ConversationType[] types) {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation c : conversations) {
                        RongIM.getInstance().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types);
    }

    public void logout(){
        RongIM.getInstance().logout();
    }

    public void setMessageNotifyStatus(boolean on) {
        SPUtils.put(App.getContext(), UserCacheManager.getCurrentUserId() + "_messageNotify", on);
        if (!on) {
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 23 * 60 + 59, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.showShortSafe("关闭成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        } else {
            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.showShortSafe("开启成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    public void setNotificationQuiet(boolean isChecked) {
        RongIM.getInstance().setNotificationQuietHours("00:00:00", 23 * 60 + 59, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public void removeNotificationQuiet() {
        RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    public boolean getMessageNotifyStatus() {
        return (boolean) SPUtils.get(App.getContext(), UserCacheManager.getCurrentUserId() + "_messageNotify", true);
    }

    public void setMessageVibratorStatus(boolean on) {
        SPUtils.put(App.getContext(), UserCacheManager.getCurrentUserId() + "_isVibrator", on);
    }

    public boolean getMessageVibratorStatus() {
        return (boolean) SPUtils.get(App.getContext(), UserCacheManager.getCurrentUserId() + "_isVibrator", true);
    }

    public interface ClearMessageUnreadFinishListener {
        public void onStart();

        public void onError(RongIMClient.ErrorCode errorCode);

        public void onFinish();
    }
}
