/*
 * Shows the current user's id, the cumulative invite reward and the list of invited users, and
 * lets the user share an invite link or poster. initData asks the presenter for the list and the
 * invite info; the presenter answers through showInviteList and resultInviteInfo, and the second
 * stores the info that the reward-rule button needs. The link and poster buttons both request a
 * share URL with the flag "link" or "poster", and resultShareUrl uses that flag to open a platform
 * dialog or the poster screen. The share SDK instance is fetched in initView, given activity
 * results and released in onDestroy.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.basic.baselibs.utils.StatusBarUtil;
import com.basic.baselibs.utils.StringFormat;
import com.basic.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.InviteInfo;
import com.belledex.data.entity.InvitedListBean;
import com.belledex.data.entity.ShareUrlBean;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.InviteShareContract;
import com.belledex.mvp.presenter.InviteSharePresenter;
import com.belledex.ui.adapter.InviteShareAdapter;
import com.belledex.utils.ClipeBoardUtil;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.ShareUtils;
import com.belledex.widget.dialog.CommonShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 1、邀请分享 2、邀请列表
 */
public class InviteShareActivity extends BaseMvpActivity<InviteSharePresenter> implements InviteShareContract.View {
    @BindView(R.id.tv_custom_id)
    TextView tvCustomId;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_share_link)
    TextView tvShareLink;
    @BindView(R.id.tv_accumulated_rewards)
    TextView tvAccumulatedRewards;
    @BindView(R.id.rlv_invite_list)
    RecyclerView rlvInviteList;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_reward_intro)
    TextView tvRewardIntro;
    @BindView(R.id.tv_share_poster)
    TextView tvSharePoster;
    /**
     * Set in initView and used only to check whether a platform's app is installed before sharing
     * to it.
     */
    private UMShareAPI umShareAPI;
    /**
     * Empty-state view handed to the adapter when the list result is null or has no items.
     */
    private View notDataView;
    private InviteShareAdapter inviteShareAdapter;

    /**
     * Passed with every platform share; only a success shows a toast, and a return from the
     * platform is ignored.
     */
    private ShareUtils.ShareSuccessCallback shareSuccessCallback = new ShareUtils.ShareSuccessCallback() {
        @Override
        public void onShareSuccess(SHARE_MEDIA share_media) {
            showToast("分享成功");
        }

        @Override
        public void onShareReturn(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * Stays null until resultInviteInfo gets a non-null result, so before then tapping the reward
     * rules does nothing.
     */
    private InviteInfo inviteInfo;

    @Override
    protected InviteSharePresenter createPresenter() {
        return new InviteSharePresenter();
    }

    @Override
    public void showError(String errorMsg) {
       showToast(errorMsg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_list;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setPaddingSmart(this, ivBack);
        StatusBarUtil.setPaddingSmart(this, tvRewardIntro);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        umShareAPI = UMShareAPI.get(App.getContext());

        inviteShareAdapter = new InviteShareAdapter(R.layout.item_invite_list);
        // The list's parent is given only for layout parameters; with attachToRoot false the view
        // is not added there, and the adapter shows it later as its empty view.
        notDataView = getLayoutInflater().inflate(R.layout.layout_invite_empty_view, (ViewGroup) rlvInviteList.getParent(), false);

        rlvInviteList.setLayoutManager(new LinearLayoutManager(this));
        rlvInviteList.setNestedScrollingEnabled(false);
        rlvInviteList.setAdapter(inviteShareAdapter);

        inviteShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's customer id is sent to HomePageActivity under the key
                // "home_customerId".
                InvitedListBean.InvitedItem invitedItem = (InvitedListBean.InvitedItem) adapter.getData().get(position);
                String customerId = invitedItem.getCustomerId();

                Intent intent = new Intent(InviteShareActivity.this, HomePageActivity.class);
                intent.putExtra("home_customerId", customerId);
                startActivity(intent);
            }
        });

        // The copy button reads the id back from this TextView, so an empty cached id means
        // nothing is copied.
        tvCustomId.setText(UserCacheManager.getCurrentUserId());

        tvCopy.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                String customId = tvCustomId.getText().toString();
                if (!TextUtils.isEmpty(customId)) {
                    ClipeBoardUtil.setClipeBoardContent(App.getContext(), customId);
                }
            }
        });

        tvShareLink.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The flag is echoed back in resultShareUrl; "link" selects the platform dialog.
                mPresenter.getShareUrl("link");
            }
        });

        tvRewardIntro.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Both a loaded info object and a non-empty rule URL are needed before the web
                // page opens.
                if (inviteInfo != null) {
                    String rewardRuleUrl = inviteInfo.getRewardRuleUrl();
                    if (!TextUtils.isEmpty(rewardRuleUrl)) {
                        X5WebActivity.startActivity(InviteShareActivity.this,
                                inviteInfo.getRewardRuleUrl(), "奖励规则", true);
                    }
                }
            }
        });

        tvSharePoster.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Any flag other than "link" makes resultShareUrl open the poster screen.
                mPresenter.getShareUrl("poster");
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // Two separate requests; nothing here depends on which result comes back first.
        mPresenter.getInviteList();
        mPresenter.getInviteInfo();
    }

    @Override
    public void showInviteList(InvitedListBean invitedListBean) {
        // A null result and an empty item list both show the empty view; only a non-empty list
        // replaces the adapter's data.
        if (invitedListBean != null) {
            List<InvitedListBean.InvitedItem> myInvitedItemList = invitedListBean.getMyInvitedItemList();
            if (myInvitedItemList != null && myInvitedItemList.size() > 0) {
                inviteShareAdapter.setNewData(myInvitedItemList);
            } else {
                inviteShareAdapter.setEmptyView(notDataView);
            }
        } else {
            inviteShareAdapter.setEmptyView(notDataView);
        }
    }

    @Override
    public void resultShareUrl(String flag, ShareUrlBean shareUrlBean) {
        // A null result is ignored without a message, while an empty URL shows a failure toast;
        // both stop before any share UI appears.
        if (shareUrlBean == null) {
            return;
        }
        String shareUrl = shareUrlBean.getShareUrl();
        String title;

        if (TextUtils.isEmpty(shareUrl)) {
            showToast("分享链接获取失败");
            return;
        }

        // Missing title and content fall back to fixed text, so the dialog always has non-empty
        // strings to share.
        if (TextUtils.isEmpty(shareUrlBean.getTitle())) {
            title = "视频聊天也能轻松赚钱";
        } else {
            title = shareUrlBean.getTitle();
        }

        String content;
        if (TextUtils.isEmpty(shareUrlBean.getContent())) {
            content = "视频交友，时尚男女交友新方式！";
        } else {
            content = shareUrlBean.getContent();
        }

        // The flag must be non-null here. The poster path passes only the URL, so the title and
        // content built above are used only by the link dialog.
        if (flag.equals("link")) {
            openShareDialog(shareUrlBean.getShareUrl(), title, content, shareUrlBean.getShareImageUrl());
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("shareUrl", shareUrlBean.getShareUrl());
            startActivity(PosterShareActivity.class, bundle);
        }
    }

    @Override
    public void resultInviteInfo(InviteInfo inviteInfo) {
        if (inviteInfo != null) {
            // Stored only for a non-null result, so a null response keeps any info received
            // earlier.
            this.inviteInfo = inviteInfo;
            // The cumulative amount is converted to a Double and formatted for display.
            tvAccumulatedRewards.setText(StringFormat.doubleFormat(Double.valueOf(inviteInfo.getCumulativeMoney())));
        }
    }

    /**
     * Each platform button checks that its app is installed before sharing, and shows a toast if
     * it is not. WEIXIN_CIRCLE is gated on the WEIXIN check and QZONE on the QQ check, so each of
     * these two is tested against its parent app.
     */
    private void openShareDialog(String shareUrl, String title, String desc, String imageUrl) {
        final CommonShareDialog shareDialog = new CommonShareDialog(this);
        shareDialog.show();
        shareDialog.setItemClickListener(new CommonShareDialog.OnItemClickListener() {
            @Override
            public void weixin() {
                if (umShareAPI.isInstall(InviteShareActivity.this, SHARE_MEDIA.WEIXIN)) {
                    sharePlatform(shareUrl, title, desc, imageUrl, SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showShortSafe("未安装微信，请安装后重试");
                }
            }

            @Override
            public void weixin_circle() {
                if (umShareAPI.isInstall(InviteShareActivity.this, SHARE_MEDIA.WEIXIN)) {
                    sharePlatform(shareUrl, title, desc, imageUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.showShortSafe("未安装微信，请安装后重试");
                }
            }

            @Override
            public void qq() {
                if (umShareAPI.isInstall(InviteShareActivity.this, SHARE_MEDIA.QQ)) {
                    sharePlatform(shareUrl, title, desc, imageUrl, SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showShortSafe("未安装QQ，请安装后重试");
                }
            }

            @Override
            public void qzone() {
                if (umShareAPI.isInstall(InviteShareActivity.this, SHARE_MEDIA.QQ)) {
                    sharePlatform(shareUrl, title, desc, imageUrl, SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.showShortSafe("未安装QQ，请安装后重试");
                }
            }

            @Override
            public void weibo() {
                if (umShareAPI.isInstall(InviteShareActivity.this, SHARE_MEDIA.SINA)) {
                    sharePlatform(shareUrl, title, desc, imageUrl, SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.showShortSafe("未安装微博，请安装后重试");
                }
            }

            @Override
            public void link() {
                // Copying the link needs no installed app; it puts the share URL on the clipboard.
                ToastUtils.showShortSafe("复制链接");
                ClipeBoardUtil.setClipeBoardContent(App.getContext(), shareUrl);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void sharePlatform(String url, String title, String desc, String icon, SHARE_MEDIA shareMedia) {
        // Every platform shares the same web page with the same success callback; only the target
        // platform differs between calls.
        ShareUtils.shareWeb(this, url, title, desc, icon, R.mipmap.ic_logo_web, shareMedia, shareSuccessCallback);
    }

    @Override
    public void shareError(String msg) {

    }

    @Override
    public void shareSuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can finish flows that return through a platform app it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's resources held for this activity once the screen is destroyed.
        UMShareAPI.get(this).release();
    }
}
