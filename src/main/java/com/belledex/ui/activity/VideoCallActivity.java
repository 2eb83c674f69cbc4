/*
 * Runs the ringing screen of a one-to-one video call for both the caller (call_type 0) and the
 * callee (call_type 1), driven by a CallVideoMessage and a ChatTargetInfo taken from the intent.
 * Setup requests permissions, starts vibration or a tone by ringer mode and shows the buttons for
 * the call direction. On the caller side it also arms a timeout that cancels the session. Hang-up,
 * back and timeout call the presenter's cancelSession with tag "cancel" or "reject", and
 * cancelSessionSuccess then sends a CancelVideoMessage to the other side and closes the screen.
 * Pick-up calls the presenter's startSession, and startSession(StartSession) then sends a
 * PickUpVideoMessage to the caller over RongIM and, once sent, opens ChatRoomActivity with the
 * call's channel and token.
 */
package com.belledex.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.rx.RxBus;
import com.belledex.R;
import com.belledex.agora.ChatRoomActivity;
import com.belledex.app.App;
import com.belledex.app.AppConfig;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.InitConfigBean;
import com.belledex.data.entity.chat.ChatTargetInfo;
import com.belledex.data.entity.video.CancelSession;
import com.belledex.data.entity.video.StartSession;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.cache.CallInfoCacheManager;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.event.CancelVideoEvent;
import com.belledex.im.IMManager;
import com.belledex.im.message.CallVideoMessage;
import com.belledex.im.message.CancelVideoMessage;
import com.belledex.im.message.PickUpVideoMessage;
import com.belledex.mvp.contract.VideoCallContract;
import com.belledex.mvp.presenter.VideoCallPresenter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.SoundUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoCallActivity extends BaseMvpActivity<VideoCallPresenter> implements VideoCallContract.View {

    @BindView(R.id.rc_voip_user_portrait)
    ImageView rcVoipUserPortrait;
    @BindView(R.id.rc_voip_user_name)
    TextView rcVoipUserName;
    @BindView(R.id.rc_voip_call_remind_info)
    TextView rcVoipCallRemindInfo;
    @BindView(R.id.rc_voip_call_remind_info2)
    TextView rcVoipCallRemindInfo2;
    @BindView(R.id.rc_voip_call_fee)
    TextView rcVoipCallFee;
    @BindView(R.id.call_in_hangup)
    ImageView callInHangup;
    @BindView(R.id.call_in_pickup)
    ImageView callInPickup;
    @BindView(R.id.call_layout_callin)
    RelativeLayout callLayoutCallin;
    @BindView(R.id.call_out_hangup)
    ImageView callOutHangup;
    @BindView(R.id.rc_iv_bg)
    ImageView rcIvBg;

    /**
     * Set only by the permission callbacks, and true only when every requested permission was
     * granted. Pick-up is refused while it is false, which includes the time before the
     * asynchronous request answers.
     */
    private boolean mCheckPermissionResult = false;

    private Vibrator mVibrator;//系统震动服务

    private CallVideoMessage callVideoMessage;//通话消息
    private int callType = 0;//0:呼出 1:呼入
    private ChatTargetInfo chatTargetInfo;//通话目标

    private String agoraToken = "";//声网token
    private String agoraChannel = "";//声网频道

    //呼叫超时时间
    private long call_time_out = 50;
    /**
     * Holds the caller-side timeout subscription, which countDownMaxLong replaces and onDestroy
     * disposes.
     */
    private Disposable mDisposable;


    /**
     * Launches the call screen with the extras that getIntent reads back, so the key strings must
     * match on both sides. type is 0 for an outgoing call and 1 for an incoming one.
     */
    public static void startReceiveCallActivity(Context context, int type, CallVideoMessage message, ChatTargetInfo chatTargetInfo) {
        Intent intent = new Intent(context, VideoCallActivity.class);
        // startActivity from a non-Activity context, such as the application context, needs this
        // flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("call_video_msg", message);
        intent.putExtra("call_type", type);
        intent.putExtra("answer_info", chatTargetInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Lets an incoming call wake the screen, show over the lock screen and stay lit. The flags
        // are added before super.onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_call;
    }

    @Override
    protected VideoCallPresenter createPresenter() {
        return new VideoCallPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // An error reported to the view ends the call screen rather than leaving it ringing.
        finish();
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing call_type counts as 0, the caller side.
        callType = intent.getIntExtra("call_type", 0);
        callVideoMessage = (CallVideoMessage) intent.getParcelableExtra("call_video_msg");
        chatTargetInfo = (ChatTargetInfo) intent.getSerializableExtra("answer_info");
        // finish() only schedules teardown. initView still runs afterwards, so it returns early
        // when either extra is missing.
        if (callVideoMessage == null || chatTargetInfo == null) {
            showToast("无法发起视频通话");
            finish();
        }
    }


    /**
     * Arms the caller's no-answer timeout. maxLong ticks are emitted one second apart, starting at
     * once, so with call_time_out 50 the completion fires right after the tick at 49 seconds. The
     * ticks themselves do nothing.
     */
    private void countDownMaxLong(long maxLong) {
        // Restarting disposes the previous timer, so only one timeout can cancel the session.
        if (this.mDisposable != null) {
            this.mDisposable.dispose();
        }
        this.mDisposable = Flowable.intervalRange(0, maxLong, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        //倒计时完毕，自动取消通话
                        showToast("对不起，您呼叫的用户暂无人接听\n请稍后再试！");
                        // The request carries tag cancel, the same tag as the caller's hang-up
                        // button, so cancelSessionSuccess handles a timeout like a hang-up.
                        if (callVideoMessage != null) {
                            mPresenter.cancelSession(callVideoMessage.getSendUserId(), callVideoMessage.getTargetUserId(),
                                    callVideoMessage.getSessionNo(), callVideoMessage.getSessionToken(),
                                    UserCacheManager.getCurrentUserId(), "cancel");
                        }
                    }
                })
                .subscribe();
    }

    @Override
    protected void initView() {

        if (callVideoMessage == null || chatTargetInfo == null) {
            return;
        }

        // Permissions are requested each time the screen is set up. The answer arrives later and
        // only sets mCheckPermissionResult.
        requestPermission();

        // Must run after callType has been read from the intent, since both vibration and tone
        // depend on the call direction.
        continuedVibratorAndMediaPlayer();

        // The caller side shows the price lines and a single hang-up button. The callee side shows
        // the pick-up and reject pair instead.
        if (callType == 0) {
            rcVoipCallRemindInfo.setVisibility(View.VISIBLE);
            rcVoipCallRemindInfo2.setVisibility(View.VISIBLE);
            rcVoipCallFee.setVisibility(View.VISIBLE);
            callLayoutCallin.setVisibility(View.GONE);
            callOutHangup.setVisibility(View.VISIBLE);
            //主叫方开启超时
            countDownMaxLong(call_time_out);
        } else {
            rcVoipCallRemindInfo.setVisibility(View.GONE);
            rcVoipCallRemindInfo2.setVisibility(View.GONE);
            rcVoipCallFee.setVisibility(View.GONE);
            callLayoutCallin.setVisibility(View.VISIBLE);
            callOutHangup.setVisibility(View.GONE);
        }

        //保存通话信息
        CallInfoCacheManager.saveSessionToken(callVideoMessage);

        // Both the round portrait and the blurred background come from the target's photo.
        GlideUtils.loadCircleImage(App.getContext(), rcVoipUserPortrait, chatTargetInfo.getPhoto(), R.drawable.sp_circle_iv_bg);
        GlideUtils.loadBlurImage(App.getContext(), rcIvBg, chatTargetInfo.getPhoto());

        // A local remark for this customer, when non-empty, replaces the nickname shown.
        String content = RemarkDaoManager.getInstance().queryRemarkById(chatTargetInfo.getCustomerId());
        if (TextUtils.isEmpty(content)) {
            rcVoipUserName.setText(chatTargetInfo.getNickName());
        } else {
            rcVoipUserName.setText(content);
        }

        // %d needs getVideoCollectFees to return an integral type. Locale.CHINA fixes how the
        // number is formatted.
        rcVoipCallFee.setText(String.format(Locale.CHINA, "视频价格：%d聊币/分钟", chatTargetInfo.getVideoCollectFees()));

    }

    @Override
    protected void initListener() {
        // The callee rejects here. Tag reject makes cancelSessionSuccess notify the caller, who is
        // the message's sender.
        callInHangup.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (callVideoMessage != null) {
                    mPresenter.cancelSession(
                            callVideoMessage.getSendUserId(), callVideoMessage.getTargetUserId(),
                            callVideoMessage.getSessionNo(), callVideoMessage.getSessionToken(),
                            UserCacheManager.getCurrentUserId(), "reject");
                }
            }
        });

        // Pick-up needs all permissions granted. When an init config is cached and the tip has not
        // been turned off, the tip dialog comes first. Both of its buttons go on to startSession,
        // and the cancel button also stores the choice so later calls skip the dialog.
        callInPickup.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mCheckPermissionResult) {
                    //温馨提示
                    InitConfigBean config = InitConfigCacheManager.getInitConfig();
                    if (config != null && !AppConfig.isIgnoreReceiveTip()) {
                        //未选择不再提示时弹出提示
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(VideoCallActivity.this, SweetAlertDialog.NORMAL_TYPE);
                        sweetAlertDialog.setTitleText("温馨提示");
                        sweetAlertDialog.setContentText(config.getCallVideoTips());
                        sweetAlertDialog.setConfirmText("确定");
                        sweetAlertDialog.setCancelText("不再提示");
                        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                AppConfig.saveReceiveTip();
                                startSession();
                            }
                        });
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                startSession();
                            }
                        });
                        sweetAlertDialog.show();
                    } else {
                        startSession();
                    }
                } else {
                    showToast("需要的权限被拒绝，无法开启视频通话");
                }
            }
        });


        // The caller hangs up before an answer. Tag cancel makes cancelSessionSuccess notify the
        // callee.
        callOutHangup.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (callVideoMessage != null) {
                    mPresenter.cancelSession(
                            callVideoMessage.getSendUserId(), callVideoMessage.getTargetUserId(),
                            callVideoMessage.getSessionNo(), callVideoMessage.getSessionToken(),
                            UserCacheManager.getCurrentUserId(), "cancel");
                }
            }
        });


        // Any CancelVideoEvent on the bus shows its message and closes the screen. The
        // subscription is handed to the presenter through addDispose.
        mPresenter.addDispose(RxBus.getDefault().toObservable(CancelVideoEvent.class)
                .subscribe(new Consumer<CancelVideoEvent>() {
                    @Override
                    public void accept(CancelVideoEvent cancelVideoEvent) throws Exception {
                        if (cancelVideoEvent != null) {
                            showToast(cancelVideoEvent.getMessage());
                            finish();
                        }

                    }
                }));


    }

    /**
     * Reports acceptance with the caller's id, the current user as the answerer, and the session
     * number and token from the call message. The view method startSession(StartSession) continues
     * with the pick-up message.
     */
    private void startSession() {
        String sendUserId = callVideoMessage.getSendUserId();
        mPresenter.startSession(sendUserId, UserCacheManager.getCurrentUserId()
                , callVideoMessage.getSessionNo(), callVideoMessage.getSessionToken(), UserCacheManager.getCurrentUserId());
    }


    /**
     * Tells the caller the call was picked up, then moves to the video room. Channel and token
     * come from the caller's CallVideoMessage and are kept in fields because the send callback
     * reads them later. A missing sender id stops here with a toast.
     */
    private void sendPickupAndStartVideoTalk(final StartSession startSession) {

        PickUpVideoMessage message = new PickUpVideoMessage();
        message.setSendUserId(IMManager.getInstance().getCurrentId());
        String sendUserId = callVideoMessage.getSendUserId();
        if (!TextUtils.isEmpty(sendUserId)) {
            message.setTargetUserId(sendUserId);
            //接受通话
            agoraChannel = callVideoMessage.getAgoraChannel();
            message.setAgoraChannel(agoraChannel);
            agoraToken = callVideoMessage.getAgoraToken();
            message.setAgoraToken(agoraToken);
            message.setSessionNo(callVideoMessage.getSessionNo());
            message.setSessionToken(callVideoMessage.getSessionToken());

            // Sent as a private conversation message to the caller's id.
            Message message1 = Message.obtain(sendUserId, Conversation.ConversationType.PRIVATE, message);
            RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    showToast("接通");
                    // The room is joined only when both channel and token are present. Otherwise
                    // the screen stays after the notice, as it also does on a send error.
                    if (!TextUtils.isEmpty(agoraToken) && !TextUtils.isEmpty(agoraChannel)) {
                        String targetUserId = callVideoMessage.getSendUserId();
                        ChatRoomActivity.startVideoRoomActivity(App.getContext(), agoraToken, agoraChannel, targetUserId,
                                callVideoMessage.getSessionNo(), callVideoMessage.getSessionToken(),
                                startSession, false);
                        // Finishing after the room launch also runs onDestroy, which stops the
                        // ring tone and the vibration.
                        finish();
                    } else {
                        showToast("无法加入通话");
                    }
                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                    showToast(errorCode.getMessage());
                }
            });

        } else {
            showToast("无法加入视频通话");
        }
    }

    @Override
    public void sendIMCancelSuccess() {

    }

    @Override
    public void cancelSessionSuccess(CancelSession cancelSession,String tag) {
        // Any tag other than cancel is handled as a reject, and the tag must not be null. A cancel
        // comes from the caller, so its notice goes to the call's target. A reject comes from the
        // callee, so its notice goes back to the sender.
        if (tag.equals("cancel")) {
            showToast("您已取消通话");
            CancelVideoMessage message = new CancelVideoMessage();
            message.setTargetUserId(callVideoMessage.getTargetUserId());
            message.setSendUserId(IMManager.getInstance().getCurrentId());
            message.setContent("对方已取消通话");
            message.setOperation("cancel");
            Message message1 = Message.obtain(callVideoMessage.getTargetUserId(), Conversation.ConversationType.PRIVATE, message);
            mPresenter.sendTargetCancelMessage(message1);
        } else {
            showToast("您已拒绝");
            CancelVideoMessage message = new CancelVideoMessage();
            message.setTargetUserId(callVideoMessage.getSendUserId());
            message.setSendUserId(IMManager.getInstance().getCurrentId());
            message.setContent("对方已拒绝");
            message.setOperation("reject");
            Message message1 = Message.obtain(callVideoMessage.getSendUserId(), Conversation.ConversationType.PRIVATE, message);
            mPresenter.sendTargetCancelMessage(message1);
        }
        // Both branches close the screen, and its onDestroy stops the tone, the vibration and the
        // timeout.
        finish();
    }

    @Override
    public void startSession(StartSession startSession) {
        sendPickupAndStartVideoTalk(startSession);
    }

    @Override
    public void sessionException(String msg) {
        showToast(msg);
        finish();
    }

    //检查权限
    public void requestPermission() {
        // The result only sets mCheckPermissionResult. Nothing here holds the call screen back
        // while the request is pending.
        EsayPermissions.with(this)
                .constantRequest()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.VIBRATE,
                        Manifest.permission.DISABLE_KEYGUARD,
                        Manifest.permission.WAKE_LOCK)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // all is false when only some permissions were granted, and that still
                        // blocks pick-up.
                        if (all) {
                            mCheckPermissionResult = true;
                        } else {
                            Toast.makeText(VideoCallActivity.this, " 获取权限成功，部分权限未正常授予", Toast.LENGTH_LONG).show();
                            mCheckPermissionResult = false;
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never marks a permanent denial, which also opens the app's permission
                        // settings.
                        if (never) {
                            Toast.makeText(VideoCallActivity.this, "被永久拒绝授权，请手动授予权限", Toast.LENGTH_LONG).show();
                            mCheckPermissionResult = false;
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            EsayPermissions.gotoPermissionSettings(VideoCallActivity.this);

                        } else {
                            mCheckPermissionResult = false;
                            Toast.makeText(VideoCallActivity.this, "获取权限失败", Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

    //持续震动&铃声：
    private void continuedVibratorAndMediaPlayer() {
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (null == audioManager)
            return;
        // Silent mode gives neither sound nor vibration, and vibrate mode vibrates only for
        // incoming calls. Normal mode vibrates and rings for incoming calls and plays the outgoing
        // tone for the caller.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
                if (callType == 1) {
                    if (null != mVibrator) {
                        // Pattern {1000, 1000} with repeat index 0 waits 1 s, vibrates 1 s and
                        // loops from the start until cancel is called in onDestroy.
                        mVibrator.vibrate(new long[]{1000, 1000}, 0);
                    }
                }
                break;
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (callType == 1) {
                    if (null != mVibrator) {
                        mVibrator.vibrate(new long[]{1000, 1000}, 0);
                    }
                    SoundUtils.getInstance(App.getContext()).playFromRawFile(R.raw.voice_inring);
                } else {
                    SoundUtils.getInstance(App.getContext()).playFromRawFile(R.raw.voice_outgoing);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Finishing the screen leads here, where the timeout, the tone and the looping vibration
        // are stopped.
        super.onDestroy();
        // Disposing keeps the caller's timeout from sending a cancel after the screen is gone.
        if (this.mDisposable != null) {
            this.mDisposable.dispose();
        }
        SoundUtils.getInstance(App.getContext()).stopPlayFromRawFile();
        // mVibrator is assigned in initView, which can return before assigning it. The cancel
        // stops the looping vibration.
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }


    /**
     * Asks before hanging up. On yes the caller side sends cancel and the callee side sends
     * reject, the same requests as the hang-up buttons. On no nothing happens.
     */
    private void showTipDialog() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("提示");
        pDialog.setContentText("是否挂断当前通话");
        pDialog.setConfirmText("是");
        pDialog.setCancelText("否");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();

                if (callType == 0) {
                    //主动取消
                    if (callVideoMessage != null) {
                        mPresenter.cancelSession(callVideoMessage.getSendUserId(), callVideoMessage.getTargetUserId(),
                                callVideoMessage.getSessionNo(), callVideoMessage.getSessionToken(),
                                UserCacheManager.getCurrentUserId(), "cancel");
                    }
                } else {
                    //被动取消
                    if (callVideoMessage != null) {
                        mPresenter.cancelSession(callVideoMessage.getSendUserId(), callVideoMessage.getTargetUserId(),
                                callVideoMessage.getSessionNo(), callVideoMessage.getSessionToken(),
                                UserCacheManager.getCurrentUserId(), "reject");
                    }
                }
            }
        });
        pDialog.show();
    }


    @Override
    public void onBackPressed() {
        showTipDialog();
    }
}
