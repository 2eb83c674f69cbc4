/*
 * Runs one side of a paid one-to-one video call. It checks audio, camera and storage permissions
 * and builds a beauty-filtered local camera feed that the RTC engine sends. It then joins the
 * channel with the token from the launching intent and draws the remote user once their first
 * frame is decoded. A successful join starts the chronometer, whose ticks drive timed snapshot
 * uploads for review, while RxJava intervals send session heartbeats and, for the inviting side,
 * count down the allowed talk time. Presenter callbacks and EventBus events feed balance, chat,
 * gift, follow and session-end updates back into the views. Flags such as isSessioning,
 * beCaptureVideoShot and isOpen are shared between the capture callback, the timers and the UI
 * handlers.
 */
package com.belledex.agora;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiEditText;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.utils.DisplayUtils;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.MD5Util;
import com.faceunity.FURenderer;
import com.belledex.R;
import com.belledex.agora.fu.FuTextureCamera;
import com.belledex.app.App;
import com.belledex.app.AppConfig;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.InitConfigBean;
import com.belledex.data.entity.chat.ChatInfo;
import com.belledex.data.entity.gift.GiftBean;
import com.belledex.data.entity.gift.GiftModel;
import com.belledex.data.entity.gift.SendGiftResult;
import com.belledex.data.entity.req.AppraisalVideoReq;
import com.belledex.data.entity.video.OverSession;
import com.belledex.data.entity.video.StartSession;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.event.ChatRoomMessageEvent;
import com.belledex.event.RechargeSuccessEvent;
import com.belledex.im.IMManager;
import com.belledex.im.message.ChatRoomMessage;
import com.belledex.im.message.OverVideoMessage;
import com.belledex.im.message.SendGiftMessage;
import com.belledex.mvp.contract.VideoChatContract;
import com.belledex.mvp.presenter.VideoRoomChatPresenter;
import com.belledex.ui.activity.ReportActivity;
import com.belledex.ui.activity.VideoEndActivity;
import com.belledex.ui.activity.X5WebActivity;
import com.belledex.utils.ActivityForeground;
import com.belledex.utils.CheckUtils;
import com.belledex.utils.HomeWatcher;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.SDPathUtils;
import com.belledex.utils.SoftKeyBoardListener;
import com.belledex.utils.oss.ISingleOssCallBack;
import com.belledex.utils.oss.OSSUtils;
import com.belledex.widget.LoggerRecyclerView;
import com.belledex.widget.dialog.AdDialog;
import com.belledex.widget.dialog.ConfirmGuardDialog;
import com.belledex.widget.dialog.ConfirmSendGiftDialog;
import com.belledex.widget.dialog.GiftDialog;
import com.belledex.widget.live.GiftItemLayout;
import com.belledex.widget.live.GiftRootLayout;
import com.orhanobut.logger.Logger;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.AgoraSurfaceView;
import io.agora.rtc.mediaio.AgoraTextureView;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 视频会话页面
 */
public class ChatRoomActivity extends BaseMvpActivity<VideoRoomChatPresenter> implements VideoChatContract.View, RtcEngineEventHandler {

    private String TAG = ChatRoomActivity.class.getSimpleName();

    /**
     * Created in setupRemoteVideo for the first remote uid whose frame is decoded, and cleared by
     * removeRemoteVideo; it stays null until then, and cropVideoImage reads its current frame when
     * a report is filed.
     */
    private AgoraTextureView mRemoteView;//远端画布
    private AgoraSurfaceView agoraSurfaceView;//本地画布
    /**
     * The RTC engine's video source; each captured frame passes through its capture listener,
     * which can take a snapshot and then hands the frame to mFURenderer.
     */
    private FuTextureCamera mFuTextureCamera;//美颜相机
    private FURenderer mFURenderer;//美颜渲染器

    /**
     * Holds only the talk-time countdown, so countDownMaxLong can dispose the running countdown
     * before starting a new one; onDestroy disposes it as well.
     */
    private Disposable mDisposable;
    private HomeWatcher mHomeWatcher;//HOME键的监听
    private String headUrl;//对方头像url
    private boolean mIsFollow = false;//是否关注对方id
    /**
     * Raised by handleJHupload and cleared by the next frame in onTextureBufferAvailable, so each
     * request yields one snapshot; while it is still raised, the polling timers skip their tick
     * instead of asking again.
     */
    public boolean beCaptureVideoShot = false;//是否去截流
    private String captureFilePath = null;//截图保存的地址
    /**
     * Decides the argument order of every session call to the presenter (caller first when true),
     * and whether the fee label, fee request and talk-time countdown are used.
     */
    private boolean isInviteRole;//是否是主动邀请方
    /**
     * Set true by the first join success or the first updateSession, and false by onEndCall and
     * sessionException; onResume sends a heartbeat only while it is true.
     */
    private boolean isSessioning;//是否正在通话中

    /**
     * Both animator sets are reused across keyboard changes; animateToShow and animateToHide
     * refill them with fresh animators each time they are called.
     */
    private AnimatorSet animatorSetHide = new AnimatorSet();
    private AnimatorSet animatorSetShow = new AnimatorSet();

    private GifDrawable gifDrawable;//守护动画
    private GifDrawable gifDrawable2;//守护动画

    /**
     * Kept as the server's string so it can be shown and handed to the gift dialog unchanged; it
     * starts at "0.0" until a StartSession supplies a balance.
     */
    private String mBalanceMoney = "0.0";//余额

    /**
     * -1 means the first timed snapshot has not been triggered yet; the tick listener sets it to 1
     * when it fires, so that snapshot is taken once per call.
     */
    private int isUploadFirstPic = -1;//默认第一次没有上传
    private int isUploadSecondPic = -1;//默认第二次没有上传

    /**
     * Tracks the remote user's uid from onUserJoined and onFirstRemoteVideoDecoded, and is reset
     * to 0 when that uid goes offline.
     */
    private int mRemoteUid = 0;
    /**
     * Starts false, so the first swapLocalRemoteDisplay call (from initUIAndEvent) makes the local
     * view the small window and the remote view full screen.
     */
    private boolean mLocalViewIsBig = false;

    /**
     * Filled in initUIAndEvent from 150 dp by 200 dp before the first swap, which applies them to
     * whichever container becomes the small window.
     */
    private int mSmallWidth;//小画面的宽度，单位像素
    private int mSmallHeight;//小画面的高度，单位像素

    private ConfirmSendGiftDialog confirmSendGiftDialog;//赠送礼物dialog
    private GiftDialog giftDialog;//礼物列表dialog

    private SweetAlertDialog tipDialog;

    private boolean isPaySuccess = false;
    private boolean mServiceBound = false;

    /**
     * Read once in initView; the tick listener uses it for the second at which an ad popup is
     * shown, and skips the popup when it is null.
     */
    private InitConfigBean initConfigBean;

    /**
     * @param token       agora SDK的token
     * @param channel     agora SDK的channel
     * @param targetId    通话目标的id
     * @param sessionNo   会话id
     * @param isInviteRole 是否是发起跳转人
     * @param startSession 开始会话的参数
     */
    public static void startVideoRoomActivity(Context context, String token, String channel, String targetId, String sessionNo, String sessionToken, StartSession startSession, boolean isInviteRole) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the call screen. The extra keys
        // must match those read in getIntent, and startSession travels as a Serializable extra.
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("token", token);
        intent.putExtra("channel", channel);
        intent.putExtra("targetId", targetId);
        intent.putExtra("sessionNo", sessionNo);
        intent.putExtra("sessionToken", sessionToken);
        intent.putExtra("isInviteRole", isInviteRole);
        intent.putExtra("startSession", startSession);
        context.startActivity(intent);
    }

    @BindView(R.id.log_recycler_view)
    LoggerRecyclerView logRecyclerView;

    @BindView(R.id.chronometer)
    Chronometer chronometer;

    /**
     * The remote container and the local container below swap between full screen and the small
     * top-right window in swapLocalRemoteDisplay.
     */
    @BindView(R.id.remote_video_view_container)
    RelativeLayout remoteVideoViewContainer;//远端画布容器
    @BindView(R.id.local_video_view_container)
    FrameLayout localVideoViewContainer;//本地画布容器
    @BindView(R.id.fu_base_is_tracking_text)
    TextView mTrackingText;

    @BindView(R.id.tv_target_nickName)
    TextView tvTargetNickName;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_videoFees)
    TextView tvVideoFees;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.btn_chat)
    ImageView btnChat;
    @BindView(R.id.btn_audio)
    ImageView btnAudio;
    @BindView(R.id.btn_switch_camera)
    ImageView btnSwitchCamera;
    @BindView(R.id.btn_gift)
    ImageView btnGift;
    @BindView(R.id.btn_cam)
    ImageView btnCam;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_balance_title)
    TextView tvBalanceTitle;
    @BindView(R.id.tv_report)
    TextView tvReport;

    @BindView(R.id.layout_send_message)
    LinearLayout layoutSendMessage;
    @BindView(R.id.send_edit)
    EmojiEditText sendEdit;
    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.ll_profileAndTimer)
    LinearLayout llProfileAndTimer;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.balance_container)
    LinearLayout balanceContainer;

    @BindView(R.id.iv_targetAvatar)
    ImageView ivTargetAvatar;
    @BindView(R.id.profileAndTimer_container)
    FrameLayout profileAndTimerContainer;
    /**
     * Plays the gift animation both for gifts this user sends (sendGiftSuccess) and for gifts
     * received through onEventGiftRoomMsg.
     */
    @BindView(R.id.giftRoot)
    GiftRootLayout giftRoot;
    @BindView(R.id.firstItemLayout)
    GiftItemLayout firstItemLayout;
    @BindView(R.id.lastItemLayout)
    GiftItemLayout lastItemLayout;
    @BindView(R.id.iv_guard)
    GifImageView ivGuard;
    @BindView(R.id.iv_guard_gif)
    GifImageView ivGuardGif;
    @BindView(R.id.control_panel)
    RelativeLayout controlPanel;
    @BindView(R.id.layout_bottom_menu)
    LinearLayout layoutBottomMenu;
    @BindView(R.id.activity_video_chat_view)
    RelativeLayout activityVideoChatView;
    @BindView(R.id.iv_scale)
    ImageView ivScale;

    @BindView(R.id.ll_send_guard)
    LinearLayout llSendGuard;//守护

    /**
     * Tags the permission request so onRequestPermissionsResult can tell its answer apart from
     * other requests.
     */
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * The order matters: checkSelfPermission branches on entries 0 and 1, and
     * onRequestPermissionsResult reads grantResults[0] to [2] in this same order.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the call window can show over the lock screen, wake the
        // display and keep it on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        App application = (App) getApplication();
        // Starts the application's worker thread, which getRtcEngine, getWorker, getConfig and
        // getEventHandler all reach through App.
        application.initWorkerThread();

        super.onCreate(savedInstanceState);

    }

    @Override
    protected VideoRoomChatPresenter createPresenter() {
        return new VideoRoomChatPresenter();
    }

    @Override
    public void showError(String error) {
        // Also closes the loading dialog opened when a chat message is sent, so a failed request
        // does not leave it spinning.
        hideLoadingDialog();
        showToast(error);

    }

    /**
     * True while the local video stream is muted; btnCam toggles it.
     */
    private boolean mLocalCam;//本地视频是否关闭
    /**
     * True while the local audio stream is muted; btnAudio toggles it.
     */
    private boolean mMuted;

    @Override
    protected boolean isDefaultStatusBar() {
        return false;
    }
    private String token;
    private String channel;
    private String targetId;
    private String sessionNo;
    private String sessionToken;
    private StartSession startSession;
    @Override
    protected void getIntent(Intent intent) {
        // Keys match those written by startVideoRoomActivity. isInviteRole falls back to false,
        // and startSession can be null, in which case the tick listener and the join callback skip
        // all session logic.
        token = intent.getStringExtra("token");
        channel = intent.getStringExtra("channel");
        targetId = intent.getStringExtra("targetId");
        sessionNo = intent.getStringExtra("sessionNo");
        sessionToken = intent.getStringExtra("sessionToken");
        isInviteRole = intent.getBooleanExtra("isInviteRole", false);
        startSession= (StartSession) intent.getSerializableExtra("startSession");
    }

    @Override
    protected void initView() {
        // FLAG_SECURE keeps the window out of screenshots and out of displays that are not secure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Log.i(TAG, "Agora RTC SDK Version: " + RtcEngine.getSdkVersion());
        this.showSampleLogs();

        // Elapsed time is measured from this base for snapshot thresholds, popups and remaining
        // talk time; the chronometer only starts ticking in onJoinChannelSuccess, but the base is
        // not reset there.
        chronometer.setBase(SystemClock.elapsedRealtime());
        //守护动画
        gifDrawable = (GifDrawable) ivGuard.getDrawable();
        gifDrawable.setLoopCount(0xFFFF);
        gifDrawable2 = (GifDrawable) ivGuardGif.getDrawable();
        gifDrawable2.setLoopCount(0xFFFF);
        //初始化交互；
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) && checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) && checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
            initUIAndEvent();
        }
        // Only the inviting side sees the per-minute fee, which initData requests through
        // getTargetInfo.
        tvVideoFees.setVisibility(this.isInviteRole ? View.VISIBLE : View.GONE);
        initConfigBean = InitConfigCacheManager.getInitConfig();
        // isScaled starts false, so the first tap sets it true and shows the local window, and the
        // next tap hides it; the remote view is untouched.
        ivScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isScaled=!isScaled;
                localVideoViewContainer.setVisibility(isScaled?View.VISIBLE:View.GONE);
            }
        });
        // Runs about once a second on the UI thread; each tick compares elapsed milliseconds
        // against server-given thresholds in seconds, multiplied by 1000.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {
                if (startSession != null) {
                    if (isInviteRole) {
                        LogUtils.d("Ask" + ((SystemClock.elapsedRealtime() - ch.getBase())) + "\n" + (startSession.getAskFirstCheckIntervalTime() * 1000));
                        // Example: with AskFirstCheckIntervalTime 10, the first tick past 10000 ms
                        // requests a snapshot and sets isUploadFirstPic to 1, so later ticks skip
                        // this block.
                        if (((SystemClock.elapsedRealtime() - ch.getBase())) > startSession.getAskFirstCheckIntervalTime() * 1000 && isUploadFirstPic == -1) {
                            //定时执行一次
                            isUploadFirstPic = 1;
                            Log.e(TAG, "Ask---->第一次截图上传");
                            handleJHupload();
                        }
                        // The second threshold works the same way through isUploadSecondPic, and
                        // also starts repeating snapshots at the upload interval.
                        if (SystemClock.elapsedRealtime() - ch.getBase() > startSession.getAskSecondCheckIntervalTime() * 1000 && isUploadSecondPic == -1) {
                            //定时执行一次
                            isUploadSecondPic = 1;
                            Log.e(TAG, "Ask---->第二次截图上传");
                            handleJHupload();
                            // An interval under 3 seconds means no repeating snapshots; this
                            // return also ends the current tick before the popup check below.
                            if (startSession.getUploadAskInterval()<3){
                                //截图间隔小于3,取消循环定时截图;
                                return;
                            }
                            // Observable.interval emits first after one interval, then every
                            // interval (for example at 5 s, 10 s and 15 s for 5), on RxJava's
                            // computation scheduler. The subscriber only raises a flag, and the
                            // presenter collects the Disposable through addDispose.
                            mPresenter.addDispose(Observable.interval(startSession.getUploadAskInterval(), startSession.getUploadAskInterval(), TimeUnit.SECONDS)
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (!beCaptureVideoShot) {
                                                //圈训截图定时器
                                                Log.e(TAG, " Ask" + "轮训中...");
                                                handleJHupload();
                                            }
                                        }
                                    }));
                        }
                        if(initConfigBean!=null){
                            // Integer division turns elapsed milliseconds into whole seconds, so
                            // with a value of 60 the popup appears on the tick that falls between
                            // 60000 and 60999 ms.
                            if((SystemClock.elapsedRealtime()-ch.getBase())/1000==initConfigBean.getAskVideoPopupRemind()){
                                AdDialog adDialog = new AdDialog(ChatRoomActivity.this);
                                adDialog.setImgUrl(initConfigBean.getAskVideoPopupRemindUrl());
                                adDialog.show();
                            }
                        }



                    } else {
                        // The answering side follows the same flow as the inviter above, with the
                        // answer thresholds, answer upload interval and answer popup fields.
                        LogUtils.d("Answer" + (SystemClock.elapsedRealtime() - ch.getBase()) + "\n" + (startSession.getAnswerFirstCheckIntervalTime() * 1000));
                        if ((SystemClock.elapsedRealtime() - ch.getBase()) > startSession.getAnswerFirstCheckIntervalTime() * 1000 && isUploadFirstPic == -1) {
                            //定时执行一次
                            isUploadFirstPic = 1;
                            Log.e(TAG, "Answer---->第一次截图上传");
                            handleJHupload();
                        }
                        if (SystemClock.elapsedRealtime() - ch.getBase() > startSession.getAnswerSecondCheckIntervalTime() * 1000 && isUploadSecondPic == -1) {
                            //定时执行一次
                            isUploadSecondPic = 1;
                            Log.e(TAG, "Answer---->第二次截图上传");
                            handleJHupload();
                            if (startSession.getUploadAnswerInterval()<3){
                                //截图间隔小于3,取消循环定时截图;
                                return;
                            }
                            //圈训截图定时器
                            mPresenter.addDispose(Observable.interval(startSession.getUploadAnswerInterval(), startSession.getUploadAnswerInterval(), TimeUnit.SECONDS)
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {

                                            if (!beCaptureVideoShot) {
                                                Log.e(TAG, " Answer" + "轮训中...");
                                                handleJHupload();
                                            }

                                        }
                                    }));
                        }
                        if(initConfigBean!=null){
                            if((SystemClock.elapsedRealtime()-ch.getBase())/1000==initConfigBean.getAnswerVideoPopupRemind()){
                                AdDialog adDialog = new AdDialog(ChatRoomActivity.this);
                                adDialog.setImgUrl(initConfigBean.getAnswerVideoPopupRemindUrl());
                                adDialog.show();
                            }
                        }

                    }

                }

            }
        });
    }
    /**
     * Only raises the flag; the actual capture, JPEG encoding and upload happen on the next frame
     * delivered to the camera listener.
     */
    private void handleJHupload(){
        Log.e(TAG, "-----执行截屏-----");
        beCaptureVideoShot = true;
    }

    private void initUIAndEvent() {
        // The display metrics are only logged; the window sizes come from the dp values below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        Log.d(TAG, "width: " + width + ", height: " + height);

        // These must be set before swapLocalRemoteDisplay, which copies them into the small
        // window's layout params.
        mSmallHeight = DisplayUtils.dp2px(App.getContext(), 200);
        mSmallWidth = DisplayUtils.dp2px(App.getContext(), 150);
        swapLocalRemoteDisplay();

        // Registers this activity for RTC callbacks such as join success and remote frames;
        // leaveChannel removes it again.
        getEventHandler().addEventHandler(this);
        // The renderer tracks up to four faces with face beauty on; its onDrawFrame is applied to
        // every captured frame in the listener below.
        mFURenderer = new FURenderer
                .Builder(this)
                .maxFaces(4)
                .setNeedFaceBeauty(true)
                .setOnFUDebugListener(new FURenderer.OnFUDebugListener() {
                    @Override
                    public void onFpsChange(double fps, double renderTime) {
                        Log.d(TAG, "FURenderer.onFpsChange, fps: " + fps + ", renderTime: " + renderTime);
                    }
                })
                .inputTextureType(1)
                .build();

        // The 640x480 capture size matches the VD_640x480 encoder size set in joinChannel.
        mFuTextureCamera = new FuTextureCamera(this, 640, 480);
        mFuTextureCamera.setOnCaptureListener(new FuTextureCamera.OnCaptureListener() {
            @Override
            public int onTextureBufferAvailable(int textureID, byte[] buffer, int width, int height) {
                Log.i(TAG, "onTextureBufferAvailable");
                // Clearing the flag first limits capture to one frame per request. The NV21 buffer
                // is compressed to a quality-100 JPEG in memory and passed to dealVideoSnapshot
                // for upload.
                if (beCaptureVideoShot) {
                    beCaptureVideoShot = false;
                    YuvImage image = new YuvImage(buffer, ImageFormat.NV21, width, height, null);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 100, stream);
                    byte[] imageByte = stream.toByteArray();
                    dealVideoSnapshot(imageByte);
                }

                // Every frame, whether or not a snapshot was taken, goes through mFURenderer, and
                // its result is returned to the camera.
                return mFURenderer.onDrawFrame(buffer, textureID, width, height);
            }

            @Override
            public void onCapturerStarted() {
                Log.d(TAG, "onCapturerStarted() called");
                // The renderer's surface lifecycle follows the capturer, so it is created when
                // capture starts and destroyed when it stops.
                mFURenderer.onSurfaceCreated();
            }

            @Override
            public void onCapturerStopped() {
                Log.d(TAG, "onCapturerStopped() called");
                mFURenderer.onSurfaceDestroyed();
            }

            @Override
            public void onCameraSwitched(int currentCameraType, int cameraOrientation) {
                Log.d(TAG, "onCameraSwitched() called with: facing = [" + currentCameraType + "], orientation = [" + cameraOrientation + "]");
                // Passes the new facing and orientation on so the renderer can adjust its
                // processing to the active camera.
                mFURenderer.onCameraChange(currentCameraType, cameraOrientation);
            }

        });
        // Replacing the engine's video source makes it send the beauty-processed frames from this
        // camera instead of its own capture.
        getRtcEngine().setVideoSource(mFuTextureCamera);

        agoraSurfaceView = new AgoraSurfaceView(this);
        // The preview shares the camera's EGL context so it can draw the texture frames directly;
        // TEXTURE buffer type and TEXTURE_2D format match that input.
        agoraSurfaceView.init(mFuTextureCamera.getEglContext());
        agoraSurfaceView.setBufferType(MediaIO.BufferType.TEXTURE);
        agoraSurfaceView.setPixelFormat(MediaIO.PixelFormat.TEXTURE_2D);
        // Keeps the local preview surface drawn above the remote TextureView when the two overlap.
        agoraSurfaceView.setZOrderOnTop(true);
        agoraSurfaceView.setZOrderMediaOverlay(true);

        // Clears any earlier preview so that a second run of initUIAndEvent does not stack a
        // second surface in the container.
        if (localVideoViewContainer.getChildCount() > 0) {
            localVideoViewContainer.removeAllViews();
        }
        // -1 for width and height is MATCH_PARENT, so the preview fills whatever size the
        // container currently has.
        localVideoViewContainer.addView(agoraSurfaceView, -1, -1);
        getRtcEngine().setLocalVideoRenderer(agoraSurfaceView);


        // Joined last, after the video source and local renderer are in place, so the first frames
        // sent already come from the beauty camera.
        joinChannel();
    }

    private void joinChannel() {
        try {
            // 640x480 at 15 fps with adaptive orientation; any exception in configuring or joining
            // is only printed, leaving the page open without a connection.
            getWorker().configEngine(1, new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));

            // An empty token from the intent is passed to the engine as null.
            if (TextUtils.isEmpty(token)) {
                token = null;
            }
            getWorker().getRtcEngine().setLogFile(FileUtil.initializeLogFile(this));
            // The channel name comes from the intent and the uid from the engine config; success
            // is reported back through onJoinChannelSuccess.
            getWorker().joinChannel(token, channel, getConfig().mUid);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mFuTextureCamera) {
            mFuTextureCamera.onResume();
        }
        gifDrawable.start();
        gifDrawable2.start();
        // Sends an immediate heartbeat when returning to a running call so the balance refreshes.
        // The inviter passes itself as the first user and the target as the second, the answerer
        // the reverse, and the current user is always the fifth argument.
        if (isSessioning && ActivityForeground.isForeground(ChatRoomActivity.this)) {
            if (isInviteRole) {
                mPresenter.updateSession(UserCacheManager.getCurrentUserId(), targetId, sessionNo, sessionToken, UserCacheManager.getCurrentUserId());

            } else {
                mPresenter.updateSession(targetId, UserCacheManager.getCurrentUserId(), sessionNo, sessionToken, UserCacheManager.getCurrentUserId());
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the guard animations while the page is hidden; onResume restarts them.
        if (gifDrawable.isRunning()) {
            gifDrawable.stop();
        }
        if (gifDrawable2.isRunning()) {
            gifDrawable2.stop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private void showSampleLogs() {
        // Writes the system notice shown at the top of the chat log when the page opens.
        if (null != logRecyclerView)
            logRecyclerView.logW("系统提示：理性消费，谨慎交友！我们提倡绿色聊天，聊天禁止涉政、涉恐、涉黄等违规内容、否则按违规处理。");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_room;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initListener() {
        // Registers the keyboard listener that slides the top info bars out and back and swaps the
        // chat button with the input row.
        softKeyboardListener();

        tvFollow.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // mIsFollow only changes in setFollow, which runs on the presenter's success
                // callbacks, so a failed request leaves the button as it was.
                if (mIsFollow) {
                    mPresenter.cancelFollow(UserCacheManager.getCurrentUserId(), targetId);

                } else {
                    mPresenter.addFollow(UserCacheManager.getCurrentUserId(), targetId);

                }
            }
        });
        btnChat.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Swaps the chat button for the input row; keyBoardHide swaps them back when the
                // keyboard closes.
                btnChat.setVisibility(View.GONE);
                layoutSendMessage.setVisibility(View.VISIBLE);
                layoutSendMessage.requestFocus();
                showKeyboard();
            }
        });
        btnAudio.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Each tap flips the local audio mute, and the selected state on the button
                // mirrors it.
                mMuted = !mMuted;
                getRtcEngine().muteLocalAudioStream(mMuted);
                btnAudio.setSelected(mMuted);
            }
        });
        btnSwitchCamera.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                mFuTextureCamera.switchCameraFacing();
            }
        });
        tvSend.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Blank or whitespace-only text just closes the keyboard. Otherwise a loading
                // dialog stays up until addShowChannelMessage or showError closes it.
                String sendMsg = sendEdit.getText().toString().trim();
                if (TextUtils.isEmpty(sendMsg)) {
                    hideKeyboard();
                } else {
                    showLoadingDialog();
                    mPresenter.sendChannelMessage(targetId, sendMsg);
                }
            }
        });
        btnGift.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // A new gift list is built on each tap and given the latest balance; updateSession
                // keeps its balance current while it is open.
                giftDialog = new GiftDialog();
                giftDialog.setBalanceMoney(mBalanceMoney);
                giftDialog.show(getSupportFragmentManager(), "GiftDialog");
                giftDialog.setOnGiftItemListener(new GiftDialog.OnGiftItemListener() {
                    @Override
                    public void onItemGift(List<GiftModel> list, int position) {
                        // Gift values are read once per tap; the confirm step runs only when both
                        // the image and the name are non-empty.
                        final int giftId = list.get(position).getId();
                        String image = list.get(position).getImage();
                        String name = list.get(position).getName();
                        String price = list.get(position).getPrice();
                        if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(name)) {
                            // One confirm dialog is reused: it is closed if showing, then loaded
                            // with the new gift and a listener bound to this giftId, so only the
                            // last selection is sent.
                            if (null != confirmSendGiftDialog && confirmSendGiftDialog.isShowing()) {
                                confirmSendGiftDialog.dismiss();
                            }
                            if (null == confirmSendGiftDialog) {
                                confirmSendGiftDialog = new ConfirmSendGiftDialog(ChatRoomActivity.this);
                            }
                            confirmSendGiftDialog.setGift(image, name, price);
                            confirmSendGiftDialog.setOnOkListener(new ConfirmSendGiftDialog.OnOkListener() {
                                @Override
                                public void onOk() {
                                    confirmSendGiftDialog.dismiss();
                                    mPresenter.sendGift(giftId, targetId);
                                }
                            });
                            confirmSendGiftDialog.show();
                        }

                    }

                    @Override
                    public void onRecharge() {
                        if (giftDialog != null) {
                            giftDialog.dismiss();
                        }
                        // The top-up web page URL comes from cached init config; without one, the
                        // user only gets a toast.
                        if (!TextUtils.isEmpty(InitConfigCacheManager.getCzUrl())) {
                            Intent intent = new Intent(ChatRoomActivity.this, X5WebActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", InitConfigCacheManager.getCzUrl());
                            bundle.putString("title", "购买聊币");
                            bundle.putBoolean("isShowTitle", true);
                            bundle.putBoolean("isRoomEnter", true);
                            intent.putExtras(bundle);
                            ChatRoomActivity.this.startActivity(intent);
                        } else {
                            showToast("无法充值,请联系客服");
                        }
                    }
                });
            }
        });
        btnCam.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Muting local video also hides the preview and drops its media-overlay order so
                // it does not cover the views beneath. Child 0 is the surface view added in
                // initUIAndEvent.
                mLocalCam = !mLocalCam;
                getRtcEngine().muteLocalVideoStream(mLocalCam);
                btnCam.setSelected(mLocalCam);
                AgoraSurfaceView surfaceView = (AgoraSurfaceView) localVideoViewContainer.getChildAt(0);
                surfaceView.setZOrderMediaOverlay(!btnCam.isSelected());
                surfaceView.setVisibility(btnCam.isSelected() ? View.GONE : View.VISIBLE);

            }
        });
        btnClose.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closing asks for confirmation first; the session ends only after the server's
                // overSession callback.
                showTipDialog();
            }
        });
        tvRecharge.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!TextUtils.isEmpty(InitConfigCacheManager.getCzUrl())) {
                    Intent intent = new Intent(ChatRoomActivity.this, X5WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", InitConfigCacheManager.getCzUrl());
                    bundle.putString("title", "购买聊币");
                    bundle.putBoolean("isShowTitle", true);
                    bundle.putBoolean("isRoomEnter", true);
                    intent.putExtras(bundle);
                    ChatRoomActivity.this.startActivity(intent);
                } else {
                    showToast("无法充值,请联系客服");
                }
            }
        });
        llSendGuard.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The guard gift id comes from cached init config; when that config is null, the
                // confirm tap does nothing and the dialog stays open.
                ConfirmGuardDialog guardDialog = new ConfirmGuardDialog(ChatRoomActivity.this);
                guardDialog.setOnOkListener(new ConfirmGuardDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        InitConfigBean bean = InitConfigCacheManager.getInitConfig();
                        if (bean != null) {
                            int giftId = bean.getGuardId();
                            mPresenter.sendGift(giftId, targetId);
                            guardDialog.dismiss();
                        }
                    }
                });
                guardDialog.show();

            }
        });

        tvReport.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // On confirm, the remote frame and the page are combined into one image whose path
                // is passed to ReportActivity; the path is null when no remote view exists yet.
                new SweetAlertDialog(ChatRoomActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("提示")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setContentText("确定提交当前页面的举报内容吗？")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                String path = cropVideoImage(mRemoteView, activityVideoChatView);
                                sweetAlertDialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("targetId", targetId);
                                bundle.putString("cutImgPath", path);
                                startActivity(ReportActivity.class, bundle);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * 设置关注状态
     */
    private void setFollow(boolean followStatus) {
        // Stores the follow state and switches the button between the followed and not-followed
        // text, colour and background.
        this.mIsFollow = followStatus;
        if (followStatus) {
            tvFollow.setText("已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.color_white));
            tvFollow.setBackgroundResource(R.drawable.sp_follow_accent_x30);
        } else {
            tvFollow.setText("关注");
            tvFollow.setTextColor(getResources().getColor(R.color.colorAccent));
            tvFollow.setBackgroundResource(R.drawable.sp_follow_white_x30);
        }
    }

    @Override
    protected void initData() {
        // Without a target id the page only shows a toast and requests nothing.
        if (TextUtils.isEmpty(targetId)) {
            showToast("连接失败");
            return;
        }
        //拉取对方资料，用来刷新界面UI
        mPresenter.getUserInfo(targetId);
        mPresenter.getUserInfo(UserCacheManager.getCurrentUserId());
        if (isInviteRole) {
            //请求视频资费
            mPresenter.getTargetInfo(targetId);

        }
    }

    /**
     * Dismisses the exit dialog, removes both video views and leaves the channel. It then restores
     * the IM notifications silenced at join and clears isSessioning so onResume stops sending
     * heartbeats.
     */
    public void onEndCall() {
        if (tipDialog != null) tipDialog.dismiss();

        removeLocalVideo();
        removeRemoteVideo();
        leaveChannel();

        IMManager.getInstance().removeNotificationQuiet();
        isSessioning = false;
    }

    /**
     * 移除本地视图
     */
    private void removeLocalVideo() {
        // Safe to call more than once, because the field is nulled after the view is removed.
        if (agoraSurfaceView != null) {
            localVideoViewContainer.removeView(agoraSurfaceView);
        }
        agoraSurfaceView = null;
    }

    /**
     * 离开房间
     */
    private void leaveChannel() {
        // The handler is removed before leaving so no later RTC callback reaches this activity.
        // Both onEndCall and onDestroy call this method, so it can run twice in one call.
        getEventHandler().removeEventHandler(this);
        getWorker().leaveChannel(getConfig().mChannel);
        chronometer.stop();

        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
        }
    }

    /**
     * 查看权限
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        // Every failing branch requests all three permissions together and returns false. Below
        // Android M, audio and camera are checked through CheckUtils probes instead of the runtime
        // permission check.
        LogUtils.debug("checkSelfPermission " + permission + " " + requestCode);
        if (permission.equals(REQUESTED_PERMISSIONS[0])) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
                    return false;
                }
            } else {
                if (!CheckUtils.hasRecordPermission()) {
                    ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
                    return false;
                }
            }
            return true;
        } else if (permission.equals(REQUESTED_PERMISSIONS[1])) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
                    return false;
                }
            } else {
                if (!CheckUtils.isCameraCanUse()) {
                    ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
                    return false;
                }
            }
            return true;
        } else {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // grantResults follows the order of REQUESTED_PERMISSIONS; if any of the three is denied,
        // the page shows a toast listing them and closes.
        if (requestCode == PERMISSION_REQ_ID) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                initUIAndEvent();
                return;
            }
            showToast("Need permissions " + Manifest.permission.RECORD_AUDIO + "/" + Manifest.permission.CAMERA + "/" + Manifest.permission.WRITE_EXTERNAL_STORAGE);
            finish();
        }
    }

    /**
     * 初始化远程视图
     */
    private void setupRemoteVideo(int uid) {
        // Looks for an existing view tagged with this uid so a repeated first-frame callback does
        // not add a second view.
        int count = this.remoteVideoViewContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; ++i) {
            View v = this.remoteVideoViewContainer.getChildAt(i);
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }

        if (view != null) {
            return;
        }

        this.mRemoteView = new AgoraTextureView(this);
        // The remote view takes I420 frames as byte arrays, unlike the texture-based local
        // preview.
        this.mRemoteView.setBufferType(MediaIO.BufferType.BYTE_ARRAY);
        this.mRemoteView.setPixelFormat(MediaIO.PixelFormat.I420);
        this.mRemoteView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        this.remoteVideoViewContainer.addView(this.mRemoteView);

        // The tag is set after the renderer is bound; setupRemoteVideo and onRemoteUserVideoMuted
        // find the view by this uid tag.
        this.getRtcEngine().setRemoteVideoRenderer(uid, this.mRemoteView);
        this.mRemoteView.setTag(uid);
    }

    /**
     * 远端用户离开
     */
    private void onRemoteUserLeft() {
        removeRemoteVideo();
    }

    /**
     * 移除远端视图
     */
    private void removeRemoteVideo() {
        if (mRemoteView != null) {
            remoteVideoViewContainer.removeView(mRemoteView);
        }
        mRemoteView = null;
    }

    /**
     * 远程用户禁用视频
     */
    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        // Only the first child is checked; its visibility follows the mute flag when its tag
        // matches the uid.
        AgoraTextureView view = (AgoraTextureView) this.remoteVideoViewContainer.getChildAt(0);

        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && (int) tag == uid) {
                view.setVisibility(muted ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the channel before super.onDestroy, then releases the camera and the countdown;
        // the heartbeat and snapshot intervals were handed to the presenter through addDispose.
        hideLoadingDialog();

        this.leaveChannel();
        super.onDestroy();
        if (mFuTextureCamera != null) {
            mFuTextureCamera.release();
        }

        if (mDisposable != null) mDisposable.dispose();

        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }

    }

    /**
     * Each of these helpers goes through the App's worker thread, which onCreate started.
     */
    protected RtcEngine getRtcEngine() {
        return ((App) getApplication()).getWorkerThread().getRtcEngine();
    }

    protected WorkerThread getWorker() {
        return ((App) getApplication()).getWorkerThread();
    }

    protected EngineConfig getConfig() {
        return ((App) getApplication()).getWorkerThread().getEngineConfig();
    }

    protected MyRtcEngineEventHandler getEventHandler() {
        return ((App) getApplication()).getWorkerThread().eventHandler();
    }


    @Override
    public void onBackPressed() {
        // Back opens the same exit confirmation as the close button rather than leaving at once.
        showTipDialog();
    }

    /**
     * 退出通话会话
     */
    private void showTipDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("提示")
                .setContentText("是否退出当前通话")
                .setConfirmText("是")
                .setCancelText("否")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The presenter ends the session with role-based argument order; the page
                        // tears down in the overSession callback, not here.
                        sweetAlertDialog.dismissWithAnimation();
                        if (isInviteRole) {
                            mPresenter.overSession(UserCacheManager.getCurrentUserId(), targetId, sessionNo, sessionToken, UserCacheManager.getCurrentUserId(), targetId);
                        } else {
                            mPresenter.overSession(targetId, UserCacheManager.getCurrentUserId(), sessionNo, sessionToken, UserCacheManager.getCurrentUserId(), targetId);

                        }
                    }
                }).show();

    }

    /**
     * 展示充值dialog
     */
    @Override
    public void showRechargeDialog() {
        // Confirming asks the presenter for the diamond config, whose answer reaches
        // showDiamondConfig and opens the top-up page.
        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("余额不足")
                .setCustomImage(R.drawable.ic_balance_not)
                .setConfirmText("去充值")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        mPresenter.getDiamondConfig();
                    }
                })
                .show();
    }

    /**
     * 跳转到钻石充值界面
     */
    @Override
    public void showDiamondConfig(DiamondConfigBean diamondConfigBean) {
        // A null config or an empty URL falls back to the same toast as the other recharge
        // entries.
        if (null != diamondConfigBean && !TextUtils.isEmpty(diamondConfigBean.getCzUrl())) {
            Intent intent = new Intent(ChatRoomActivity.this, X5WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", diamondConfigBean.getCzUrl());
            bundle.putString("title", "购买聊币");
            bundle.putBoolean("isShowTitle", true);
            bundle.putBoolean("isRoomEnter", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            showToast("无法充值,请联系客服");
        }
    }

    /**
     * 处理视频快照
     */
    private void dealVideoSnapshot(byte[] imageByte) {
        // The object key is the folder, the user id, then the current time in milliseconds, for
        // example user_video_snapshot/VideoSnapshot/42/123.jpg for user 42 at time 123.
        final String keyObjectName = "user_video_snapshot/" + "VideoSnapshot/" + UserCacheManager.getCurrentUserId() + File.separator + System.currentTimeMillis() + ".jpg";
        //上传到OSS服务器
        OSSUtils.getInstance(App.getContext()).uploadPicByte(imageByte, keyObjectName, new ISingleOssCallBack() {
            @Override
            public void progress(int percent) {
            }

            @Override
            public void success() {
                // The OSS callback may come off the main thread, so the review request is built
                // and sent on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The public URL is the configured prefix plus the same key; the md5 field
                        // is computed from the current time string, not from the image bytes.
                        String realPath = AppConfig.HTTP_OSSURl_PRE + keyObjectName;
                        AppraisalVideoReq request = new AppraisalVideoReq();
                        AppraisalVideoReq.ImgUrlBean imgUrlBean = new AppraisalVideoReq.ImgUrlBean();
                        try {
                            imgUrlBean.setUrl(realPath);
                            imgUrlBean.setMd5(MD5Util.parseStrToMd5L32(System.currentTimeMillis() + ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        request.setImgUrl(imgUrlBean);
                        request.setCustomerId(UserCacheManager.getCurrentUserId());
                        request.setSessionNo(sessionNo);
                        mPresenter.appraisaVideo(request, new VideoRoomChatPresenter.AppraisalAblumCallBack() {
                            @Override
                            public void OnPassed(final int result) {
                            }

                            // A failed review ends the session from this side, with the same
                            // role-based argument order as a manual hang-up; a pass needs no
                            // action.
                            @Override
                            public void OnFailed(int failedCode) {
                                //终止通话
                                if (isInviteRole) {
                                    mPresenter.overSession(UserCacheManager.getCurrentUserId(), targetId, sessionNo, sessionToken,
                                            UserCacheManager.getCurrentUserId(), targetId);
                                } else {
                                    mPresenter.overSession(targetId, UserCacheManager.getCurrentUserId(),
                                            sessionNo, sessionToken, UserCacheManager.getCurrentUserId(), targetId);
                                }
                            }
                        });
                    }
                });
            }

            // An upload failure only posts an empty task; since the flag was already cleared, the
            // next polling tick can request a new snapshot.
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    @Override
    public void overSession(OverSession overSession) {
        // Ends the call locally, opens the end screen with true as the last argument
        // (onEventOverSessionMsg passes false), and closes this page.
        showToast("结束会话");
        this.onEndCall();
        VideoEndActivity.startActivity(this, targetId, sessionNo, sessionToken, isInviteRole, true);
        finish();
    }

    /**
     * 发送消息成功
     */
    @Override
    public void addShowChannelMessage(Message message) {
        // Closes the loading dialog, clears the input and closes the keyboard before showing the
        // sent message, so the UI resets even when the content is not a ChatRoomMessage.
        hideLoadingDialog();
        sendEdit.setText("");
        hideKeyboard();
        ChatRoomMessage chatRoomMessage = (ChatRoomMessage) message.getContent();
        if (null == chatRoomMessage) {
            return;
        }
        String sendUserId = chatRoomMessage.getSendUserId();
        // The displayed name prefers the local remark, then the sender's name, then the raw sender
        // id, each followed by a full-width colon.
        String remark = RemarkDaoManager.getInstance().queryRemarkById(sendUserId);
        String userName;
        if (TextUtils.isEmpty(remark)) {
            userName = chatRoomMessage.getSendUserName();
        } else {
            userName = remark;
        }
        String tempName = !TextUtils.isEmpty(userName) ? userName + "：" : sendUserId + "：";
        String msg = chatRoomMessage.getChatMessage();
        if (null != logRecyclerView) {
            logRecyclerView.logI(tempName.concat(msg));
        }
    }

    /**
     * 展示对方用户信息
     */
    @Override
    public void showTargetUserInfo(CustomerUserInfo entity) {
        if (entity != null) {
            // headUrl is stored for later use; a stored remark overrides the nickname, just as in
            // the chat and gift logs.
            headUrl = entity.getHeadUrl();
            GlideUtils.loadCircleImage(App.getContext(), ivTargetAvatar, entity.getHeadUrl(), R.drawable.sp_circle_iv_bg);

            String remark = RemarkDaoManager.getInstance().queryRemarkById(targetId);
            if (TextUtils.isEmpty(remark)) {
                tvTargetNickName.setText(entity.getNickName());

            } else {
                tvTargetNickName.setText(remark);

            }
            String relationType = entity.getRelationType();
            // "1" marks the target as followed; "0" and any other value show the not-followed
            // state.
            switch (relationType) {
                case "0":
                    //未关注
                    setFollow(false);
                    break;
                case "1":
                    //已关注
                    setFollow(true);
                    break;
                default:
                    setFollow(false);
                    break;
            }
        }
    }

    /**
     * 赠送礼物成功
     */
    @Override
    public void sendGiftSuccess(SendGiftResult result) {
        if (null == result) {
            return;
        }
        // The sender's name and avatar come from the IM user cache for the current user; without
        // that entry, the gift animation is skipped.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(UserCacheManager.getCurrentUserId());
        if (null == userInfo) {
            showToast("操作失败");
            return;
        }
        GiftBean giftBean = new GiftBean();
        giftBean.setGroup(1);
        giftBean.setGiftImage(result.getGiftImage());
        giftBean.setGiftName("送出了一个" + result.getGiftName());
        String remark = RemarkDaoManager.getInstance().queryRemarkById(userInfo.getUserId());
        if (TextUtils.isEmpty(remark)) {
            giftBean.setUserName(userInfo.getName());
        } else {
            giftBean.setUserName(remark);
        }
        giftBean.setUserAvatar(userInfo.getPortraitUri().toString());
        giftRoot.loadGift(giftBean);
        //强制刷新余额
        if (isInviteRole) {
            mPresenter.updateSession(UserCacheManager.getCurrentUserId(), targetId, sessionNo, sessionToken, UserCacheManager.getCurrentUserId());

        } else {
            mPresenter.updateSession(targetId, UserCacheManager.getCurrentUserId(), sessionNo, sessionToken, UserCacheManager.getCurrentUserId());
        }
    }

    /**
     * 取消关注
     */
    @Override
    public void cancelFollowSuccess() {
        setFollow(false);
    }

    /**
     * 添加关注成功
     */
    @Override
    public void addFollowSuccess() {
        setFollow(true);
    }

    @Override
    public void sessionException(String msg) {
        //退出
        isSessioning = false;
        showToast(msg);
        finish();

    }

    /**
     * Sends a heartbeat every time seconds, starting one period after subscribing; for example, 10
     * gives heartbeats at 10 s, 20 s and so on, each answered through updateSession.
     */
    private void interval(long time) {
        //定时向后台发送心跳
        mPresenter.addDispose(Observable.interval(time, time, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isInviteRole) {
                            mPresenter.updateSession(UserCacheManager.getCurrentUserId(), targetId, sessionNo, sessionToken, UserCacheManager.getCurrentUserId());

                        } else {
                            mPresenter.updateSession(targetId, UserCacheManager.getCurrentUserId(), sessionNo, sessionToken, UserCacheManager.getCurrentUserId());
                        }

                    }
                }));
    }

    /**
     * Only one countdown runs at a time; a new talk time replaces the old one.
     */
    private void countDownMaxLong(long time) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        //启动倒计时
        mDisposable = Flowable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d(TAG, "倒计时完毕");
                        showToast("您的可通话时长不足,已结束会话");
                        mPresenter.overSession(UserCacheManager.getCurrentUserId(), targetId, sessionNo, sessionToken, UserCacheManager.getCurrentUserId(), targetId);

                    }
                }).subscribe();
    }


    /**
     * 更新会话
     */
    @Override
    public void updateSession(StartSession startSession) {

        // Each heartbeat reply refreshes the balance in the label and the gift dialog, and marks
        // the session active if the join callback has not yet done so.
        mBalanceMoney = startSession.getBalance();
        tvBalance.setText(mBalanceMoney);
        isSessioning = true;
        if (giftDialog != null) {
            giftDialog.setBalanceMoney(mBalanceMoney);
        }
        if (isInviteRole) {
            // this.startSession is the one from the intent and is not replaced here, so any
            // heartbeat whose max talk time differs from the starting value restarts the
            // countdown.
            long oldMaxTalkTime = this.startSession.getMaxTalkTime();
            long newMaxTalkTime = startSession.getMaxTalkTime();
            if (oldMaxTalkTime != newMaxTalkTime) {
                //有变化
                long time = newMaxTalkTime - (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
                if (time > 0) {
                    //取消当前倒计时
                    countDownMaxLong(time);
                } else {
                    showToast("可通话时长不足");
                    mPresenter.overSession(UserCacheManager.getCurrentUserId(), targetId, sessionNo, sessionToken, UserCacheManager.getCurrentUserId(), targetId);

                }
                // Warnings after a change: 150 s remaining gives the under-3-minutes toast, 250 s
                // the under-5-minutes one, and 0 or less ends the session above instead.
                if (0 < time && time < 180L) {
                    showToast("您的可通话时长不足3分钟");
                } else if (0 < time && time < 300L) {
                    showToast("您的可通话时长不足5分钟");
                }
            }
        }
    }

    /**
     * 展示视频收费
     */
    @Override
    public void showTargetVideoFees(ChatInfo chatInfo) {
        ChatInfo.CustomerCommonViewDtoBean customerCommonViewDto = chatInfo.getCustomerCommonViewDto();
        if (customerCommonViewDto != null) {
            // The fee is formatted as an integer with %d, so getVideoCollectFees must return an
            // integral type.
            tvVideoFees.setText(String.format(Locale.CHINA, "%d聊币/分钟", customerCommonViewDto.getVideoCollectFees()));
        }
    }

    /**
     * 输入框显示键盘
     */
    private void showKeyboard() {
        // The 100 ms delay on a Timer thread gives the input row time to become visible and
        // focused before the keyboard is forced open.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                ((InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(sendEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    /**
     * 输入框也隐藏键盘
     */
    @Override
    public void hideKeyboard() {
        ((InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(sendEdit.getWindowToken(), 0);
    }

    /**
     * 处理点击事件
     */
    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        // Only the container that is currently small has this listener (the full-screen one has
        // none), so tapping the small window swaps the two.
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.local_video_view_container || id == R.id.remote_video_view_container) {
                swapLocalRemoteDisplay();
            }
        }
    };

    /**
     * 切换大小窗口
     */
    private void swapLocalRemoteDisplay() {
        RelativeLayout.LayoutParams layoutParams;

        // When the local view is not big, it becomes the small top-right window 15 dp from the
        // edges and comes to the front, while the remote view loses those rules and fills the
        // parent; the else branch is the mirror image.
        if (!mLocalViewIsBig) {
            //设置本地小屏幕
            layoutParams = (RelativeLayout.LayoutParams) this.localVideoViewContainer.getLayoutParams();
            layoutParams.height = this.mSmallHeight;
            layoutParams.width = this.mSmallWidth;
            //放在parent右上角
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            //设置一下距离
            layoutParams.rightMargin = DisplayUtils.dp2px(App.getContext(), 15);
            layoutParams.topMargin = DisplayUtils.dp2px(App.getContext(), 15);
            this.localVideoViewContainer.setLayoutParams(layoutParams);
            this.localVideoViewContainer.bringToFront();
            this.localVideoViewContainer.setOnClickListener(this.onViewClickListener);

            //设置远端大屏幕
            layoutParams = (RelativeLayout.LayoutParams) this.remoteVideoViewContainer.getLayoutParams();
            //去除特有的
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            //恢复原生
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            this.remoteVideoViewContainer.setLayoutParams(layoutParams);
            // Re-laying out the parent applies the removed alignment rules and new sizes to both
            // containers in the same pass.
            this.remoteVideoViewContainer.getParent().requestLayout();
            this.remoteVideoViewContainer.setOnClickListener(null);

        } else {
            //设置远端小屏幕
            layoutParams = (RelativeLayout.LayoutParams) this.remoteVideoViewContainer.getLayoutParams();
            layoutParams.height = mSmallHeight;
            layoutParams.width = mSmallWidth;
            //放在parent右上角
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            //设置一下距离
            layoutParams.rightMargin = DisplayUtils.dp2px(App.getContext(), 15);
            layoutParams.topMargin = DisplayUtils.dp2px(App.getContext(), 15);
            this.remoteVideoViewContainer.setLayoutParams(layoutParams);
            this.remoteVideoViewContainer.bringToFront();
            this.remoteVideoViewContainer.setOnClickListener(onViewClickListener);

            //设置本地大屏幕
            layoutParams = (RelativeLayout.LayoutParams) this.localVideoViewContainer.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            //恢复原生
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            this.localVideoViewContainer.setLayoutParams(layoutParams);
            this.localVideoViewContainer.getParent().requestLayout();
            this.localVideoViewContainer.setOnClickListener(null);

        }

        // Flipped last, so the next call takes the other branch.
        mLocalViewIsBig = !mLocalViewIsBig;
    }

    /**
     * 将远端画面与页面叠加截图并保存，返回文件路径
     */
    public String cropVideoImage(TextureView textureView, View view) {
        if (textureView != null && view != null) {
            // The file is named after the target, so a later report against the same user
            // overwrites the earlier image in the cache directory.
            File file = new File(SDPathUtils.getCachePath(), "video_cut" + targetId + ".png");
            // The remote frame is drawn first, centred, and the page bitmap is drawn over it; for
            // example, a 1080x2160 page and a 1080x1920 frame give an offset of (0, 120).
            Bitmap videoBitmap = textureView.getBitmap();
            view.setDrawingCacheEnabled(true);
            Bitmap viewBitmap = convertViewToBitmap(view);
            Bitmap resultBitmap = Bitmap.createBitmap(viewBitmap.getWidth(), viewBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(videoBitmap, (viewBitmap.getWidth() - videoBitmap.getWidth()) / 2,
                    (viewBitmap.getHeight() - videoBitmap.getHeight()) / 2, new Paint());
            canvas.drawBitmap(viewBitmap, 0, 0, new Paint());
            canvas.save();
            canvas.restore();
            try {
                OutputStream outputStream = new FileOutputStream(file);
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 70, outputStream);
                outputStream.flush();
                outputStream.close();
                // Returns the absolute path on success and null on any file error; the caller
                // passes either value on to ReportActivity.
                return file.getAbsolutePath();
            } catch (FileNotFoundException e) {
                Logger.d(TAG, "FileNotFoundException");
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                Logger.d(TAG, "IOException");
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public Bitmap convertViewToBitmap(View view) {
        // Draws the view's current state into a new ARGB bitmap of the same size; createBitmap
        // throws for a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * True while either keyboard animation is running; both animator sets set and clear it, so a
     * keyboard change during an animation starts nothing.
     */
    private boolean isOpen;

    /**
     * 软键盘监听
     */
    private void softKeyboardListener() {
        // Keyboard open slides the top info bars away; keyboard close brings them back and
        // restores the chat button.
        SoftKeyBoardListener.setListener(ChatRoomActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                animateToHide();
            }

            @Override
            public void keyBoardHide(int height) {
                btnChat.setVisibility(View.VISIBLE);
                layoutSendMessage.setVisibility(View.GONE);
                animateToShow();
            }
        });
    }

    /**
     * 屏幕上上面的显示
     */
    private void animateToShow() {
        // Fees and balance slide in from one width to the right, and the profile bar drops from
        // one height above; the widths and heights are read at call time, so the views must
        // already be laid out.
        ObjectAnimator translationX1 = ObjectAnimator.ofFloat(tvVideoFees, "translationX", tvVideoFees.getWidth(), 0);
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(llBalance, "translationX", llBalance.getWidth(), 0);
        ObjectAnimator translationY3 = ObjectAnimator.ofFloat(llProfileAndTimer, "translationY", -llProfileAndTimer.getHeight(), 0);
        animatorSetShow.playTogether(translationX1, translationX2, translationY3);
        animatorSetShow.setDuration(300);
        animatorSetShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) {
            animatorSetShow.start();
        }
    }

    /**
     * 动画屏幕上上面的消息隐藏
     */
    private void animateToHide() {
        // The reverse of animateToShow: each bar moves from its place to one width right or one
        // height up over 300 ms.
        ObjectAnimator translationX1 = ObjectAnimator.ofFloat(tvVideoFees, "translationX", 0, tvVideoFees.getWidth());
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(llBalance, "translationX", 0, llBalance.getWidth());
        ObjectAnimator translationY3 = ObjectAnimator.ofFloat(llProfileAndTimer, "translationY", 0, -llProfileAndTimer.getHeight());
        animatorSetHide.playTogether(translationX1, translationX2, translationY3);
        animatorSetHide.setDuration(300);
        animatorSetHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) {
            animatorSetHide.start();
        }

    }


    /**
     * 收到聊天的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChatRoomMsg(ChatRoomMessageEvent event) {
        // Received chat lines use the same naming rule as addShowChannelMessage: remark, then
        // sender name, then sender id.
        if (event != null) {
            String sendUserId = event.getSendUserId();
            String remark = RemarkDaoManager.getInstance().queryRemarkById(sendUserId);
            String userName;
            if (TextUtils.isEmpty(remark)) {
                userName = event.getUserName();

            } else {
                userName = remark;
            }
            String tempName = !TextUtils.isEmpty(userName) ? userName + "：" : sendUserId + "：";
            String msg = event.getMessage();
            if (null != logRecyclerView) {
                logRecyclerView.logI(tempName.concat(msg));
            }
        }

    }

    /**
     * 显示礼物消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGiftRoomMsg(SendGiftMessage msg) {
        // Received gifts play the same animation as gifts sent, but take the name and avatar from
        // the message, and no balance refresh is triggered.
        if (null != msg) {
            GiftBean giftBean = new GiftBean();
            giftBean.setGroup(1);
            giftBean.setGiftImage(msg.getGiftImage());
            giftBean.setGiftName("送出了一个" + msg.getGiftName());
            String remark = RemarkDaoManager.getInstance().queryRemarkById(msg.getSendUserId());
            if (TextUtils.isEmpty(remark)) {
                giftBean.setUserName(msg.getSendUserName());
            } else {
                giftBean.setUserName(remark);
            }
            giftBean.setUserAvatar(msg.getSendAvatar());
            giftRoot.loadGift(giftBean);
        }
    }

    /**
     * 被对方结束会话通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOverSessionMsg(OverVideoMessage msg) {
        // The other side ended the call: the page tears down like overSession, but opens the end
        // screen with false as the last argument.
        if (null != msg) {
            showToast("会话已结束");
            onEndCall();
            VideoEndActivity.startActivity(ChatRoomActivity.this, targetId, sessionNo, sessionToken, isInviteRole, false);
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRechargeSuccess(RechargeSuccessEvent event) {
        // Only records that a recharge completed.
        isPaySuccess = true;

    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        // RTC callbacks arrive on an engine thread, so view work is posted to the UI thread; the
        // remote view is created only when its first frame has been decoded.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (logRecyclerView != null) {
                    logRecyclerView.logI("对方已连接成功");
                }
                mRemoteUid = uid;
                setupRemoteVideo(uid);

            }
        });
    }

    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (logRecyclerView != null) {
                    logRecyclerView.logI("加入频道成功");
                }

                // Runs only on the first join with session data: it silences IM notifications,
                // starts the chronometer and shows the starting balance. The inviter also gets the
                // under-3-minutes warning and the countdown, and both sides start heartbeats at
                // the polling interval.
                if (!isSessioning && startSession != null) {
                    IMManager.getInstance().setNotificationQuiet(true);
                    chronometer.start();
                    isSessioning = true;
                    //首次余额
                    mBalanceMoney = startSession.getBalance();
                    tvBalance.setText(mBalanceMoney);

                    if (isInviteRole) {
                        if (startSession.getMaxTalkTime() < 180L) {
                            //不足3分钟
                            showToast("您的可通话时长不足3分钟");
                        }
                        if (startSession.getMaxTalkTime() > 0) {
                            countDownMaxLong(startSession.getMaxTalkTime());
                        }
                    }

                    interval(startSession.getPollingInterval());
                }
            }
        });
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // The stored uid is cleared only when it matches, but any user going offline shows the
        // toast and ends the session with role-based arguments.
        if (mRemoteUid == uid) {
            mRemoteUid = 0;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showToast("对方已离开");
                onRemoteUserLeft();
                //本端结束会话
                if (isInviteRole) {
                    mPresenter.overSession(UserCacheManager.getCurrentUserId(), targetId, sessionNo, sessionToken,
                            UserCacheManager.getCurrentUserId(), targetId);
                } else {
                    mPresenter.overSession(targetId, UserCacheManager.getCurrentUserId(), sessionNo, sessionToken,
                            UserCacheManager.getCurrentUserId(), targetId);
                }
            }
        });
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Records the joined uid before its video arrives; onFirstRemoteVideoDecoded sets it again
        // and builds the view.
        mRemoteUid = uid;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }


    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
        // Mute changes are applied on the UI thread to the remote view whose tag matches the uid.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onRemoteUserVideoMuted(uid, muted);
            }
        });
    }

    /**
     * Times of the last network toasts on the uptime clock; 0 means that toast has not been shown
     * yet.
     */
    private long lastLocalQualityBadTime = 0;//最后提示本地网络卡顿的时间
    private long lastLocalQualityVbadTime = 0;
    private long lastLocalQualityDownTime = 0;//最后提示本地网络断开的时间

    private long lastRemoteQualityBadTime = 0;//最后提示远端网络卡顿的时间
    private long lastRemoteQualityVbadTime = 0;
    private long lastRemoteQualityDownTime = 0;//最后提示远端网络断开的时间

    @Override
    public void onNetworkQuality(int uid, int localQuality, int remoteQuality) {
        // Level 4 shows the stutter toast and level 6 the disconnect toast. Local stutter repeats
        // at most every 20 s; for example, after one at 100000 ms, another at 115000 ms is skipped
        // and one at 121000 ms is shown.
        if (localQuality == 4) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long tempTime = SystemClock.uptimeMillis();
                    if (lastLocalQualityBadTime == 0) {
                        showToast("网络卡顿，画面不够顺畅");
                        lastLocalQualityBadTime = tempTime;
                    } else {
                        if (tempTime - lastLocalQualityBadTime >= 20 * 1000) {
                            showToast("网络卡顿，画面不够顺畅");
                            lastLocalQualityBadTime = tempTime;
                        }
                    }
                }
            });

        } else if (localQuality == 5) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else if (localQuality == 6) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long tempTime = SystemClock.uptimeMillis();
                    if (lastLocalQualityDownTime == 0) {
                        showToast("网络连接断开，无法继续沟通");
                        lastLocalQualityDownTime = tempTime;
                    } else {
                        if (tempTime - lastLocalQualityDownTime >= 30 * 1000) {
                            showToast("网络连接断开，无法继续沟通");
                            lastLocalQualityDownTime = tempTime;
                        }
                    }

                }
            });

        }


        // The remote levels map to the same toasts, with both limited to one every 30 seconds and
        // their own timestamps, separate from the local ones.
        if (remoteQuality == 4) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long tempTime = SystemClock.uptimeMillis();
                    if (lastRemoteQualityBadTime == 0) {
                        showToast("网络卡顿，画面不够顺畅");
                        lastRemoteQualityBadTime = tempTime;
                    } else {
                        if (tempTime - lastRemoteQualityBadTime >= 30 * 1000) {
                            showToast("网络卡顿，画面不够顺畅");
                            lastRemoteQualityBadTime = tempTime;
                        }
                    }
                }
            });

        } else if (remoteQuality == 5) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else if (remoteQuality == 6) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long tempTime = SystemClock.uptimeMillis();
                    if (lastRemoteQualityDownTime == 0) {
                        showToast("网络连接断开，无法继续沟通");
                        lastRemoteQualityDownTime = tempTime;
                    } else {
                        if (tempTime - lastRemoteQualityDownTime >= 30 * 1000) {
                            showToast("网络连接断开，无法继续沟通");
                            lastRemoteQualityDownTime = tempTime;
                        }
                    }
                }
            });

        }

    }

    /**
     * Toggled by ivScale; false at start, so the first tap shows the local window.
     */
    private boolean isScaled;//是否显示本地小窗口
}
