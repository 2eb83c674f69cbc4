/*
 * Runs a once-per-day share task and keeps its button state in shared preferences under the
 * "Today" key as a day of the month. initView records today's day, and initListener compares it
 * with the saved day to enable or disable the button. A click asks the presenter for a share URL
 * of type "link", which comes back through resultShareUrl and opens the share dialog. A platform
 * choice goes through sharePlatform to ShareUtils, whose success callback reports to the
 * presenter. The reply is handled by shareSuccess or shareError, and both save today's day and
 * lock the button.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.basic.baselibs.utils.ToastUtils;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.InviteInfo;
import com.belledex.data.entity.InvitedListBean;
import com.belledex.data.entity.ShareUrlBean;
import com.belledex.mvp.contract.InviteShareContract;
import com.belledex.mvp.presenter.InviteSharePresenter;
import com.belledex.utils.ClipeBoardUtil;
import com.belledex.utils.SPUtils;
import com.belledex.utils.ShareUtils;
import com.belledex.widget.dialog.CommonShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 每日任务
 */
public class DailyTaskActivity extends BaseMvpActivity<InviteSharePresenter> implements InviteShareContract.View {
    /**
     * The label and enabled state show whether today's share is done;
     * DailyTaskActivity_ViewBinding assigns this field.
     */
    @BindView(R.id.btn_share_state)
    Button btnShareState;

    /**
     * Share SDK handle set in initView; the dialog uses it to check whether a target app is
     * installed.
     */
    private UMShareAPI umShareAPI;
    /**
     * Both fields hold a day of the month (1 to 31), not a full date: saveDay comes from
     * preferences and currentDay from the clock in initView.
     */
    private int saveDay;        //保存的日期
    private int currentDay;     //当前日期

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_task;
    }

    @Override
    protected InviteSharePresenter createPresenter() {
        return new InviteSharePresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("每日任务");

        // Time.monthDay is the day of the month in the local time zone, for example 17 on the
        // 17th; month and year are not kept.
        Time time = new Time();
        time.setToNow();
        currentDay = time.monthDay;
        umShareAPI = UMShareAPI.get(App.getContext());
    }

    @Override
    protected void initListener() {
        // The stored default 0 never equals a day of the month, so a user who has never shared
        // sees an enabled button. currentDay must already be set by initView, or it is also 0 and
        // the button starts disabled. Example: saved 17 and today 17 gives disabled, while saved
        // 16 gives enabled.
        if ((saveDay = (int) SPUtils.get(App.getContext(), "Today", 0)) != currentDay) {
            btnShareState.setText("分享");
            btnShareState.setEnabled(true);
        } else {
            btnShareState.setText("已分享");
            btnShareState.setEnabled(false);
        }

        btnShareState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only requests the URL; the dialog opens later, when resultShareUrl receives
                // this same "link" type.
                mPresenter.getShareUrl("link");
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's resources for this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * Builds the share dialog for one fetched URL. Each platform item first checks that the needed
     * app is installed, and shows a toast instead of sharing if it is not.
     */
    private void openShareDialog(final String shareUrl, final String title, final String description, final String imageUrl) {
        CommonShareDialog dialog = new CommonShareDialog(this);
        dialog.show();

        dialog.setItemClickListener(new CommonShareDialog.OnItemClickListener() {
            @Override
            public void weixin() {
                if (umShareAPI.isInstall(DailyTaskActivity.this, SHARE_MEDIA.WEIXIN)) {
                    sharePlatform(shareUrl, title, description, imageUrl, SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showShortSafe("未安装微信，请安装后重试");
                }
            }

            @Override
            public void weixin_circle() {
                // The install check uses WEIXIN while the share target is WEIXIN_CIRCLE.
                if (umShareAPI.isInstall(DailyTaskActivity.this, SHARE_MEDIA.WEIXIN)) {
                    sharePlatform(shareUrl, title, description, imageUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.showShortSafe("未安装微信，请安装后重试");
                }
            }

            @Override
            public void qq() {
                if (umShareAPI.isInstall(DailyTaskActivity.this, SHARE_MEDIA.QQ)) {
                    sharePlatform(shareUrl, title, description, imageUrl, SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showShortSafe("未安装QQ，请安装后重试");
                }
            }

            @Override
            public void qzone() {
                // The install check uses QQ while the share target is QZONE.
                if (umShareAPI.isInstall(DailyTaskActivity.this, SHARE_MEDIA.QQ)) {
                    sharePlatform(shareUrl, title, description, imageUrl, SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.showShortSafe("未安装QQ，请安装后重试");
                }
            }

            @Override
            public void weibo() {
                if (umShareAPI.isInstall(DailyTaskActivity.this, SHARE_MEDIA.SINA)) {
                    sharePlatform(shareUrl, title, description, imageUrl, SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.showShortSafe("未安装微博，请安装后重试");
                }
            }

            @Override
            public void link() {
                // Copying the link does not go through sharePlatform, so it never reaches the
                // success callback and never marks the task done.
                ToastUtils.showShortSafe("复制链接");
                ClipeBoardUtil.setClipeBoardContent( App.getContext(), shareUrl);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void resultShareUrl(String shareType, ShareUrlBean data) {
        // A null answer is dropped without a message, and an empty URL shows a toast. A missing
        // title or content falls back to built-in texts.
        if (data == null)
            return;
        if (TextUtils.isEmpty(data.getShareUrl())) {
            showToast("分享链接获取失败");
            return;
        }
        String title = TextUtils.isEmpty(data.getTitle()) ? "视频聊天也能轻松赚钱" : data.getTitle();
        String description = TextUtils.isEmpty(data.getContent()) ? "视频交友，时尚男女交友新方式！" : data.getContent();
        // Only the "link" type opens the dialog; any other type is ignored here.
        if (shareType.equals("link")) {
            openShareDialog(data.getShareUrl(), title, description, data.getShareImageUrl());
        }
    }

    /**
     * Every platform share passes this callback to ShareUtils. A successful share is reported to
     * the presenter, and return events are ignored.
     */
    private ShareUtils.ShareSuccessCallback shareSuccessCallback = new ShareUtils.ShareSuccessCallback() {
        @Override
        public void onShareSuccess(SHARE_MEDIA type) {
            mPresenter.shareSuccess();
        }

        @Override
        public void onShareReturn(SHARE_MEDIA type, int i) {
        }
    };

    /**
     * 跳转到第三方app分享
     *
     * @param shareUrl
     * @param title
     * @param description
     * @param imageUrl
     * @param share_media
     */
    private void sharePlatform(String shareUrl, String title, String description, String imageUrl, SHARE_MEDIA share_media) {
        // Hands the page URL, texts, image URL, the app logo resource and the chosen platform to
        // ShareUtils, together with shareSuccessCallback.
        ShareUtils.shareWeb(DailyTaskActivity.this, shareUrl, title, description, imageUrl, R.mipmap.ic_logo_web, share_media, shareSuccessCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the platform app to the share SDK so that its callbacks, and with
        // them shareSuccessCallback, can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void shareSuccess() {
        showToast("分享成功");
        // Saving currentDay makes initListener disable the button on any later opening on the same
        // day of the month.
        SPUtils.put(App.getContext(), "Today", currentDay);
        btnShareState.setText("已分享");
        btnShareState.setEnabled(false);
    }

    @Override
    public void resultInviteInfo(InviteInfo data) {

    }

    @Override
    public void shareError(String messsage) {
        showToast(messsage);
        // The error path also saves the day and locks the button, exactly as shareSuccess does.
        SPUtils.put(App.getContext(), "Today", currentDay);
        btnShareState.setText("已分享");
        btnShareState.setEnabled(false);
    }

    @Override
    public void showInviteList(InvitedListBean bean) {

    }
}
