/*
 * Shows one user's profile page: it asks HomePagePresenter for the data and fills the header,
 * photo banner, tags, gift, visitor and dynamic sections when showHomePageResult receives it. The
 * customer id comes from the launching intent, or from the current user when the extra is missing,
 * and every request about the viewed user uses that id. Click handlers start presenter calls such
 * as follow, blacklist, chat info, account info, gift sending and video session token. The
 * matching View callbacks update the shared fields mIsFollow, fanCount, baseInfo and isGuardian.
 * Gift sending is a chain: account info opens or refreshes GiftDialog, a picked gift is confirmed
 * in ConfirmSendGiftDialog, and sendGiftSuccess reloads the balance.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.StringFormat;
import com.basic.baselibs.utils.ToastUtils;
import com.basic.baselibs.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.app.AppConfig;
import com.belledex.app.AppConstant;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.AccountInfo;
import com.belledex.data.entity.BaseInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.CustomerInfoDtoBean;
import com.belledex.data.entity.GiftInfo;
import com.belledex.data.entity.HomePageData;
import com.belledex.data.entity.InitConfigBean;
import com.belledex.data.entity.NewDynamic;
import com.belledex.data.entity.VisitList;
import com.belledex.data.entity.chat.ChatInfo;
import com.belledex.data.entity.gift.GiftModel;
import com.belledex.data.entity.gift.SendGiftResult;
import com.belledex.data.local.AppDataTools;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.event.RechargeSuccessEvent;
import com.belledex.im.IMManager;
import com.belledex.mvp.contract.HomePageContract;
import com.belledex.mvp.presenter.HomePagePresenter;
import com.belledex.ui.adapter.FlowTagAdapter;
import com.belledex.ui.adapter.HomePageImageLoader;
import com.belledex.ui.adapter.MyAlbumAdapter;
import com.belledex.ui.adapter.ReceiveGiftHorizontalAdapter;
import com.belledex.utils.DynamicDateUtils;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.ShareUtils;
import com.belledex.widget.dialog.BottomMenuDialog;
import com.belledex.widget.dialog.CommonShareDialog;
import com.belledex.widget.dialog.ConfirmGuardDialog;
import com.belledex.widget.dialog.ConfirmSendGiftDialog;
import com.belledex.widget.dialog.GiftDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 用户首页
 *
 */

public class HomePageActivity extends BaseMvpActivity<HomePagePresenter> implements HomePageContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.ll_private_chat)
    LinearLayout llPrivateChat;
    @BindView(R.id.ll_send_gift)
    LinearLayout llSendGift;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(com.yiyan.R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;

    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.layout_age_and_male)
    LinearLayout layoutAgeAndMale;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_custom_id)
    TextView tvCustomId;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_homepage_avatar)
    RoundImageView ivHomePageAvatar;
    @BindView(R.id.tl_bar)
    Toolbar tlBar;
    @BindView(R.id.bg_view)
    View bgView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv_chat_theme)
    RecyclerView rvChatTheme;



    @BindView(R.id.tv_emotionStatus)
    TextView tvEmotionStatus;
    @BindView(R.id.tv_constellationType)
    TextView tvConstellationType;
    @BindView(R.id.tv_bloodType)
    TextView tvBloodType;
    @BindView(R.id.tv_character)
    TextView tvCharacter;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.ll_relation_container)
    LinearLayout llRelationContainer;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_chat_theme)
    TextView tvChatTheme;
    @BindView(R.id.tv_chat_theme_tip)
    TextView tvChatThemeTip;

    @BindView(R.id.rv_rec_gift)
    RecyclerView rvRecGift;
    @BindView(R.id.rv_send_gift)
    RecyclerView rvSendGift;

    /**
     * The drawables of this view and of ivGuardGif are cast to GifDrawable in initView, so both
     * layout sources must be GIFs or that cast throws.
     */
    @BindView(R.id.iv_guard)
    GifImageView ivGuard;
    @BindView(R.id.iv_guard_gif)
    GifImageView ivGuardGif;

    @BindView(R.id.rl_send_gift)
    RelativeLayout rlSendGift;
    @BindView(R.id.rl_receive_gift)
    RelativeLayout rlReceiveGift;
    @BindView(R.id.tv_rec_gift)
    TextView tvRecGift;
    @BindView(R.id.tv_send_gift)
    TextView tvSendGift;
    @BindView(R.id.iv_gift_arrow)
    ImageView ivGiftArrow;
    @BindView(R.id.iv_send_arrow)
    ImageView ivSendArrow;

    @BindView(R.id.tv_rec_tip)
    TextView tvRecTip;
    @BindView(R.id.tv_send_gift_tip)
    TextView tvSendTip;


    @BindView(R.id.rv_visited)
    RecyclerView rvVisited;
    @BindView(R.id.tv_visited)
    TextView tvVisited;
    @BindView(R.id.tv_visited_tip)
    TextView tvVisitedTip;
    @BindView(R.id.iv_visited_arrow)
    ImageView ivVisitedArrow;
    @BindView(R.id.rl_visited)
    RelativeLayout rlVisited;


    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.rl_has_dynamic)
    RelativeLayout rlHasDynamic;
    @BindView(R.id.iv_trend_avatar)
    ImageView ivTrendAvatar;
    @BindView(R.id.tv_trend_time)
    TextView tvTrendTime;
    @BindView(R.id.tv_trend_content)
    TextView tvTrendContent;
    @BindView(R.id.iv_trend_right_arrow)
    ImageView ivTrendRightArrow;
    @BindView(R.id.tv_trend_tip)
    TextView tvTrendTip;
    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;

    @BindView(R.id.ll_send_guard)
    LinearLayout llSendGuard;
    @BindView(R.id.ll_bottom_chat)
    LinearLayout llBottomChat;
    @BindView(R.id.tv_has_authed)
    TextView tvHasAuthed;

    @BindView(R.id.ll_video_call)
    LinearLayout llVideoCall;

    @BindView(R.id.tv_guardian_tip)
    TextView tvGuardianTip;
    @BindView(R.id.rv_guardian)
    RecyclerView rvGuardian;
    @BindView(R.id.iv_guardian_arrow)
    ImageView ivGuardianArrow;
    @BindView(R.id.tv_guardian)
    TextView tvGuardian;

    /**
     * Decides whether a tap on the relation container cancels or adds a follow. showHomePageResult
     * sets it from the relation code, and setFollow sets it after the presenter reports success.
     */
    private boolean mIsFollow = false;
    private List<String> menuData;
    /**
     * Id of the profile being viewed. It is set once in getIntent and passed to every presenter
     * call, list screen and chat start that concerns this user.
     */
    private String customerId;
    /**
     * Album of the last loaded profile, read only to feed setBannerData.
     */
    private CustomerInfoDtoBean.AlbumUrlsBean photoUrls;
    private FlowTagAdapter flowTagAdapter;
    private ReceiveGiftHorizontalAdapter receiveGiftHorizontalAdapter;
    private ReceiveGiftHorizontalAdapter sendGiftHorizontalAdapter;
    private MyAlbumAdapter visitedListAdapter;
    /**
     * Profile from the latest home page load. It is null until data arrives, so taps on the avatar
     * and on video call do nothing before the first load, and setBannerData can only fall back to
     * the head URL once it is set.
     */
    private BaseInfo baseInfo;
    /**
     * Kept so that showAccountInfo can refresh the balance of a dialog that is already open
     * instead of opening a second one.
     */
    private GiftDialog giftDialog;
    /**
     * Created on the first gift pick and reused after that. Each pick replaces its gift content
     * and its OK listener.
     */
    private ConfirmSendGiftDialog confirmSendGiftDialog;
    private GifDrawable gifDrawable;
    private UMShareAPI umShareAPI;
    /**
     * Fan count from the last load, kept so that follow and unfollow can change the displayed
     * number by one without reloading the page.
     */
    private int fanCount;
    /**
     * Used only for the blacklist notice in showHomePageResult. onDestroy dismisses it if it is
     * still showing.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Tells sendGiftSuccess whether the gift just sent was the guard gift. It is set to true
     * before the guard send and to false before an ordinary send.
     */
    private boolean isGuardian = false;
    /**
     * A new instance is created on each menu tap. The field only holds the most recent one.
     */
    private BottomMenuDialog bottomMenuDialog;


    /**
     * Passed to every share started by sharePlatform. Both methods are empty, so share results
     * change nothing on this screen.
     */
    private ShareUtils.ShareSuccessCallback shareSuccessCallback = new ShareUtils.ShareSuccessCallback() {
        @Override
        public void onShareSuccess(SHARE_MEDIA share_media) {

        }

        @Override
        public void onShareReturn(SHARE_MEDIA share_media, int status) {

        }
    };
    private GifDrawable gifDrawable2;

    @Override
    protected int getLayoutId() {
        // The layout inflated for this screen, and the source of every @BindView field above.
        return R.layout.activity_homepage;
    }

    @Override
    protected HomePagePresenter createPresenter() {
        return new HomePagePresenter();
    }

    @Override
    public void showError(String msg) {
        // Stops the spinner that initView turned on, so a failed load does not leave it running.
        mRefreshLayout.setRefreshing(false);
        showToast(msg);
    }

    @Override
    protected void getIntent(Intent intent) {
        // Reads the target user under the key "home_customerId".
        customerId = intent.getStringExtra("home_customerId");
        // A missing or empty extra falls back to the signed-in user, so the page then shows the
        // user's own profile and hides the follow and chat controls.
        if (TextUtils.isEmpty(customerId)) {
            customerId = UserCacheManager.getCurrentUserId();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes initView has already assigned both drawables. Without that, the first onResume
        // dereferences null.
        gifDrawable.start();
        gifDrawable2.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping only a running GIF lets onPause run more than once without side effects.
        // onResume restarts both GIFs.
        if (gifDrawable.isRunning()) {
            gifDrawable.stop();
        }
        if (gifDrawable2.isRunning()) {
            gifDrawable2.stop();
        }
    }

    @Override
    protected void initView() {
        // 禁止截图
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Holds the share API that openShareDialog uses to check whether a target app is installed
        // before sharing.
        umShareAPI = UMShareAPI.get(App.getContext());

        // The menu listener acts only on positions 0 and 1 of this list. Any other entry does
        // nothing.
        menuData = AppDataTools.getHomePageMoreData();
        gifDrawable = (GifDrawable) ivGuard.getDrawable();
        // Both GIFs get the same loop count. After that they are run or paused only by onResume
        // and onPause.
        gifDrawable.setLoopCount(65535);
        gifDrawable2 = (GifDrawable) ivGuardGif.getDrawable();
        gifDrawable2.setLoopCount(65535);
        // Created here so that the relation "3" branch of showHomePageResult finds it ready. If it
        // were null, that branch would skip the notice and fill the page normally.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner stays on from first display until showHomePageResult or showError turns it
        // off.
        mRefreshLayout.setRefreshing(true);


        //标签适配器
        flowTagAdapter = new FlowTagAdapter(R.layout.item_flow_tag_text);
        // Tags flow left to right and wrap onto new rows, each row packed to the start, so tag
        // widths decide how many fit on a line.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //flexDirection 属性决定主轴的方向（即项目的排列方向）
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvChatTheme.setLayoutManager(flexboxLayoutManager);
        // Nested scrolling is off so that this list moves with the outer scrolling content instead
        // of taking scroll gestures itself. The three horizontal lists below do the same.
        rvChatTheme.setNestedScrollingEnabled(false);
        rvChatTheme.setAdapter(flowTagAdapter);

        //收到的礼物列表
        receiveGiftHorizontalAdapter = new ReceiveGiftHorizontalAdapter(R.layout.item_gift);
        rvRecGift.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRecGift.setNestedScrollingEnabled(false);
        rvRecGift.setAdapter(receiveGiftHorizontalAdapter);

        //送出的礼物列表
        sendGiftHorizontalAdapter = new ReceiveGiftHorizontalAdapter(R.layout.item_gift);
        rvSendGift.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSendGift.setNestedScrollingEnabled(false);
        rvSendGift.setAdapter(sendGiftHorizontalAdapter);


        //最近访问列表
        visitedListAdapter = new MyAlbumAdapter(R.layout.item_img_avatar_x70, null);
        rvVisited.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvVisited.setNestedScrollingEnabled(false);
        rvVisited.setAdapter(visitedListAdapter);
    }

    @Override
    protected void initListener() {
        ivHomePageAvatar.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // 点击头像，全屏显示
                if (baseInfo != null) {
                    // With no head URL there is nothing to show full screen, so the tap is
                    // ignored.
                    if (!TextUtils.isEmpty(baseInfo.getHeadUrl())) {
                        List<String> headUrlList = new ArrayList<>();
                        headUrlList.add(baseInfo.getHeadUrl());
                        Intent intent = new Intent(HomePageActivity.this, PhotoViewActivity.class);
                        // PhotoViewActivity gets the start index under "0x001" and the URL list
                        // under "0x002", the same keys the banner click uses. Here the list has
                        // one entry, so the index is 0.
                        intent.putExtra("0x001", 0);
                        intent.putStringArrayListExtra("0x002", (ArrayList<String>) headUrlList);
                        startActivity(intent);
                    }
                }
            }
        });


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Both alphas are the collapsed fraction of the app bar. For example, with a total
                // scroll range of 400 and an offset of -100, the alpha is 100 / 400 = 0.25, and it
                // reaches 1 when fully collapsed.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int abs = Math.abs(i);
                // The views are null-checked because this listener can fire when the bound views
                // are not available.
                if (bgView != null) {
                    bgView.setAlpha(abs * 1.0f / totalScrollRange);
                }
                if (tvTitle != null) {
                    tvTitle.setAlpha(abs * 1.0f / totalScrollRange);
                }
                if (mRefreshLayout != null) {
                    // An offset of 0 means the app bar is fully expanded. Pull to refresh is
                    // allowed only then, so a downward drag while collapsed expands the bar
                    // instead of reloading.
                    if (i >= 0) {
                        mRefreshLayout.setEnabled(true);
                    } else {
                        mRefreshLayout.setEnabled(false);
                    }
                }

            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole page through the same request the first load uses, and
                // the result lands in showHomePageResult again.
                initData();
            }
        });

        // 返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //顶部菜单栏
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached after show(), so a menu item can only be handled once
                // the dialog is already on screen.
                bottomMenuDialog = new BottomMenuDialog(HomePageActivity.this);
                bottomMenuDialog.setMenuData(menuData);
                bottomMenuDialog.show();
                bottomMenuDialog.setOnBottomMenuListener(new BottomMenuDialog.OnBottomMenuListener() {
                    @Override
                    public void onMenuItemClickListener(BaseQuickAdapter adapter, int position) {
                        switch (position) {
                            case 0:
                                // 黑名单
                                mPresenter.addBlackList(customerId);
                                break;
                            case 1:
                                // 修改备注
                                Bundle bundle = new Bundle();
                                // Passes the text currently shown as the name, which is the saved
                                // remark if one exists, otherwise the nickname.
                                bundle.putString("nickname", tvNickName.getText().toString());
                                bundle.putString("mark_customerId", customerId);
                                startActivity(EditRemarkActivity.class, bundle);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });


        //发起私聊
        llPrivateChat.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Compares the viewed id with the signed-in user to stop a chat with oneself. The
                // id fallback in getIntent makes this case possible.
                if (UserCacheManager.getCurrentUserId().equals(customerId)) {
                    showToast("不能和自己聊天哦~");
                } else {
                    // Starting a chat first fetches chat info. The chat itself is opened, or
                    // refused, in showChatInfo.
                    startChat(customerId, tvNickName.getText().toString());
                }


            }
        });

        llVideoCall.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (baseInfo == null) return;
                InitConfigBean initConfig = InitConfigCacheManager.getInitConfig();
              // This branch runs only when AppConstant.sex is "0" and the viewed user's sexType is
              // "1". Its tip adds the per-minute fee. For example, with a fee of 30 it ends with
              // "拨打接通后扣费30聊币/分钟".
              if (AppConstant.sex.equals("0")&&baseInfo.getSexType().equals("1")) {
                  // The tip appears only when an init config is cached and the user has not chosen
                  // to hide it. Otherwise the session is requested straight away.
                  if (initConfig != null && !AppConfig.isIgnoreCallTip()) {
                      new SweetAlertDialog(HomePageActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("温馨提示")
                                .setCancelText("不再提示")
                                .setConfirmText("确定")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // In this branch the cancel button only saves the opt-out
                                        // and closes the dialog. No session token is requested
                                        // until the next tap.
                                        sweetAlertDialog.dismiss();
                                        AppConfig.saveCallVideoTip();

                                    }
                                })
                                .setContentText(initConfig.getCallVideoTips() + "\n" + "拨打接通后扣费" + baseInfo.getVideoCollectFees() + "聊币/分钟")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        // Makes the same request as the path without a tip. Only
                                        // the confirm button of this dialog leads to the call.
                                        mPresenter.getSessionToken(UserCacheManager.getCurrentUserId(), customerId, "1");

                                    }
                                }).show();

                    } else {
                        mPresenter.getSessionToken(UserCacheManager.getCurrentUserId(), customerId, "1");
                    }

                } else {
                    // Tip shown to every other combination of values. Here both buttons request
                    // the session token, and cancel also saves the opt-out.
                    if (initConfig != null && !AppConfig.isIgnoreCallTip()) {
                        new SweetAlertDialog(HomePageActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("温馨提示")
                                .setContentText(initConfig.getCallVideoTips())
                                .setCancelText("不再提示")
                                .setConfirmText("确定")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        AppConfig.saveCallVideoTip();
                                        mPresenter.getSessionToken(UserCacheManager.getCurrentUserId(), customerId, "1");

                                    }
                                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                mPresenter.getSessionToken(UserCacheManager.getCurrentUserId(), customerId, "1");

                            }
                        }).show();

                    } else {
                        mPresenter.getSessionToken(UserCacheManager.getCurrentUserId(), customerId, "1");
                    }
                }

            }
        });

        //送礼
        llSendGift.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Gift sending starts with a balance fetch. showAccountInfo then opens the gift
                // dialog showing that balance.
                mPresenter.getAccountInfo();
            }
        });

        llRelationContainer.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The follow state from the last load or the last successful toggle decides the
                // request. The UI changes only in cancelFollowSuccess or addFollowSuccess.
                if (mIsFollow) {
                    mPresenter.cancelFollow(UserCacheManager.getCurrentUserId(), customerId);
                } else {
                    mPresenter.addFollow(UserCacheManager.getCurrentUserId(), customerId);
                }
            }
        });

        //跳转发送列表
        rlSendGift.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // All four list screens below receive the viewed id under the same key
                // "custom_id".
                Bundle bundle = new Bundle();
                bundle.putString("custom_id", customerId);
                startActivity(SendGiftListActivity.class, bundle);
            }
        });
        //跳转领取列表
        rlReceiveGift.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("custom_id", customerId);
                startActivity(ReceiveGiftListActivity.class, bundle);
            }
        });

        //最近访问
        rlVisited.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("custom_id", customerId);
                startActivity(MyVisitedListActivity.class, bundle);
            }
        });

        rlHasDynamic.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("custom_id", customerId);
                startActivity(OwnDynamicListActivity.class, bundle);
            }
        });

        llSendGuard.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                ConfirmGuardDialog confirmGuardDialog = new ConfirmGuardDialog(HomePageActivity.this);
                confirmGuardDialog.setOnOkListener(new ConfirmGuardDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        // The guard gift id comes from the cached init config. If no config is
                        // cached, nothing is sent and the confirm dialog stays open.
                        InitConfigBean initConfigBean = InitConfigCacheManager.getInitConfig();
                        if (initConfigBean != null) {
                            int guardId = initConfigBean.getGuardId();
                            // Set before sending so that sendGiftSuccess skips the balance reload
                            // for this gift.
                            isGuardian = true;
                            mPresenter.sendGift(guardId, customerId);
                            confirmGuardDialog.dismiss();
                        }
                    }
                });
                confirmGuardDialog.show();
            }
        });


    }

    private void startChat(String targetId, final String title) {
        // Only the target id reaches the presenter. Its answer arrives in showChatInfo, which
        // takes the nickname from the response.
        mPresenter.getChatInfo(targetId);

    }

    @Override
    protected void initData() {
        // Entry point for both the first load and every pull to refresh. The result comes back in
        // showHomePageResult, and a failure comes back in showError.
        mPresenter.getHomePage(customerId);
    }


    @Override
    public void showHomePageResult(HomePageData pageData) {
        // The spinner stops first, so even the blacklist return and the catch-all below leave it
        // off.
        mRefreshLayout.setRefreshing(false);
        if (pageData != null) {
            try {
                // The relation code picks the follow button state. "1" means already following,
                // "0" and any unknown code show the follow prompt, and "3" masks the page.
                switch (pageData.getRelation()) {
                    case "0":
                        ivAdd.setVisibility(View.VISIBLE);
                        ivAdd.setImageResource(R.drawable.ic_add_follow);
                        tvFollow.setText("关注");
                        mIsFollow = false;
                        break;
                    case "1":
                        ivAdd.setVisibility(View.GONE);
                        tvFollow.setText("已关注");
                        mIsFollow = true;
                        break;
                    case "3":
                        // For "3", the id and name are masked, a blacklist notice is shown whose
                        // confirm button closes the page, and the return skips filling the rest of
                        // the profile.
                        if (sweetAlertDialog != null) {
                            tvCustomId.setText("******");
                            tvNickName.setText("******");
                            sweetAlertDialog.setTitleText("你已将对方加入黑名单")
                                    .setCustomImage(R.drawable.ic_black_tip)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            finish();
                                        }
                                    })
                                    .show();
                            return;
                        }
                        break;
                    default:
                        ivAdd.setVisibility(View.VISIBLE);
                        ivAdd.setImageResource(R.drawable.ic_add_follow);
                        tvFollow.setText("关注");
                        mIsFollow = false;
                        break;
                }
                // Stored before the banner is set, because setBannerData falls back to this
                // object's head URL when the album is empty.
                baseInfo = pageData.getBaseInfo();
                if (baseInfo != null) {
                    photoUrls = baseInfo.getPhotoUrls();
                    if (photoUrls != null) {
                        setBannerData(photoUrls.getImgUrls());
                    } else {
                        setBannerData(null);
                    }

                    GlideUtils.loadImage(App.getContext(), ivHomePageAvatar, baseInfo.getHeadUrl(), R.drawable.sp_circle_iv_bg);
                    // A locally saved remark for this id takes priority over the server nickname
                    // on screen.
                    String remark = RemarkDaoManager.getInstance().queryRemarkById(customerId);
                    if (TextUtils.isEmpty(remark)) {
                        //如果没有备注
                        tvNickName.setText(baseInfo.getNickName());
                    } else {
                        //有备注
                        tvNickName.setText(remark);
                    }
                    // The IM user cache always gets the server nickname, not the remark. A null
                    // head URL becomes an empty string because Uri.parse does not accept null.
                    IMManager.getInstance().updateUserInfoCache(customerId, baseInfo.getNickName(), Uri.parse(baseInfo.getHeadUrl() == null ? "" : baseInfo.getHeadUrl()));

                    // sexType "0" selects the shape_nl_female_bg background and label. Any other
                    // value, null excepted, selects the male style.
                    if (baseInfo.getSexType().equals("0")) {
                        layoutAgeAndMale.setBackgroundResource(R.drawable.shape_nl_female_bg);
                        tvGender.setText("女");
                    } else {
                        //男
                        layoutAgeAndMale.setBackgroundResource(R.drawable.shape_nl_male_bg);
                        tvGender.setText("男");
                    }
                    // An empty or missing signature is replaced by the homepage_default_signature
                    // string.
                    tvSignature.setText(TextUtils.isEmpty(baseInfo.getSignature()) ? getString(R.string.homepage_default_signature) : baseInfo.getSignature());
                    tvAge.setText(String.format(Locale.CHINA, "%d 岁", baseInfo.getAge()));

                    tvCurrentCity.setText(baseInfo.getCurrentCity());
                    tvCustomId.setText(String.format(Locale.CHINA, "伊言号:%s", customerId));

                    tvPrice.setText(String.format(Locale.CHINA, "聊天价格：%d聊币/分钟", baseInfo.getVideoCollectFees()));

                    CustomerInfoDtoBean.ChatThemeBean chatTheme = baseInfo.getChatTheme();
                    // The empty hint shows when the theme object, its list or every entry is
                    // missing. Otherwise the tags replace the adapter's data.
                    if (chatTheme == null || chatTheme.getChatTheme() == null || chatTheme.getChatTheme().size() <= 0) {
                        tvChatThemeTip.setVisibility(View.VISIBLE);
                        rvChatTheme.setVisibility(View.GONE);
                    } else {
                        flowTagAdapter.setNewData(chatTheme.getChatTheme());
                        tvChatThemeTip.setVisibility(View.GONE);
                        rvChatTheme.setVisibility(View.VISIBLE);
                    }
                    // Viewing your own page hides the follow container and the bottom chat bar.
                    // Any other id shows them again, which matters after a refresh.
                    if (customerId.equals(IMManager.getInstance().getCurrentId())) {
                        //查看本人权限
                        llRelationContainer.setVisibility(View.GONE);
                        llBottomChat.setVisibility(View.GONE);
                    } else {
                        llRelationContainer.setVisibility(View.VISIBLE);
                        llBottomChat.setVisibility(View.VISIBLE);
                    }
                    if (baseInfo.isAnchorType()) {
                        tvHasAuthed.setVisibility(View.VISIBLE);
                    } else {
                        tvHasAuthed.setVisibility(View.GONE);
                    }

                    // Runs on every successful load, refreshes included, so the bottom bar slides
                    // in again each time.
                    setBottomViewAnim();

                    //获取附表信息
                    List<String> otherData1 = AppDataTools.getEmotionalData();
                    List<String> otherData2 = AppDataTools.getConstellationData();
                    List<String> otherData3 = AppDataTools.getBloodTypeListData();

                    // Without anchor details these rows are not touched and keep whatever text
                    // they already had.
                    if (baseInfo.getAnchorBaseInfoDto() != null) {
                        BaseInfo.AnchorBaseInfoDtoBean anchorBaseInfoDtoBean = baseInfo.getAnchorBaseInfoDto();
                        int emotionStatus = anchorBaseInfoDtoBean.getEmotionStatus();
                        int constellationType = anchorBaseInfoDtoBean.getConstellationType();
                        int bloodType = anchorBaseInfoDtoBean.getBloodType();
                        String character = anchorBaseInfoDtoBean.getCharacter();
                        int height = anchorBaseInfoDtoBean.getHeight();
                        int weight = anchorBaseInfoDtoBean.getWeight();

                        // A code above 0 is shifted to a 0-based index. For example, emotionStatus
                        // 2 reads otherData1.get(1), and a code of 0 or less shows an empty value.
                        tvEmotionStatus.setText(String.format(Locale.CHINA, "情感：%s", emotionStatus > 0 ? otherData1.get(emotionStatus - 1) : ""));
                        tvConstellationType.setText(String.format(Locale.CHINA, "星座：%s", constellationType > 0 ? otherData2.get(constellationType - 1) : ""));
                        tvBloodType.setText(String.format(Locale.CHINA, "血型：%s", bloodType > 0 ? otherData3.get(bloodType - 1) : ""));
                        tvCharacter.setText(String.format(Locale.CHINA, "性格：%s", character));
                        tvHeight.setText(String.format(Locale.CHINA, "身高：%d", height));
                        tvWeight.setText(String.format(Locale.CHINA, "体重：%d", weight));
                    }
                }
                tvFollowCount.setText(String.format(Locale.CHINA, "%d 关注", pageData.getFollowCount()));
                // Saved so that follow and unfollow can adjust it. For example, 10 becomes 11
                // after a follow.
                fanCount = pageData.getFanCount();
                tvFansCount.setText(String.format(Locale.CHINA, "%d 粉丝", fanCount));

                //礼物数量
                GiftInfo giftInfo = pageData.getGiftInfo();
                if (giftInfo != null) {
                    tvRecGift.setText(String.format(Locale.CHINA, "收到的礼物（%d）", giftInfo.getReceiveGiftCount()));
                    tvSendGift.setText(String.format(Locale.CHINA, "送出的礼物（%d）", giftInfo.getSendGiftCount()));

                    // Gifts are hidden when privateStatus is 1 and the viewer is someone else. The
                    // header then drops its count and a privacy tip replaces the list.
                    if (giftInfo.getReceiveGifts() != null && giftInfo.getReceiveGifts().size() > 0) {
                        if (baseInfo.getPrivateStatus() == 1 && !customerId.equals(UserCacheManager.getCurrentUserId())) {
                            tvRecTip.setVisibility(View.VISIBLE);
                            rlReceiveGift.setVisibility(View.GONE);
                            tvRecTip.setText("TA开启了隐私保护，隐藏了礼物");
                            tvRecGift.setText("收到的礼物");
                        } else {
                            receiveGiftHorizontalAdapter.setNewData(giftInfo.getReceiveGifts());
                            tvRecTip.setVisibility(View.GONE);
                            rlReceiveGift.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // With no received gifts, the tip replaces the list row. The send section
                        // below follows the same rules.
                        tvRecTip.setVisibility(View.VISIBLE);
                        rlReceiveGift.setVisibility(View.GONE);
                    }

                    if (giftInfo.getSendGift() != null && giftInfo.getSendGift().size() > 0) {
                        if (baseInfo.getPrivateStatus() == 1 && !customerId.equals(UserCacheManager.getCurrentUserId())) {
                            tvSendTip.setVisibility(View.VISIBLE);
                            rlSendGift.setVisibility(View.GONE);
                            tvSendTip.setText("TA开启了隐私保护，隐藏了礼物");
                            tvSendGift.setText("送出的礼物");
                        } else {
                            sendGiftHorizontalAdapter.setNewData(giftInfo.getSendGift());
                            tvSendTip.setVisibility(View.GONE);
                            rlSendGift.setVisibility(View.VISIBLE);
                        }

                    } else {
                        tvSendTip.setVisibility(View.VISIBLE);
                        rlSendGift.setVisibility(View.GONE);
                    }

                } else {
                    // Without gift info only the tips are shown. The list rows keep their previous
                    // visibility.
                    tvRecTip.setVisibility(View.VISIBLE);
                    tvSendTip.setVisibility(View.VISIBLE);
                }

                //动态
                tvDynamic.setText(String.format(Locale.CHINA, "动态（%d）", pageData.getDynamicCount()));
                NewDynamic newDynamic = pageData.getNewDynamic();
                // A missing dynamic, or one without text, hides the preview and shows the empty
                // tip, even when the count above is not zero.
                if (newDynamic == null || TextUtils.isEmpty(newDynamic.getText())) {
                    rlHasDynamic.setVisibility(View.GONE);
                    tvTrendTip.setVisibility(View.VISIBLE);

                } else {
                    rlHasDynamic.setVisibility(View.VISIBLE);
                    tvTrendTip.setVisibility(View.GONE);
                    GlideUtils.loadRoundImage(App.getContext(), ivTrendAvatar,
                            newDynamic.getImgUrl(), R.drawable.sp_circle_iv_bg);
                    tvTrendContent.setText(newDynamic.getText());
                    try {
                        // If the create time cannot be parsed, the exception is printed and the
                        // time view keeps its old text.
                        tvTrendTime.setText(DynamicDateUtils.getCircleToDate(newDynamic.getCreateTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }


                VisitList visitList = pageData.getVisitList();
                // Without a visit list, the adapter keeps whatever it showed before.
                if (visitList != null) {
                    visitedListAdapter.setNewData(visitList.getImgUrls());
                }


            } catch (Exception e) {
                // Any exception during the fill is printed, and the remaining sections are left as
                // they were.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showRechargeDialog() {
        //显示余额不足提示并跳转到充值页面
        SweetAlertDialog errorDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        errorDialog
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
    public void showChatInfo(ChatInfo chatInfo) {
        // Opens the private chat after checking the freeze state in the chat info response.
        // Without ext info, nothing happens.
        if (chatInfo != null) {
            ChatInfo.ExtInfoDtoBean extInfoDto = chatInfo.getExtInfoDto();
            ChatInfo.CustomerCommonViewDtoBean commonViewDto = chatInfo.getCustomerCommonViewDto();
            if (extInfoDto != null) {
                String processType = extInfoDto.getProcessType();
                String freezeMsg = extInfoDto.getFreezeMsg();
                long freezeTimestamp = extInfoDto.getFreezeTimestamp();
                // A non-empty freeze message blocks the chat. Only the message is shown to the
                // user.
                if (!TextUtils.isEmpty(freezeMsg)) {
                    showToast(freezeMsg);
                    return;
                }
                // For processType "2", private history with this user up to freezeTimestamp is
                // cleared first. The chat opens in both the success and error callbacks, so a
                // failed clear does not block it.
                if (processType.equals("2") || (freezeMsg != null && freezeMsg.contains("违规"))) {
                    //清除历史消息
                    RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE, customerId, freezeTimestamp, false, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            //跳转聊天
                            if (commonViewDto != null) {
                                // The chat opens when either the id or the nickname is non-empty.
                                // The nickname comes from the chat info response, not from this
                                // page.
                                if (!TextUtils.isEmpty(customerId) || !TextUtils.isEmpty(commonViewDto.getNickName())) {
                                    RongIM.getInstance().startPrivateChat(HomePageActivity.this, customerId, commonViewDto.getNickName());
                                }
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            if (!TextUtils.isEmpty(errorCode.getMessage())) {
                                showToast(errorCode.getMessage());
                                LogUtils.d(errorCode.getMessage() + "--errorCode" + errorCode.getValue());

                            }
                            if (commonViewDto != null) {
                                if (!TextUtils.isEmpty(customerId) || !TextUtils.isEmpty(commonViewDto.getNickName())) {
                                    RongIM.getInstance().startPrivateChat(HomePageActivity.this, customerId, commonViewDto.getNickName());
                                }
                            }
                        }
                    });

                } else {
                    //跳转聊天
                    if (commonViewDto != null) {
                        if (!TextUtils.isEmpty(customerId) || !TextUtils.isEmpty(commonViewDto.getNickName())) {
                            RongIM.getInstance().startPrivateChat(HomePageActivity.this, customerId, commonViewDto.getNickName());
                        }

                    }

                }
            }
        }
    }

    @Override
    public void showDiamondConfig(DiamondConfigBean configBean) {
        if (configBean != null) {
            // Recharge opens the web page at czUrl. An empty URL only shows a toast, and a null
            // config does nothing.
            if (!TextUtils.isEmpty(configBean.getCzUrl())) {
                X5WebActivity.startActivity(this, configBean.getCzUrl(), "购买聊币", true);
            } else {
                showToast("无法充值,请联系客服");
            }
        }

    }

    /**
     * Shared by both follow callbacks. It keeps mIsFollow and the button in step without reloading
     * the page.
     */
    private void setFollow(boolean isFollow) {
        mIsFollow = isFollow;
        if (isFollow) {
            ivAdd.setVisibility(View.GONE);
            tvFollow.setText("已关注");
        } else {
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setImageResource(R.drawable.ic_add_follow);
            tvFollow.setText("关注");
            mIsFollow = false;
        }
    }

    @Override
    public void cancelFollowSuccess() {
        setFollow(false);
        // Pre-decrement updates the field and the text together. For example, 10 fans shows "9
        // 粉丝".
        tvFansCount.setText(String.format(Locale.CHINA, "%d 粉丝", --fanCount));
    }

    @Override
    public void addFollowSuccess() {
        setFollow(true);
        tvFansCount.setText(String.format(Locale.CHINA, "%d 粉丝", ++fanCount));
    }

    @Override
    public void addBlackListSuccess() {
        //关闭当前页面
        showToast("加入黑名单成功");
        // Closes the page right after the toast, so the blacklisted profile is not left on screen.
        finish();

    }

    @Override
    public void showAccountInfo(AccountInfo accountInfo) {
        if (accountInfo != null) {
            // An open dialog only gets the new balance. This is the path taken when
            // sendGiftSuccess reloads the account after an ordinary gift.
            if (giftDialog != null && giftDialog.getDialog() != null && giftDialog.getDialog().isShowing()) {
                // 已显示时只刷新余额
                giftDialog.setBalanceMoney(StringFormat.twoDecimalFormat(accountInfo.getTotalSum()));
            } else {
                giftDialog = new GiftDialog();
                giftDialog.setBalanceMoney(StringFormat.twoDecimalFormat(accountInfo.getTotalSum()));
                giftDialog.show(getSupportFragmentManager(), "GiftDialog");
                giftDialog.setOnGiftItemListener(new GiftDialog.OnGiftItemListener() {
                    @Override
                    public void onItemGift(List<GiftModel> giftModels, int current) {
                        // current indexes the gift list the dialog passed in. All four values come
                        // from that one entry.
                        final int giftId = giftModels.get(current).getId();
                        String giftImg = giftModels.get(current).getImage();
                        String giftName = giftModels.get(current).getName();
                        String giftPrice = giftModels.get(current).getPrice();
                        // A gift without an image or name cannot be confirmed, so the tap is
                        // ignored.
                        if ((!TextUtils.isEmpty(giftImg)) && (!TextUtils.isEmpty(giftName))) {
                            // A confirm dialog still showing is closed before it is reused for the
                            // new gift.
                            if (confirmSendGiftDialog != null && confirmSendGiftDialog.isShowing()) {
                                confirmSendGiftDialog.dismiss();
                            }
                            if (confirmSendGiftDialog == null) {
                                confirmSendGiftDialog = new ConfirmSendGiftDialog(HomePageActivity.this);
                            }
                            confirmSendGiftDialog.setGift(giftImg, giftName, giftPrice);
                            // The listener is replaced on every pick, so OK always sends the
                            // giftId captured for the latest pick.
                            confirmSendGiftDialog.setOnOkListener(new ConfirmSendGiftDialog.OnOkListener() {
                                @Override
                                public void onOk() {
                                    confirmSendGiftDialog.dismiss();
                                    // Cleared so that sendGiftSuccess reloads the balance after an
                                    // ordinary gift.
                                    isGuardian = false;
                                    mPresenter.sendGift(giftId, customerId);
                                }
                            });
                            confirmSendGiftDialog.show();
                        }
                    }

                    @Override
                    public void onRecharge() {
                        // The gift dialog is closed before the recharge page is fetched, so it is
                        // not shown over the web page.
                        if (giftDialog != null) {
                            giftDialog.dismiss();
                        }
                        mPresenter.getDiamondConfig();
                    }

                });
            }
        }

    }


    @Override
    public void sendGiftSuccess(SendGiftResult giftResult) {
        // A null result gets no toast and no balance reload.
        if (giftResult == null) return;
        showToast("赠送成功");
        // After a guard gift the balance is not reloaded. For ordinary gifts, reloading account
        // info refreshes the balance in the gift dialog that is already open. An ordinary gift
        // clears isGuardian again.
        if (!isGuardian) {
            mPresenter.getAccountInfo();
        }

    }


    private void setBannerData(List<String> bannerData) {
        // Built from scratch on each load and captured by the click listener below, so taps always
        // use the current list.
        List<String> newPhotos = new ArrayList<>();
        if (bannerData == null || bannerData.size() == 0) {
            if (baseInfo != null) {
                // With no album the banner shows the head URL alone. If baseInfo is null too, the
                // banner gets an empty list.
                newPhotos.add(baseInfo.getHeadUrl());
            }
        } else {
            newPhotos.clear();
            newPhotos.addAll(bannerData);
        }
        // Every call reconfigures the banner. Images change every 3000 ms, and the indicator is
        // centered.
        banner.setImageLoader(new HomePageImageLoader());
        banner.setImages(newPhotos);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(HomePageActivity.this, PhotoViewActivity.class);
                // The tapped position becomes the start index, so the viewer opens on the photo
                // that was tapped.
                intent.putExtra("0x001", position);
                intent.putStringArrayListExtra("0x002", (ArrayList<String>) newPhotos);
                startActivity(intent);
            }
        });
        // start() applies the settings above, so it must come after all the setters.
        banner.start();
    }


    @Override
    public void onStart() {
        // Autoplay runs only while the screen is visible. onStop pauses it.
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    private void setBottomViewAnim() {
        // One spring is chained per child of the bottom bar. Each spring's value drives that
        // child's vertical translation.
        SpringChain springChain = SpringChain.create();
        int childCount = llBottomChat.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = llBottomChat.getChildAt(i);
            springChain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    view.setTranslationY((float) spring.getCurrentValue());
                }
            });
        }
        List<Spring> allSprings = springChain.getAllSprings();

        for (int i = 0; i < allSprings.size(); i++) {
            Spring spring = allSprings.get(i);
            // Each child starts 500 pixels below its resting place.
            spring.setCurrentValue(500);
        }
        if (allSprings.size() > 0) {
            // Driving spring 0 to 0 moves the first child, and the chain pulls the others after it
            // in order. The size check skips this when the bar has no children.
            springChain.setControlSpringIndex(0).getControlSpring().setEndValue(0);
        }

    }


    /**
     * Each platform option checks that its app is installed before sharing. The WeChat Moments
     * option checks WEIXIN and QZone checks QQ.
     */
    private void openShareDialog(final String shareUrl, final String title, final String description, final String thumbnailUrl) {
        CommonShareDialog commonShareDialog = new CommonShareDialog(this);
        commonShareDialog.show();
        commonShareDialog.setItemClickListener(new CommonShareDialog.OnItemClickListener() {
            @Override
            public void weixin() {
                if (umShareAPI.isInstall(HomePageActivity.this, SHARE_MEDIA.WEIXIN)) {
                    sharePlatform(shareUrl, title, description, thumbnailUrl, SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showShortSafe("未安装微信，请安装后重试");
                }
            }

            @Override
            public void weixin_circle() {
                if (umShareAPI.isInstall(HomePageActivity.this, SHARE_MEDIA.WEIXIN)) {
                    sharePlatform(shareUrl, title, description, thumbnailUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.showShortSafe("未安装微信，请安装后重试");
                }
            }

            @Override
            public void qq() {
                if (umShareAPI.isInstall(HomePageActivity.this, SHARE_MEDIA.QQ)) {
                    sharePlatform(shareUrl, title, description, thumbnailUrl, SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showShortSafe("未安装QQ，请安装后重试");
                }
            }

            @Override
            public void qzone() {
                if (umShareAPI.isInstall(HomePageActivity.this, SHARE_MEDIA.QQ)) {
                    sharePlatform(shareUrl, title, description, thumbnailUrl, SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.showShortSafe("未安装QQ，请安装后重试");
                }
            }

            @Override
            public void weibo() {
                if (umShareAPI.isInstall(HomePageActivity.this, SHARE_MEDIA.SINA)) {
                    sharePlatform(shareUrl, title, description, thumbnailUrl, SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.showShortSafe("未安装微博，请安装后重试");
                }
            }

            // The link option only shows a toast. No URL is copied here.
            @Override
            public void link() {
                ToastUtils.showShortSafe("复制链接");
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void sharePlatform(final String shareUrl, final String title, final String description, final String thumbnailUrl, final SHARE_MEDIA platform) {
        // All platforms share the same web page, with the app logo as the fallback image and
        // shareSuccessCallback for the result.
        ShareUtils.shareWeb(this, shareUrl, title, description, thumbnailUrl, R.mipmap.ic_logo, platform, shareSuccessCallback);
    }

    @Override
    protected boolean useEventBus() {
        // Returning true turns on EventBus delivery, which onEventRechargeSuccess relies on.
        return true;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRechargeSuccess(RechargeSuccessEvent event) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result forwarded to finish the share flows it launched from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
            sweetAlertDialog = null;
        }
    }


}
