/*
 * Runs a chat screen around an embedded conversation fragment. Outgoing text, voice notes and
 * picked pictures each go through the app's server before the chat library sends them. getIntent
 * reads the target id, title and conversation type from the Intent's data URI. initView adds the
 * fragment and wires its send, voice and image callbacks, initListener wires the action bar and
 * report button, and initData asks the presenter for chat info and chat configuration. Presenter
 * results come back through the ConversationContract.View methods, which update the shared
 * menuData labels, the gift dialog, the gift animation and the toolbar title. Type-1 picked
 * pictures pass a QR scan, compression, OSS upload, server appraisal and a per-image server chat
 * record, and only then are the original URIs sent.
 */
package com.belledex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.exception.ServerException;
import com.basic.baselibs.utils.FileUtils;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.MD5Util;
import com.basic.baselibs.utils.StringFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.app.AppConfig;
import com.belledex.app.AppConstant;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.AccountInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.InitConfigBean;
import com.belledex.data.entity.PicTempBean;
import com.belledex.data.entity.chat.ChatInfo;
import com.belledex.data.entity.chat.ChatViewConfig;
import com.belledex.data.entity.chat.SendChat;
import com.belledex.data.entity.gift.GiftBean;
import com.belledex.data.entity.gift.GiftModel;
import com.belledex.data.entity.gift.SendGiftResult;
import com.belledex.data.entity.req.AppraisalAblumReq;
import com.belledex.data.entity.req.PicUpLoadBean;
import com.belledex.data.local.AppDataTools;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.event.RechargeSuccessEvent;
import com.belledex.im.IMManager;
import com.belledex.mvp.contract.ConversationContract;
import com.belledex.mvp.presenter.ConversationPresenter;
import com.belledex.permissions.RxPermissions;
import com.belledex.ui.fragment.ConversationFragmentEx;
import com.belledex.utils.ImageViewUtils;
import com.belledex.utils.MiPictureHelper;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.SDPathUtils;
import com.belledex.utils.SoftHideKeyBoardUtil;
import com.belledex.utils.ThreadPoolUtil;
import com.belledex.utils.oss.IOssUploadCallBack2;
import com.belledex.utils.oss.OSSUtils;
import com.belledex.widget.MarqueTextView;
import com.belledex.widget.dialog.BottomMenuDialog;
import com.belledex.widget.dialog.ConfirmGuardDialog;
import com.belledex.widget.dialog.ConfirmSendGiftDialog;
import com.belledex.widget.dialog.GiftDialog;
import com.belledex.widget.live.GiftItemLayout;
import com.belledex.widget.live.GiftRootLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.manager.SendMediaManager;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 聊天界面
 */
public class ConversationActivity extends BaseMvpActivity<ConversationPresenter> implements ConversationContract.View {

    /**
     * Message codes that the typing-status listener posts to mHandler. InnerHandler maps each code
     * to a toolbar title, so the title only changes on the main thread.
     */
    private static final int SET_TEXT_TYPING_TITLE = 1;
    private static final int SET_VOICE_TYPING_TITLE = 2;
    private static final int SET_TARGETID_TITLE = 3;

    /**
     * Set in getIntent from the "targetId" query parameter. When it is empty, initView returns
     * before the fragment, the menu and the send callbacks are set up.
     */
    private String mTargetId;
    private String mTitle;
    /**
     * Parsed from the last path segment of the Intent URI. It is read without a null check in
     * initData and in most send paths.
     */
    private Conversation.ConversationType mConversationType;
    /**
     * A static handler holding the activity weakly. onDestroy clears its pending messages, so a
     * late typing update cannot reach a destroyed screen.
     */
    private final InnerHandler mHandler = new InnerHandler(this);
    /**
     * The voice button from the most recent touch. It is kept so the ACTION_CANCEL and ACTION_UP
     * branches, and the asynchronous result of the voice chat call, can reset its label.
     */
    private View mAudioView;
    /**
     * The Y position recorded on ACTION_DOWN. Every ACTION_MOVE compares against it to measure how
     * far the finger has slid.
     */
    private float mLastTouchY;
    private float mOffsetLimit;
    /**
     * True while the current recording is flagged for cancel by an upward slide. It is reset to
     * false on each ACTION_DOWN.
     */
    private boolean mUpDirection;
    @BindView(R.id.tv_report)
    AppCompatTextView tvReport;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    @BindView(R.id.rong_content)
    FrameLayout rongContent;
    @BindView(R.id.ll_action_bottom)
    LinearLayout llActionBottom;
    @BindView(R.id.tv_tip)
    MarqueTextView tvTip;
    /**
     * Stored by showChatInfo from the chat info's ext data when that data is present.
     */
    private ChatInfo.ExtInfoDtoBean extInfoDtoBean;
    private BottomMenuDialog bottomMenuDialog;
    /**
     * Labels for the toolbar menu, taken from AppDataTools in initView. Entries 1 and 3 are
     * rewritten by showChatInfo and the follow callbacks, and the menu click handler compares
     * those same labels to choose between the add and remove requests.
     */
    private List<String> menuData;
    /**
     * Kept so that showAccountInfo can refresh the balance on a dialog that is already open
     * instead of opening a second one. onDestroy dismisses it only while it is showing.
     */
    private GiftDialog giftDialog;
    @BindView(R.id.firstItemLayout)
    GiftItemLayout firstItemLayout;
    @BindView(R.id.lastItemLayout)
    GiftItemLayout lastItemLayout;
    @BindView(R.id.giftRoot)
    GiftRootLayout giftRoot;
    /**
     * Created on the first gift tap and reused after that. Its OK listener is replaced on each
     * tap, so it always sends the gift tapped last.
     */
    private ConfirmSendGiftDialog confirmSendGiftDialog;
    @BindView(R.id.ll_send_guard)
    LinearLayout llSendGuard;
    @BindView(R.id.iv_guard)
    GifImageView ivGuard;
    @BindView(R.id.iv_guard_gif)
    GifImageView ivGuardGif;
    /**
     * Taken from the guard image views in initView. onResume starts them and onPause stops them,
     * so both must be set before initView's early returns.
     */
    private GifDrawable gifDrawable;
    private GifDrawable gifDrawable2;
    private boolean isGuardian = false;
    /**
     * Null until showChatInfo runs. The video button does nothing while it is null, and it
     * supplies the partner's sex and per-minute fee for the call tip.
     */
    private ChatInfo chatInfo;
    @BindView(R.id.ll_report)
    LinearLayout llReport;
    private String TAG = ConversationActivity.class.getSimpleName();
    /**
     * The cached init configuration, read once in initView. The video and guard handlers fetch a
     * fresh copy from the cache instead.
     */
    InitConfigBean initConfigBean;
    /**
     * Set when mTargetId appears in the configured customer-service list. The report, guard and
     * toolbar-menu views are then hidden.
     */
    private boolean isIncludeCustomerService = false;
    String[] strs = {"约会", "约", "会", "见", "见面", "面", "宾馆",
            "客栈", "房", "房间", "馆", "酒", "酒店", "店", "地址",
            "市", "省", "县", "路", "手机", "电话", "phone", "微信", "v", "V",
            "vx", "VX", "x", "x", "Qq", "QQ", "qq", "qQ", "q", "Q", "身份证", "身份", "证",
            "钱", "元", "米", "money", "支付宝", "支付", "款"};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    /**
     * Reads the conversation parameters from the Intent's data URI. When the Intent has no data,
     * all three fields stay null.
     */
    @Override
    protected void getIntent(Intent intent) {
        if (intent.getData() != null) {
            mTargetId = intent.getData().getQueryParameter("targetId");
            mTitle = intent.getData().getQueryParameter("title");
            // An example: a URI whose last segment is "private" yields "PRIVATE", which is then
            // looked up by enum name. Locale.US keeps the uppercasing the same on every device
            // locale. A segment that matches no ConversationType name makes valueOf throw
            // IllegalArgumentException.
            String conversationType = intent.getData().getLastPathSegment().toUpperCase(Locale.US);
            mConversationType = Conversation.ConversationType.valueOf(conversationType);
        }
    }

    @Override
    protected void initView() {
        // FLAG_SECURE tells Android to keep this window out of system screenshots and screen
        // recordings. The report flow captures its own screenshot through ImageViewUtils instead.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        SoftHideKeyBoardUtil.assistActivity(this);
        // How far (70dp) the finger must slide up from the voice button to cancel the recording.
        mOffsetLimit = 70 * getResources().getDisplayMetrics().density;
        // Loaded before any early return, so the menu labels exist even when the target id is
        // empty.
        menuData = AppDataTools.getConversationMoreData();

        // The cast requires the layout's drawable to be a GifDrawable. Any other drawable throws
        // ClassCastException here.
        gifDrawable = (GifDrawable) ivGuard.getDrawable();
        //一定要设置这个不然Gif只会加载一次
        gifDrawable.setLoopCount(65535);

        gifDrawable2 = (GifDrawable) ivGuardGif.getDrawable();
        //一定要设置这个不然Gif只会加载一次
        gifDrawable2.setLoopCount(65535);
        // The returns below leave the fragment, the toolbar menu and the send callbacks unset. The
        // GIF setup above runs first because onResume and onPause use both drawables
        // unconditionally.
        if (TextUtils.isEmpty(mTargetId)) {
            return;
        }

        // A chat with your own IM id is refused with a toast. The screen stays open but has no
        // conversation fragment.
        if (mTargetId.equals(IMManager.getInstance().getCurrentId())) {
            showToast("不能和自己聊天哦~");
            return;
        }

        setToolbarRightImage(R.drawable.ic_and_more);
        initConfigBean = InitConfigCacheManager.getInitConfig();
        if (initConfigBean != null) {
            List<String> customerServiceList = initConfigBean.getCustomerServiceList();
            // Membership is an exact string match done by ifInclude. A customer-service chat hides
            // the report link, both guard images and the toolbar menu icon. The menu listener is
            // still attached below.
            if (customerServiceList != null && customerServiceList.size() > 0 && ifInclude(customerServiceList, mTargetId)) {
                isIncludeCustomerService = true;
                llReport.setVisibility(View.GONE);
                ivGuard.setVisibility(View.GONE);
                ivGuardGif.setVisibility(View.GONE);
                getmToolbarRightImage().setVisibility(View.GONE);
            }
        }

        final ConversationFragmentEx fragment = new ConversationFragmentEx();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        transaction.commit();
        // These callbacks are where the fragment's sends are taken over, so the server call comes
        // before the chat library send.
        fragment.setOnSendClickListener(new ConversationFragmentEx.OnSendClickListener() {
            AtomicInteger count = new AtomicInteger(0);

            @Override
            public void send(View view, String info) {

                // Empty and whitespace-only input is dropped. Non-empty text goes to the presenter
                // first, and the chat message itself is sent later by resultSendTxtMsg using the
                // content the server returns.
                if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(info.trim())) {
                    mPresenter.sendIm(mTargetId, info, 2, 1, 1);

                }
            }

            @Override
            public void onVoiceInputToggleTouch(View view, MotionEvent event) {
                mAudioView = view;
                // Without RECORD_AUDIO, a press only requests the permission, with request code
                // 100. Recording starts on a later press, once the permission has been granted.
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                //无语音权限
                if (!PermissionCheckUtil.checkPermissions(ConversationActivity.this, permissions) && event.getAction() == MotionEvent.ACTION_DOWN) {
                    //请求语音权限
                    PermissionCheckUtil.requestPermissions(ConversationActivity.this, permissions, 100);
                } else {
                    // A press starts a new recording. It stops any audio that is playing, refuses
                    // to start when the audio manager is not in normal mode, and records the
                    // starting Y position for the slide checks.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //开始录音
                        if (AudioPlayManager.getInstance().isPlaying()) {
                            AudioPlayManager.getInstance().stopPlay();
                        }
                        if (!AudioPlayManager.getInstance().isInNormalMode(ConversationActivity.this)) {
                            Toast.makeText(ConversationActivity.this, getString(R.string.rc_voip_occupying), Toast.LENGTH_SHORT).show();
                            // This return also skips the typing-status send at the end of the
                            // handler.
                            return;
                        }
                        // The root view is passed to the recorder, together with the conversation
                        // type and target. The label is then switched to the hover text that
                        // ACTION_UP checks for.
                        AudioRecordManager.getInstance().startRecord(view.getRootView(), mConversationType, mTargetId, false, 0L);
                        mLastTouchY = event.getY();
                        mUpDirection = false;
                        ((Button) view).setText(R.string.rc_audio_input_hover);

                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Moving up past mOffsetLimit flags the recording for cancel, and moving
                        // back below resumes it. mUpDirection makes each switch happen once per
                        // crossing.
                        if (mLastTouchY - event.getY() > mOffsetLimit && !mUpDirection) {
                            AudioRecordManager.getInstance().willCancelRecord();
                            mUpDirection = true;
                            ((Button) view).setText(R.string.rc_audio_input);
                        } else if (event.getY() - mLastTouchY > -mOffsetLimit && mUpDirection) {
                            // Worked numbers: at density 3 the limit is 210 px. If the press
                            // starts at y=500, moving to y=250 gives 500-250=250>210, so the
                            // recording is flagged for cancel. Moving back to y=400 gives
                            // 400-500=-100>-210, so recording continues.
                            AudioRecordManager.getInstance().continueRecord();
                            mUpDirection = false;
                            ((Button) view).setText(R.string.rc_audio_input_hover);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        //取消录音
                        AudioRecordManager.getInstance().stopRecord();
                        ((Button) mAudioView).setText(R.string.rc_audio_input);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //停止录音
                        if (((Button) mAudioView).getText().toString().equals("松开 发送")) {
                            // The chat library gets to send the recording only if the button still
                            // shows the literal label checked above. That label means no cancel
                            // was flagged. The server chat call is made first; Long.parseLong
                            // throws NumberFormatException when mTargetId is not numeric.
                            RetrofitUtils.getHttpService().chat(Long.parseLong(mTargetId), "", 2, 1)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseHttpResult<SendChat>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            // The loading indicator covers the server round trip.
                                            // Until a result arrives, the recording is left
                                            // running even though the finger is already up.
                                            showLoading();
                                        }

                                        @Override
                                        public void onNext(BaseHttpResult<SendChat> result) {
                                            hideLoading();
                                            if (result.isSuccessFul()) {
                                                // stopRecord is called only after the server has
                                                // accepted the send, so the recording is finished
                                                // only when the server allows it.
                                                AudioRecordManager.getInstance().stopRecord();
                                                if (mAudioView != null) {
                                                    ((Button) mAudioView).setText(R.string.rc_audio_input);
                                                }


                                            } else {
                                                if (!TextUtils.isEmpty(result.getMessage())) {
                                                    showToast(result.getMessage());
                                                }
                                                // On a refused send, the recording is flagged for
                                                // cancel and then stopped. This is the same pair of
                                                // calls the upward slide uses, so the voice note is
                                                // not kept.
                                                AudioRecordManager.getInstance().willCancelRecord();
                                                AudioRecordManager.getInstance().stopRecord();
                                                if (mAudioView != null) {
                                                    ((Button) mAudioView).setText(R.string.rc_audio_input);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            hideLoading();
                                            // On a network or server error the recording is
                                            // cancelled as well, and ServerException turns the
                                            // throwable into a message to show.
                                            showToast(ServerException.handleException(e).getMessage());
                                            AudioRecordManager.getInstance().willCancelRecord();
                                            AudioRecordManager.getInstance().stopRecord();
                                            if (mAudioView != null) {
                                                ((Button) mAudioView).setText(R.string.rc_audio_input);
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                        } else {
                            // Any other label, such as the one the move handler sets after
                            // willCancelRecord, skips the server call and simply stops the
                            // recorder.
                            AudioRecordManager.getInstance().stopRecord();
                            if (mAudioView != null) {
                                ((Button) mAudioView).setText(R.string.rc_audio_input);
                            }
                        }

                    }
                    // In private chats a voice typing status is sent after every touch event
                    // handled here, moves included. The early return for a busy audio mode skips
                    // it.
                    if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                        RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:VcMsg");
                    }
                }
            }

            @Override
            public void onSwitchToggleClick(View view, ViewGroup container) {

            }

            // Splits the picked entries by their type value. Type-1 entries are collected for the
            // check-and-upload path, type-3 entries are sent on their own, and any other type is
            // ignored.
            @Override
            public void onImageResult(LinkedHashMap<String, Integer> imgList, boolean origin) {
                //对选择图片进行类型区分
                LogUtils.d("upload--->selected" + imgList.size());
                List<Uri> selectedUriList = new ArrayList<>();
                selectedUriList.clear();
                // Counts the type-1 entries before the main loop, so the loop knows when it has
                // added the last one. For example, values {1,3,1} give selectNum=2, and the
                // background job starts when the second type-1 entry is added.
                int selectNum = 0;
                for (Integer value : imgList.values()) {
                    if (value == 1) {
                        selectNum++;
                    }
                }

                for (Map.Entry<String, Integer> item : imgList.entrySet()) {
                    int type = item.getValue();
                    String imagePath = item.getKey();
                    LogUtils.d("upload--->for" + imagePath);
                    switch (type) {
                        case 1:
                            selectedUriList.add(Uri.parse(imagePath));
                            if (selectedUriList.size() == selectNum) {
                                // The background job starts only once the last type-1 entry has
                                // been added. selectNum counts only the type-1 entries, so videos
                                // in the selection do not hold it back.
                                ThreadPoolUtil.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on a pool thread because path resolution and QR
                                        // decoding read the image files.
                                        List<String> photos = new ArrayList<>();
                                        for (Uri uri : selectedUriList) {
                                            if (uri != null) {
                                                String imgPath = MiPictureHelper.getPath(App.getContext(), uri);
                                                // An empty path aborts the whole batch: run returns
                                                // before handleWithUpload, so none of the picked
                                                // type-1 entries is uploaded or sent.
                                                if (TextUtils.isEmpty(imgPath)){
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToast("未获取到图片");
                                                        }
                                                    });
                                                    return;
                                                }
                                                try {
                                                    // Any image from which a QR code decodes to
                                                    // non-empty text blocks the whole batch with a
                                                    // violation toast. A decoder exception is only
                                                    // logged, and that image is still kept.
                                                    final String decode = QRCodeDecoder.syncDecodeQRCode(imgPath);
                                                    if (!TextUtils.isEmpty(decode)) {
                                                        LogUtils.d("qr---" + decode);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showToast("发送的图片中涉及违规\n请重新选择！");
                                                            }
                                                        });
                                                        return;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                photos.add(imgPath);
                                            }
                                        }
                                        // The upload starts back on the main thread. It gets both
                                        // the resolved file paths, which are compressed and
                                        // appraised, and the original URIs, which are what finally
                                        // gets sent.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogUtils.d("upload--->" + selectedUriList.size());
                                                // The cast works because photos was created as an
                                                // ArrayList. lubanImageList casts its input the same
                                                // way before cloning it.
                                                handleWithUpload((ArrayList<String>) photos,selectedUriList,origin);
                                            }
                                        });

                                    }
                                });

                            }

                            break;
                        case 3:
                            // Type-3 entries are sent straight through SendMediaManager, one call
                            // per entry, with no QR check, appraisal or server chat record.
                            SendMediaManager.getInstance().sendMedia(mConversationType, mTargetId, Collections.singletonList(Uri.parse(imagePath)), origin);
                            if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                                RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:SightMsg");
                            }
                            break;
                    }
                }
            }
        });

        // A fresh BottomMenuDialog is built on every tap. It takes the current menuData, so labels
        // changed by the follow or blacklist results show up on the next open.
        getmToolbarRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomMenuDialog = new BottomMenuDialog(ConversationActivity.this);
                bottomMenuDialog.setMenuData(menuData);
                bottomMenuDialog.show();
                bottomMenuDialog.setOnBottomMenuListener(new BottomMenuDialog.OnBottomMenuListener() {
                    @Override
                    public void onMenuItemClickListener(BaseQuickAdapter adapter, int position) {
                        // Menu positions map to actions by index: 0 opens the home page, 1 toggles
                        // follow, 2 starts a screenshot report, 3 toggles the blacklist and 4
                        // edits the remark.
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(ConversationActivity.this, HomePageActivity.class);
                                intent.putExtra("home_customerId", ConversationActivity.this.mTargetId);
                                startActivity(intent);
                                break;
                            case 1:
                                // The current label decides which request to send. showChatInfo
                                // and the follow callbacks keep that label in step with the
                                // relation.
                                if (menuData.get(1).equals("取消关注")) {
                                    mPresenter.cancelFollow(UserCacheManager.getCurrentUserId(), ConversationActivity.this.mTargetId);
                                } else {
                                    mPresenter.addFollow(UserCacheManager.getCurrentUserId(), ConversationActivity.this.mTargetId);
                                }
                                break;
                            case 2:
                                new SweetAlertDialog(ConversationActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                        .setTitleText("提示")
                                        .setCancelText("取消")
                                        .setConfirmText("确定")
                                        .setContentText("确定提交当前显示的聊天内容截图吗？")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // SDPathUtils saves a capture of this activity and
                                                // returns the file path, which ReportActivity
                                                // receives under "cutImgPath". In this menu path the
                                                // capture is taken before the dialog is dismissed.
                                                String bitmapPath = SDPathUtils.saveBitmap(ImageViewUtils.onCut(ConversationActivity.this), "cutScreenRecord");
                                                sweetAlertDialog.dismiss();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("targetId", mTargetId);
                                                bundle.putString("cutImgPath", bitmapPath);
                                                startActivity(ReportActivity.class, bundle);
                                            }
                                        })
                                        .show();

                                break;

                            case 3:
                                // As with follow, the label decides the request. A successful add
                                // ends the screen through addBlackListSuccess.
                                if (menuData.get(3).equals("拉黑")) {
                                    mPresenter.addBlackList(mTargetId);
                                } else {
                                    mPresenter.removeBlackList(mTargetId);
                                }
                                break;
                            // Opens the remark editor. When the user comes back, onResume reads
                            // the stored remark again and uses it as the title.
                            case 4://设置备注
                                Bundle bundle = new Bundle();
                                bundle.putString("nickname", mTitle);
                                bundle.putString("mark_customerId", mTargetId);
                                startActivity(EditRemarkActivity.class, bundle);
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored remark takes priority over the title from the Intent. Reading it here means an
        // edit made in EditRemarkActivity shows up on return.
        String remarkById = RemarkDaoManager.getInstance().queryRemarkById(mTargetId);
        if (TextUtils.isEmpty(remarkById)) {
            setToolBarTitle(mTitle);
        } else {
            setToolBarTitle(remarkById);
        }
        // Starts both guard animations every time the screen resumes. They loop until onPause
        // stops them.
        gifDrawable.start();
        gifDrawable2.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Each drawable is stopped only while it is running, so a pause without a matching start
        // is harmless.
        if (gifDrawable.isRunning()) {
            gifDrawable.stop();
        }
        if (gifDrawable2.isRunning()) {
            gifDrawable2.stop();
        }
    }

    @Override
    protected void initListener() {
        // Only events for this exact conversation type and target id change the title. Events for
        // other chats are ignored.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    if (typingStatusSet.size() > 0) {
                        // Only the first status in the set is checked. Its content type is
                        // compared with the MessageTag value declared on TextMessage and on
                        // VoiceMessage.
                        String typingContentType = typingStatusSet.iterator().next().getTypingContentType();
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        // Any other content type, such as the image or sight tags this screen
                        // sends, leaves the title unchanged.
                        if (textTag != null && typingContentType.equals(textTag.value())) {
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (voiceTag != null && typingContentType.equals(voiceTag.value())) {
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }


                    } else {
                        // An empty status set restores mTitle, the Intent title, rather than any
                        // remark that onResume may have shown.
                        mHandler.sendEmptyMessage(SET_TARGETID_TITLE);
                    }
                }
            }
        });

        // The same confirm-then-report flow as menu position 2. Here the dialog is dismissed
        // before the screenshot is taken.
        tvReport.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                new SweetAlertDialog(ConversationActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("提示")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setContentText("确定提交当前显示的聊天内容截图吗？")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                String bitmapPath = SDPathUtils.saveBitmap(ImageViewUtils.onCut(ConversationActivity.this), "cutScreenRecord");

                                Bundle bundle = new Bundle();
                                bundle.putString("targetId", mTargetId);
                                bundle.putString("cutImgPath", bitmapPath);
                                startActivity(ReportActivity.class, bundle);
                            }
                        })
                        .show();
            }
        });

        llVideo.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The video button does nothing until showChatInfo has supplied chatInfo.
                if (chatInfo != null) {
                    InitConfigBean initConfig = InitConfigCacheManager.getInitConfig();
                    String sex = AppConstant.sex;
                    // Two sex values pick the tip text. When AppConstant.sex is "0" and the
                    // partner's sex is "1", the tip also shows the partner's per-minute fee. Every
                    // path below ends in the same getSessionToken request.
                    if (sex.equals("0") && String.valueOf(chatInfo.getCustomerCommonViewDto().getSex()).equals("1")) {
                        // The tip is shown only while the init config is cached and the user has
                        // not chosen to skip it. Otherwise the call request goes out at once.
                        if (initConfig != null && !AppConfig.isIgnoreCallTip()) {
                            new SweetAlertDialog(ConversationActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText("温馨提示")
                                    .setCancelText("不再提示")
                                    .setConfirmText("确定")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // The skip button saves the skip flag and still places
                                            // the call, so later taps go straight to
                                            // getSessionToken.
                                            AppConfig.saveCallVideoTip();
                                            mPresenter.getSessionToken(UserCacheManager.getCurrentUserId(), mTargetId, "1");
                                        }
                                    })
                                    .setContentText(initConfig.getCallVideoTips() + "\n拨打接通后扣费" + chatInfo.getCustomerCommonViewDto().getVideoCollectFees() + "聊币/分钟")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            mPresenter.getSessionToken(UserCacheManager.getCurrentUserId(), mTargetId, "1");
                                        }
                                    }).show();
                        } else {
                            mPresenter.getSessionToken(UserCacheManager.getCurrentUserId(), mTargetId, "1");
                        }
                    } else {
                        if (initConfig != null && !AppConfig.isIgnoreCallTip()) {
                            new SweetAlertDialog(ConversationActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                    .setTitleText("温馨提示")
                                    .setCancelText("不再提示")
                                    .setConfirmText("确定")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            AppConfig.saveCallVideoTip();
                                            mPresenter.getSessionToken(UserCacheManager.getCurrentUserId(), mTargetId, "1");
                                        }
                                    })
                                    .setContentText(initConfig.getCallVideoTips())
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            mPresenter.getSessionToken(UserCacheManager.getCurrentUserId(), mTargetId, "1");
                                        }
                                    }).show();
                        } else {
                            mPresenter.getSessionToken(UserCacheManager.getCurrentUserId(), mTargetId, "1");
                        }
                    }
                }
            }
        });

        // Opening the gifts needs the balance first. getAccountInfo answers through
        // showAccountInfo, which builds the gift dialog.
        llGift.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                mPresenter.getAccountInfo();
            }
        });

        // The guard send asks for confirmation in its own dialog and uses the guard gift id from
        // the init config.
        llSendGuard.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                final ConfirmGuardDialog guardDialog = new ConfirmGuardDialog(ConversationActivity.this);
                guardDialog.setOnOkListener(new ConfirmGuardDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        InitConfigBean initConfig = InitConfigCacheManager.getInitConfig();
                        // Without a cached init config nothing is sent, and the confirm dialog
                        // stays open.
                        if (initConfig != null) {
                            int guardId = initConfig.getGuardId();
                            // This flag is set before the result arrives; an ordinary gift clears
                            // it again, so only the guard skips the balance refresh in sendGiftSuccess.
                            isGuardian = true;
                            mPresenter.sendGift(guardId, mTargetId);
                            guardDialog.dismiss();
                        }
                    }
                });
                guardDialog.show();
            }
        });
        llPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void initData() {
        // Only private conversations load the chat configuration and partner info. In other
        // conversation types, chatInfo stays null and the video button stays inert.
        if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            mPresenter.getChatViewConfig();
            mPresenter.getChatInfo(mTargetId);
        }
    }

    /**
     * Stores the partner info and brings menuData labels 1 and 3 in line with the relation type.
     */
    @Override
    public void showChatInfo(ChatInfo chatInfo) {
        if (chatInfo != null) {
            this.chatInfo = chatInfo;
            ChatInfo.ExtInfoDtoBean extInfoDto = chatInfo.getExtInfoDto();
            if (extInfoDto != null) {
                this.extInfoDtoBean = extInfoDto;
                String relationType = extInfoDto.getRelationType();
                // Relation "1" relabels the follow entry for unfollowing, and "3" relabels the
                // blacklist entry for removal. Other values leave the default labels.
                if (relationType.equals("1")) {
                    menuData.set(1, "取消关注");
                } else if (relationType.equals("3")) {
                    menuData.set(3, "移除黑名单");
                }
            }
        }
    }

    /**
     * Shows the header tip in the marquee. It also makes sure the reminder notice appears in the
     * conversation by inserting it as a local incoming message.
     */
    @Override
    public void showChatConfig(ChatViewConfig data) {
        if (data != null) {
            //水平滚动的框
            tvTip.setText(data.getChatViewHeadTips());
            //对话框内提示
            MessageContent messageContent = InformationNotificationMessage.obtain(data.getChatViewReminderTips());
            //查找最近的历史消息
            RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, mTargetId, -1, 20, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
                @Override
                public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                    // The reminder is inserted only when none of the up to 20 most recent messages
                    // is already an InformationNotificationMessage. When the history is empty, the
                    // else branch inserts it unconditionally.
                    if (messages != null && messages.size() > 0) {
                        if (!ifIncludeContent(messages)) {
                            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, mTargetId, UserCacheManager.getCurrentUserId(), new io.rong.imlib.model.Message.ReceivedStatus(1), messageContent, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    } else {
                        //如果没有消息就插入一条
                        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, mTargetId, UserCacheManager.getCurrentUserId(), new io.rong.imlib.model.Message.ReceivedStatus(1), messageContent, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * The Luban output directory on external storage, which is both the compression target and the
     * folder clearCompressFile empties.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        // mkdirs returns false when the folder already exists, so the path is returned either way.
        // If creation fails, the compressor gets a directory that is missing.
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Returns true as soon as any message's content is an InformationNotificationMessage, and
     * false for an empty list.
     */
    public boolean ifIncludeContent(List<Message> messages) {
        boolean isInclude = false;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getContent() instanceof InformationNotificationMessage) {
                isInclude = true;
                break;
            }
        }
        return isInclude;
    }


    /**
     * An exact equals match against each entry. The list must not be null, which initView checks
     * before calling.
     */
    public boolean ifInclude(List<String> customerServiceList, String mTargetId) {
        boolean isInclude = false;
        for (int i = 0; i < customerServiceList.size(); i++) {
            if (customerServiceList.get(i).equals(mTargetId)) {
                isInclude = true;
                break;
            }
        }
        return isInclude;
    }


    /**
     * A successful blacklist closes the conversation screen.
     */
    @Override
    public void addBlackListSuccess() {
        showToast("加入黑名单成功");
        finish();
    }

    @Override
    public void removeBlackListSuccess() {
        showToast("移除黑名单成功");

    }

    /**
     * These two callbacks keep the follow label in step, so the next menu tap sends the opposite
     * request.
     */
    @Override
    public void cancelFollowSuccess() {
        showToast("取消成功");
        menuData.set(1, "关注");
    }

    @Override
    public void addFollowSuccess() {
        showToast("关注成功");
        menuData.set(1, "取消关注");
    }

    /**
     * Called after the server accepts a typed message. It sends the text the server returned,
     * always as a private-conversation message, whatever mConversationType holds.
     */
    @Override
    public void resultSendTxtMsg(SendChat result) {
        if (result != null) {
            TextMessage textMessage = TextMessage.obtain(result.getMsgContent());
            Message msg = Message.obtain(mTargetId, Conversation.ConversationType.PRIVATE, textMessage);
            RongIM.getInstance().sendMessage(msg, "", null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    //UI 展示自己发送的消息。
                }

                @Override
                public void onSuccess(Message message) {
                    //消息发送成功。
                }

                // A failed first send starts the retry chain in retrySendMsg.
                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    //消息发送失败
                    retrySendMsg(msg, false);
                }
            });
        }

    }

    /**
     * Resends the same Message, with the flag marking the last attempt. Trace: the first failure
     * calls this with false, a second failure calls it again with true, and a third failure shows
     * the error toast. That makes three send attempts in all.
     */
    private void retrySendMsg(Message retryMessage, boolean retryAgain) {
        RongIM.getInstance().sendMessage(retryMessage, "", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
                if (retryAgain) {
                    if (code != null && !TextUtils.isEmpty(code.getMessage())) {
                        showToast(code.getMessage());
                    }
                } else {
                    retrySendMsg(retryMessage, true);
                }
            }
        });
    }

    /**
     * Opens the gift dialog with the current balance, or only refreshes the balance when the
     * dialog is already open. A refresh happens after each ordinary gift, through sendGiftSuccess.
     */
    @Override
    public void showAccountInfo(AccountInfo data) {
        if (data != null) {
            // The balance is formatted to two decimal places in both branches before it is shown.
            if (giftDialog != null && giftDialog.getDialog() != null && giftDialog.getDialog().isShowing()) {
                //如果礼物界面已存在不需要在重新弹出界面
                String s = StringFormat.twoDecimalFormat(data.getTotalSum());
                giftDialog.setBalanceMoney(s);
            } else {
                giftDialog = new GiftDialog();
                String s = StringFormat.twoDecimalFormat(data.getTotalSum());
                giftDialog.setBalanceMoney(s);
                giftDialog.show(getSupportFragmentManager(), "GiftDialog");
                giftDialog.setOnGiftItemListener(new GiftDialog.OnGiftItemListener() {
                    @Override
                    public void onItemGift(List<GiftModel> giftList, int position) {
                        // The tapped gift is read by position from the list the dialog passes in.
                        int giftId = giftList.get(position).getId();
                        String imgUrl = giftList.get(position).getImage();
                        String name = giftList.get(position).getName();
                        String price = giftList.get(position).getPrice();
                        // Gifts without an image or a name are ignored. Any confirm dialog already
                        // open is dismissed before it is reused for the new gift.
                        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(name)) {
                            if (confirmSendGiftDialog != null && confirmSendGiftDialog.isShowing()) {
                                confirmSendGiftDialog.dismiss();
                            }
                            if (confirmSendGiftDialog == null) {
                                confirmSendGiftDialog = new ConfirmSendGiftDialog(ConversationActivity.this);
                            }
                            confirmSendGiftDialog.setGift(imgUrl, name, price);
                            confirmSendGiftDialog.setOnOkListener(new ConfirmSendGiftDialog.OnOkListener() {
                                @Override
                                public void onOk() {
                                    confirmSendGiftDialog.dismiss();
                                    // Clearing the guard flag here makes sendGiftSuccess refresh
                                    // the balance for this ordinary gift.
                                    isGuardian = false;
                                    mPresenter.sendGift(giftId, mTargetId);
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
                        mPresenter.getDiamondConfig();
                    }
                });
            }


        }
    }

    /**
     * Plays the gift animation for a gift the current user sent, then refreshes the balance unless
     * the gift was the guard.
     */
    @Override
    public void sendGiftSuccess(SendGiftResult data) {
        if (data == null) {
            return;
        }
        // The sender shown is the current user as known to the chat library's user cache. If that
        // lookup misses, the animation and the balance refresh are both skipped.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(UserCacheManager.getCurrentUserId());
        if (userInfo != null) {
            GiftBean giftBean = new GiftBean();
            giftBean.setGroup(1);
            String giftImage = data.getGiftImage();
            giftBean.setGiftImage(giftImage);
            giftBean.setGiftName("送出了一个" + data.getGiftName());
            // A remark stored for the user's own id is preferred over the user's chat-library
            // name.
            String userName = RemarkDaoManager.getInstance().queryRemarkById(userInfo.getUserId());
            if (TextUtils.isEmpty(userName)) {
                userName = userInfo.getName();
            }
            giftBean.setUserName(userName);
            String portraitUri = userInfo.getPortraitUri().toString();
            giftBean.setUserAvatar(portraitUri);
            giftRoot.loadGift(giftBean);
        } else {
            showToast("操作失败");
            return;
        }
        if (!isGuardian) {//如果不是守护
            mPresenter.getAccountInfo();
        }

    }

    /**
     * A low-balance prompt whose confirm button leads into the same recharge-configuration request
     * as the gift dialog.
     */
    @Override
    public void showRechargeDialog() {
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

    @Override
    public void showDiamondConfig(DiamondConfigBean data) {
        if (data != null) {
            // Without a recharge URL, a toast tells the user to contact support instead.
            if (!TextUtils.isEmpty(data.getCzUrl())) {
                X5WebActivity.startActivity(ConversationActivity.this, data.getCzUrl(), "购买聊币", true);
            } else {
                showToast("无法充值,请联系客服");
            }
        }
    }

    /**
     * Every presenter error is shown. A message containing 违规 also clears this private
     * conversation's local message history.
     */
    @Override
    public void showError(String error) {
        showToast(error);
        if (error.contains("违规")) {
            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    showToast("操作成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    if (!TextUtils.isEmpty(errorCode.getMessage())) {
                        showToast(errorCode.getMessage());
                    }
                }
            });
        }
    }

    @Override
    protected ConversationPresenter createPresenter() {
        return new ConversationPresenter();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued title updates so none arrive after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        // The gift dialog is dismissed only while it is showing. A dialog that exists but is
        // hidden keeps its reference.
        if (giftDialog != null && giftDialog.getDialog() != null && giftDialog.getDialog().isShowing()) {
            giftDialog.dismiss();
            giftDialog = null;
        }
        super.onDestroy();

    }


    /**
     * Compresses the checked pictures, uploads them to OSS, and has the server appraise the
     * uploads. When all pass, it records them through sendServerImg and then sends the original
     * URIs with SendImageManager.
     */
    private void handleWithUpload(ArrayList<String> selectPics, List<Uri> selectedUriList,boolean  origin) {
        lubanImageList(selectPics, new OnLubanFinishListener() {
            @Override
            public void finish(final List<String> newPicPaths) {
                //压缩完之后生成待上传的图片列表
                final List<PicUpLoadBean> imgPathList = new ArrayList<>();
                for (int i = 0; i < newPicPaths.size(); i++) {
                    PicUpLoadBean picUpLoadBean = new PicUpLoadBean();
                    picUpLoadBean.setPicPath(newPicPaths.get(i));
                    // Upload names join the user id, the index and the current millisecond time
                    // with no separator. For user 42, index 1 and time T, the name is
                    // user_conversion_pic/42_conversation_1T.jpg.
                    picUpLoadBean.setPicName("user_conversion_pic/" + UserCacheManager.getCurrentUserId()
                            + "_conversation_" + i + System.currentTimeMillis() + ".jpg");
                    imgPathList.add(picUpLoadBean);
                }
                //上传压缩后的图片
                OSSUtils.getInstance(App.getContext()).uploadPicMultiByPathPos(imgPathList, new IOssUploadCallBack2() {
                    @Override
                    public void start() {
                        showLoadingDialog("加载中...");
                    }

                    @Override
                    public void onOssSuccess(List<PicTempBean> picTempBeans, List<PicTempBean> failedList) {
                        // All-or-nothing: unless every picture uploaded, the batch is dropped with
                        // a retry toast. Index j of the OSS results is matched to index j of
                        // imgPathList.
                        if (picTempBeans != null && picTempBeans.size() == imgPathList.size()) {
                            final List<AppraisalAblumReq> ablumReqList = new ArrayList<>();

                            for (int j = 0; j < picTempBeans.size(); j++) {
                                AppraisalAblumReq postUserImgReq = new AppraisalAblumReq();
                                AppraisalAblumReq.ImgUrlBean imgUrlBean = new AppraisalAblumReq.ImgUrlBean();
                                try {
                                    // Each request carries the 32-character MD5 of the compressed
                                    // file and its OSS URL. If hashing throws, setUrl in the same
                                    // try is skipped, and that entry goes on without a URL.
                                    imgUrlBean.setMd5(MD5Util.getFileMD5s(new File(imgPathList.get(j).getPicPath()), 32));
                                    imgUrlBean.setUrl(picTempBeans.get(j).getOssAppraisalUrl());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                postUserImgReq.setImgUrl(imgUrlBean);
                                ablumReqList.add(postUserImgReq);
                            }

                            // Presenter and UI work are posted with runOnUiThread, so they run on
                            // the main thread whatever thread delivers the OSS callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.appraisaImg(ablumReqList, new ConversationPresenter.AppraisalAblumCallBack() {
                                        @Override
                                        public void OnPassed(int successSize) {
                                            hideLoadingDialog();
                                            // The compressed copies are deleted once appraisal
                                            // passes. The send below uses the original URIs, not
                                            // these files.
                                            clearCompressFile();
                                            sendServerImg(ablumReqList, new OnSendServerListener() {
                                                @Override
                                                public void finish(List<AppraisalAblumReq> ablumReqList) {
                                                         /*发送图片*/
                                                    SendImageManager.getInstance().sendImages(mConversationType, mTargetId, selectedUriList, origin);
                                                    // In private chats an image typing status follows
                                                    // the send.
                                                    if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                                                        RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:ImgMsg");
                                                    }
                                                }

                                                @Override
                                                public void error() {
                                                    showToast("发送失败");
                                                }
                                            });
                                        }

                                        @Override
                                        public void OnFailed(int failedSize) {
                                            // When appraisal rejects pictures, none of them is
                                            // sent. The dialog reports how many failed.
                                            hideLoadingDialog();
                                            new SweetAlertDialog(ConversationActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                    .setTitleText(failedSize + "张图片涉及违规,\n建议检查后重新上传")
                                                    .show();
                                        }
                                    });
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingDialog();
                                    showToast("发送失败，请重新尝试");
                                }
                            });

                        }
                    }

                    @Override
                    public void finish() {

                    }

                    // A failed OSS upload only hides the loader and shows a toast. Nothing is
                    // recorded or sent.
                    @Override
                    public void onOssFailure(List<PicTempBean> picTempBeans, List<PicTempBean> failedList) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                showToast("上传OSS失败,请检查原因");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Compresses each path on its own Luban job and reports once, after the last job succeeds. The
     * input must be an ArrayList because of the cast used to clone it. An empty list starts no
     * jobs, so the listener is never called.
     */
    private void lubanImageList(List<String> picPaths, final OnLubanFinishListener listener) {
        //clone 原始压缩集合的图片
        final List<String> imageList = (List<String>) ((ArrayList<String>) picPaths).clone();
        // Pre-sized with null slots so that results arriving out of order can each be set at their
        // own index.
        final List<String> newimageList = new ArrayList<>(Collections.nCopies(imageList.size(), null));
        // A one-element array so the anonymous listeners can increment the shared counter. All
        // completions for this batch share the same count.
        final int[] doneCount = {0};

        Log.d("lubanLog", "SIZE" + picPaths.size());

        //遍历原始图片,逐个压缩
        for (int i = 0; i < imageList.size(); i++) {
            File file = new File(imageList.get(i));

            Log.d("lubanLog", "old／" + "第" + i + "个图片的大小为：" + file.length() / 1024 + "KB");
            Log.d("lubanLog", "old/" + "第" + i + "个图片的路径为：" + imageList.get(i));

            final int finalI = i;

            // Each job writes into getPath's directory and runs asynchronously. The loop only
            // launches the jobs and returns before any has finished.
            Luban.with(ConversationActivity.this)
                    .load(file)
                    .setTargetDir(getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            String newPath = file.getAbsolutePath();

                            // Each result goes into the slot of its input index, so output paths
                            // line up with inputs whatever the completion order.
                            newimageList.set(finalI, newPath);//压缩后的图片绝对路径
                            Log.d("lubanLog", "new/" + "第" + finalI + "个图片的大小为：" + file.length() / 1024 + "KB");
                            Log.d("lubanLog", "new/" + "第" + finalI + "个图片的路径为：" + newimageList.get(finalI));

                            Log.d("lubanLog", newimageList.size() + "///");
                            // This is the only completion signal. It fires on the callback that
                            // brings the count to the total, so every image must compress
                            // successfully.
                            if (++doneCount[0] == imageList.size()) {
                                listener.finish(newimageList);//压缩是异步的,全部压缩完成后再回调
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();    //启动压缩
        }
    }


    /**
     * 清空压缩文件
     */
    private void clearCompressFile() {

        // Deleting from external storage first needs WRITE_EXTERNAL_STORAGE. If the user denies
        // it, the compressed files stay and a toast explains why.
        new RxPermissions(this)
                .request(WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            // Removes the files under the Luban image directory, which every
                            // compression batch uses.
                            FileUtils.deleteFiles(new File(getPath()));
                        } else {
                            Toast.makeText(ConversationActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Records one server chat entry (type 2, 2) per appraised image. finish fires only when every
     * request succeeded. A failed request only shows a toast, and an unsuccessful result calls
     * error(); either way finish never fires and the images are never sent. error() may be called
     * once per null entry or unsuccessful result and can run alongside later successes.
     */
    public void sendServerImg(List<AppraisalAblumReq> ablumReqList, OnSendServerListener onSendServerListener) {
        // Collects the index of each request that succeeds. For example, with three entries, three
        // successes bring the size to 3 and finish fires. With one null entry at most two can
        // succeed, so finish never fires.
        final List<Integer> newReqCount = new ArrayList<>();
        for (int i = 0; i < ablumReqList.size(); i++) {
            AppraisalAblumReq appraisalAblumReq = ablumReqList.get(i);
            if (appraisalAblumReq != null && appraisalAblumReq.getImgUrl() != null) {
                int finalI = i;
                // The appraised OSS URL is recorded as a server chat entry. mTargetId has to parse
                // as a long.
                RetrofitUtils.getHttpService().chat(Long.parseLong(mTargetId), appraisalAblumReq.getImgUrl().getUrl(), 2, 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseHttpResult<SendChat>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseHttpResult<SendChat> result) {
                                if (result.isSuccessFul()) {
                                    newReqCount.add(finalI);
                                    if (newReqCount.size() == ablumReqList.size()) {
                                        //全部发送成功后回调
                                        if (onSendServerListener != null) {
                                            onSendServerListener.finish(ablumReqList);
                                        }
                                    }
                                } else if (onSendServerListener != null) {
                                    onSendServerListener.error();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A transport error only shows a toast. It adds nothing to the
                                // success count and does not call error().
                                showToast(ServerException.handleException(e).getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                if (onSendServerListener != null) {
                    onSendServerListener.error();
                }
            }
        }
    }

    /**
     * 判断数组中是否有元素包含关键字
     *
     * @param str
     * @param sub 要查询的关键字
     * @return boolean
     */
    public static boolean isHave(String[] str, String sub) {
        // Returns true when any element contains sub as a substring. For example, {"酒店"} with sub
        // "酒" matches, while sub "酒店宾馆" does not. A null array throws NullPointerException.
        for (int i = 0; i < str.length; i++) {
            if (str[i].indexOf(sub) != -1) {
                return true;
            } else {
                continue;
            }
        }
        return false;
    }

    /**
     * 图片发送到服务器的回调
     */
    public interface OnSendServerListener {

        /**
         * Receives the same request list that was passed to sendServerImg, once every entry has
         * been recorded.
         */
        void finish(List<AppraisalAblumReq> ablumReqList);

        /**
         * Called once for each null entry or unsuccessful result. More than one call per batch is
         * possible.
         */
        void error();
    }

    /**
     * 图片压缩完成回调
     */
    public interface OnLubanFinishListener {

        /**
         * Receives compressed paths in the same order as the input paths.
         */
        void finish(List<String> newPicPath);
    }


    /**
     * Static, so it holds no implicit reference to the activity. The WeakReference below lets the
     * activity be collected while messages are still queued.
     */
    private static class InnerHandler extends Handler {

        private final WeakReference<ConversationActivity> mActivity;

        public InnerHandler(ConversationActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            final ConversationActivity activity = mActivity.get();

            // Messages that arrive after the activity has been collected are dropped.
            if (activity != null) {

                switch (msg.what) {

                    case SET_TEXT_TYPING_TITLE:
                        activity.setToolBarTitle("对方正在输入...");
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        activity.setToolBarTitle("对方正在讲话...");
                        break;
                    case SET_TARGETID_TITLE:
                        // Restores the Intent title, not a stored remark.
                        activity.setToolBarTitle(activity.mTitle);
                        break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRechargeSuccess(RechargeSuccessEvent event) {
    }

    @Override
    public void resultSendAudioMsg(SendChat result) {

    }
}
