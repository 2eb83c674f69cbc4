/*
 * Handles every incoming Rong IM message. Each message is logged first. While the app is in the
 * foreground, text messages from sender ids "10000" or "10001" whose JSON extra asks for an alert
 * open NoticeDialog. Any text message with a sensitive-word hit gets a local warning notice
 * inserted into its conversation. The custom call, chat-room, gift and system message types are
 * then dispatched. Incoming call invitations go through a profile lookup to a call screen or a
 * full-screen notification, and pick-ups go through a server session to the video room. The other
 * custom types are posted on EventBus or RxBus.
 */
package com.belledex.receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.basic.baselibs.app.AppManager;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.exception.ServerException;
import com.basic.baselibs.rx.RxBus;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.ToastUtils;
import com.google.gson.Gson;
import com.belledex.R;
import com.belledex.agora.ChatRoomActivity;
import com.belledex.app.App;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.entity.NotifyBillMessage;
import com.belledex.data.entity.chat.ChatTargetInfo;
import com.belledex.data.entity.video.StartSession;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.event.CancelVideoEvent;
import com.belledex.event.ChatRoomMessageEvent;
import com.belledex.im.message.CallVideoMessage;
import com.belledex.im.message.CancelVideoMessage;
import com.belledex.im.message.ChatRoomMessage;
import com.belledex.im.message.OverVideoMessage;
import com.belledex.im.message.PickUpVideoMessage;
import com.belledex.im.message.SendGiftMessage;
import com.belledex.im.message.SystemMessage;
import com.belledex.ui.activity.LoginActivity;
import com.belledex.ui.activity.VideoCallActivity;
import com.belledex.utils.InfoTipUitls;
import com.belledex.utils.SoundUtils;
import com.belledex.widget.dialog.NoticeDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    /**
     * Used to start activities and to get system services. Activities are started with
     * FLAG_ACTIVITY_NEW_TASK because this context need not be an Activity.
     */
    private Context context;
    private Vibrator vibrator;
    /**
     * Filled lazily by getManager and reused afterwards.
     */
    private NotificationManager mManager;
    /**
     * The same id is used to create the channel and to build the call notification, so the two
     * must stay equal for the notification to post on Android 8 and later.
     */
    public static final String sID = "channel_1";
    public static final String sName = "belledex";

    public MyReceiveMessageListener(Context context) {
        this.context = context;
    }

    /**
     * Returns true only for the seven custom message types handled at the end. Every other
     * content, text messages included, returns false after the checks above them. The int argument
     * is not read.
     */
    @Override
    public boolean onReceived(Message message, int i) {

        //每当收到消息后都会触发该方法
        MessageContent messageContent = message.getContent();
        //打印收到的消息
        LogUtils.d(message);
        // The alert dialogs below open only in the foreground. In the background these messages
        // skip straight to the text and type checks.
        if (!isApplicationInBackground(App.getContext())) {
            if (message.getSenderUserId().equals("10000")) {//这里的10000是RongCloud的自定义id
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    String extra = textMessage.getExtra();
                    // The extra is parsed only when it is non-empty and contains "title". Text
                    // that passes this check but is not valid JSON makes Gson throw out of
                    // onReceived.
                    if (!TextUtils.isEmpty(extra) && extra.contains("title")) {
                        LogUtils.d(extra);//服务端的自定义的Extra内容
                        NotifyBillMessage pj = new Gson().fromJson(extra, NotifyBillMessage.class);
                        String title = pj.getTitle();
                        String content = pj.getContent();
                        // Only isAlert == 1 opens the dialog; other values just log and fall
                        // through.
                        if (pj.getIsAlert() == 1) {
                            Intent intent = new Intent(App.getContext(), NoticeDialog.class);
                            intent.putExtra("title", title);
                            intent.putExtra("content", content);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
            } else if (message.getSenderUserId().equals("10001")) {//这里的10001是RongCloud的自定义id
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    String extra = textMessage.getExtra();

                    if (!TextUtils.isEmpty(extra) && extra.contains("title")) {
                        LogUtils.d(extra);//服务端的自定义的Extra内容
                        NotifyBillMessage pj = new Gson().fromJson(extra, NotifyBillMessage.class);
                        String title = pj.getTitle();
                        String content = pj.getContent();
                        if (pj.getIsAlert() == 1) {//1为需要弹窗提示
                            Intent intent = new Intent(App.getContext(), NoticeDialog.class);
                            intent.putExtra("title", title);
                            intent.putExtra("content", content);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        // Runs for every text message, whether the app is in the foreground or not, and after the
        // sender-specific dialog handling.
        if (messageContent instanceof TextMessage){
            TextMessage textMessage = (TextMessage) messageContent;
            String s = textMessage.getContent();
            // Falls back to the sender id when the text message carries no user info.
            String customerId = textMessage.getUserInfo() != null
                    ? textMessage.getUserInfo().getUserId() : message.getSenderUserId();
            //先判断信息中是否包含敏感词
            boolean have = InfoTipUitls.isHave(s);
            // On a hit, a local information notice is inserted into the private conversation with
            // that customer as an incoming message addressed to the current user. Both callback
            // outcomes are ignored, so a failed insert goes unnoticed.
            if (have){
                InformationNotificationMessage informationNotificationMessage =
                        InformationNotificationMessage.obtain("温馨提示：请注意辨别信息真实性，文明聊天！");
                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, customerId,
                        UserCacheManager.getCurrentUserId(), new Message.ReceivedStatus(1),
                        informationNotificationMessage, new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
            }
        }

        //消息内容为CallVideoMessage表示为视频通话类型的消息
        if (messageContent instanceof CallVideoMessage) {
            // The toast is shown before the login check, so it appears even when the user is sent
            // to LoginActivity instead.
            ToastUtils.showShortSafe("视频通话邀请中...");
            CallVideoMessage callVideoMessage = (CallVideoMessage) messageContent;
            startLoginOrCallActivity(App.getContext(), callVideoMessage);
            return true;
        } else if (messageContent instanceof PickUpVideoMessage) {
            PickUpVideoMessage pickUpVideoMessage = (PickUpVideoMessage) messageContent;
            startLoginOrJoinRoomActivity(App.getContext(), pickUpVideoMessage);
            return true;
        } else if (messageContent instanceof ChatRoomMessage) {
            ChatRoomMessage chatRoomMessage = (ChatRoomMessage) messageContent;
            EventBus.getDefault().post(new ChatRoomMessageEvent(chatRoomMessage.getSendUserId(),
                    chatRoomMessage.getSendUserName(), chatRoomMessage.getChatMessage()));
            return true;
        } else if (messageContent instanceof CancelVideoMessage) {
            CancelVideoMessage cancelVideoMessage = (CancelVideoMessage) messageContent;
            // Cancellation goes through RxBus rather than EventBus, so its listeners must
            // subscribe there.
            RxBus.getDefault().post(new CancelVideoEvent(cancelVideoMessage.getContent()));
            return true;
        } else if (messageContent instanceof SendGiftMessage) {
            SendGiftMessage giftMessage = (SendGiftMessage) messageContent;
            EventBus.getDefault().post(giftMessage);
            return true;
        } else if (messageContent instanceof OverVideoMessage) {
            OverVideoMessage overVideoMessage = (OverVideoMessage) messageContent;
            EventBus.getDefault().post(overVideoMessage);
            return true;
        } else if (messageContent instanceof SystemMessage) {
            SystemMessage systemMessage = (SystemMessage) messageContent;
            LogUtils.d("system------>" + systemMessage.getContent());
            // Posted sticky, so a subscriber that registers later still receives the most recent
            // system message.
            EventBus.getDefault().postSticky(systemMessage);
            return true;
        }
        return false;
    }


    /**
     * 收到视频消息
     */
    private void startLoginOrJoinRoomActivity(Context context, PickUpVideoMessage pickUpVideoMessage) {
        // With no stored user id, the user is sent to LoginActivity and the pick-up message is
        // dropped.
        if (TextUtils.isEmpty(UserCacheManager.getCurrentUserId())) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (pickUpVideoMessage != null) {
                String customerId = pickUpVideoMessage.getSendUserId();
                // Stops the ringing sound before the session request starts.
                SoundUtils.getInstance(App.getContext()).stopPlayFromRawFile();
                // The current user id fills both the first and the last argument, and the message
                // sender becomes the receiving customer id.
                startSession(UserCacheManager.getCurrentUserId(), customerId,
                        pickUpVideoMessage.getSessionNo(), pickUpVideoMessage.getSessionToken(),
                        UserCacheManager.getCurrentUserId(), pickUpVideoMessage);
            }
        }
    }

    private void startLoginOrCallActivity(Context context, CallVideoMessage callVideoMessage) {
        // Same login gate as for pick-ups. A logged-in user's invitation is shown only after the
        // caller's profile is fetched.
        if (TextUtils.isEmpty(UserCacheManager.getCurrentUserId())) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (callVideoMessage != null) {
                findUserInfo(callVideoMessage.getSendUserId(), callVideoMessage);
            }
        }
    }

    /**
     * Fetches the caller's profile on the io scheduler and handles the result on the main thread.
     * Because of this, the activity and notification work in onNext runs on the UI thread.
     */
    private void findUserInfo(String receiveUserId, final CallVideoMessage callVideoMessage) {
        RetrofitUtils.getHttpService()
                .getImUserInfo(receiveUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<CustomerUserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<CustomerUserInfo> userInfoBaseHttpResult) {
                        if (userInfoBaseHttpResult.isSuccessFul()) {
                            if (userInfoBaseHttpResult.getData() != null) {
                                CustomerUserInfo customerUserInfo = userInfoBaseHttpResult.getData();
                                // A missing head URL is treated as an empty one.
                                UserInfo userInfo = new UserInfo(receiveUserId, customerUserInfo.getNickName(), Uri.parse(customerUserInfo.getHeadUrl() == null ? "" : customerUserInfo.getHeadUrl()));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
                                chatTargetInfo.setNickName(userInfo.getName());
                                chatTargetInfo.setPhoto(userInfo.getPortraitUri().toString());
                                chatTargetInfo.setCustomerId(userInfo.getUserId());
                                //针对Android10及以上版本
                                if (isApplicationInBackground(App.getContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Intent intent = null;

                                    intent = new Intent(context, VideoCallActivity.class);

                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("call_video_msg", callVideoMessage);
                                    intent.putExtra("call_type", 1);
                                    intent.putExtra("answer_info", chatTargetInfo);
                                    // With request code 0 and FLAG_UPDATE_CURRENT, a newer
                                    // invitation overwrites the extras of an existing pending
                                    // intent instead of creating a second one.
                                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    Notification notification = null;
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        // The channel is created on every call so it exists before
                                        // notify. On older versions NotificationCompat ignores the
                                        // channel id.
                                        createNotificationChannel();
                                    }

                                    // The fixed id means a newer invitation replaces the previous
                                    // call notification instead of stacking.
                                    int NOTIFY_ID = 1;
                                    // High priority, the call category and setFullScreenIntent
                                    // with a true flag let the system show VideoCallActivity
                                    // directly when it allows. Auto-cancel removes the
                                    // notification once it is tapped.
                                    notification = new NotificationCompat.Builder(App.getContext(), sID)
                                            .setSmallIcon(R.mipmap.ic_logo)
                                            .setContentTitle(App.getContext().getString(R.string.app_name))
                                            .setContentText("视频通话邀请")
                                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                                            .setCategory(NotificationCompat.CATEGORY_CALL)
                                            .setAutoCancel(true)
                                            .setDefaults(NotificationCompat.DEFAULT_SOUND)
                                            .setFullScreenIntent(pendingIntent, true)
                                            .build();
                                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (notificationManager != null) {
                                        notificationManager.notify(NOTIFY_ID, notification);
                                    }
                                } else {
                                    // In the foreground, or below Android 10, the call screen is
                                    // opened directly with call type 1 and the same message and
                                    // caller info.
                                    VideoCallActivity.startReceiveCallActivity(context, 1, callVideoMessage, chatTargetInfo);
                                }

                            }
                        } else {
                            // A failed server result only shows its message. A successful result
                            // with null data does nothing at all.
                            ToastUtils.showShortSafe(userInfoBaseHttpResult.getMessage(), new Object[]{false});
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse errors are mapped through
                        // ServerException.handleException and only shown as a toast; no call
                        // screen opens.
                        ServerException error = ServerException.handleException(e);
                        ToastUtils.showShortSafe(error.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The pattern {1000, 1000} with repeat index 0 waits 1000 ms, then vibrates 1000 ms, and loops
     * from the start until cancelVibrator stops it.
     */
    private void playNotificationVibrate(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            long[] pattern = new long[]{1000, 1000}; // 停止 开启
            vibrator.vibrate(pattern, 0);
        }
    }

    /**
     * Cancels only the vibrator stored by playNotificationVibrate; the one-shot in vibratorTime is
     * a separate local instance.
     */
    private void cancelVibrator() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }


    /**
     * Registers the high-importance channel that sID names; findUserInfo calls it only on API 26
     * and later, matching the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        NotificationChannel androidChannel = new NotificationChannel(
                sID, sName, NotificationManager.IMPORTANCE_HIGH
        );

        androidChannel.enableLights(false);
        androidChannel.setLightColor(Color.RED);
        androidChannel.enableVibration(false);
        androidChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        getManager().createNotificationChannel(androidChannel);

    }

    /**
     * Uses the stored context, not App.getContext(), and caches the result in mManager.
     */
    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * 创建通话会话
     */
    public void startSession(String customerId, String receiveCustomerId, String sessionNo,
                             String sessionToken, String callerUserId,
                             PickUpVideoMessage pickUpVideoMessage) {
        RetrofitUtils.getHttpService().startSession(customerId, receiveCustomerId, sessionNo,
                sessionToken, callerUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<StartSession>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<StartSession> result) {
                        // An unsuccessful result takes no action, so any open VideoCallActivity
                        // stays on screen.
                        if (result.isSuccessFul()) {
                            if (result.getData() != null) {//跳转到视频通话房间
                                ChatRoomActivity.startVideoRoomActivity(context, pickUpVideoMessage.getAgoraToken(),
                                        pickUpVideoMessage.getAgoraChannel(),
                                        receiveCustomerId, pickUpVideoMessage.getSessionNo(),
                                        pickUpVideoMessage.getSessionToken(), result.getData(), true);
                                AppManager.getInstance().finishActivity(VideoCallActivity.class);
                            } else {
                                if (context != null) {
                                    Activity activity1 = AppManager.getActivity(VideoCallActivity.class);
                                    if (activity1 != null) {
                                        activity1.finish();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request failure shows a toast and closes any open VideoCallActivity,
                        // the same cleanup as the empty-data case.
                        ToastUtils.showShortSafe("会话异常");
                        if (context != null) {
                            Activity activity1 = AppManager.getActivity(VideoCallActivity.class);
                            if (activity1 != null) {
                                activity1.finish();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Scans the array in order and stops at the first element containing s as a substring. For
     * example, {"abc", "xyz"} with "bc" gives true; an empty array gives false.
     */
    public static boolean isHave(String[] sen, String s) {

        for (int i = 0; i < sen.length; i++) {
            if (sen[i].indexOf(s) != -1) {// sen[i]中包含s则返回true
                return true;
            }
        }
        return false;
    }

    /**
     * Single 500 ms vibration using a local Vibrator, independent of the field.
     */
    private void vibratorTime() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(500);
        }
    }

    /**
     * 判断应用程序是否在后台
     * @param context 上下文
     * @return true为后台
     */
    public boolean isApplicationInBackground(final Context context) {
        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> processes = null;
            if (activityManager != null) {
                processes = activityManager.getRunningAppProcesses();
            }
            if (processes != null) {
                boolean isInBackground = true;
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        String[] pkgList = process.pkgList;
                        for (String s : pkgList) {
                            if (s.equals(context.getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
                // True unless a matching foreground process was found; a null process list skips
                // this and ends at the final true.
                return isInBackground;
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskList = null;
            if (activityManager != null) {
                taskList = activityManager.getRunningTasks(1);
            }
            ComponentName componentInfo = null;
            if (taskList != null) {
                componentInfo = taskList.get(0).topActivity;
            }
            if (componentInfo != null && componentInfo.getPackageName().equals(context.getPackageName())) {
                return false;
            }
        }
        // Reached when the service or lists are unavailable, or the top activity belongs to
        // another package, so an unknown state is treated as background.
        return true;
    }


}
