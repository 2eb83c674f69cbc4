/*
 * Runs the app's main screen. A CommonTabLayout of five tabs switches between fragments that are
 * created on first use and then hidden rather than replaced, so each tab keeps its state. initData
 * fires the start-up requests through MainPresenter, and the answers come back through the
 * MainContract.View callbacks below. Those callbacks update the phone-binding banner, show the
 * minor-mode or upgrade dialogs, cache the config and repost badge counts as sticky RxBus events.
 * Greeting takes two steps: requestSayContent records the sex and fetches candidates, then
 * showSayContent builds a single-choice dialog whose send button calls the presenter method for
 * that sex.
 */
package com.belledex.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.basic.baselibs.app.AppManager;
import com.basic.baselibs.net.event.OfflineEvent;
import com.basic.baselibs.rx.RxBus;
import com.basic.baselibs.utils.AppUtils;
import com.basic.baselibs.utils.LogUtils;
import com.belledex.R;
import com.belledex.amap.LocationTask;
import com.belledex.amap.OnLocationGetListener;
import com.belledex.amap.PositionEntity;
import com.belledex.app.App;
import com.belledex.app.AppConstant;
import com.belledex.app.AppKey;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.AppVersion;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.entity.InitConfigBean;
import com.belledex.data.entity.JuvenileStatusBean;
import com.belledex.data.entity.NewDynamicCount;
import com.belledex.data.entity.NewVisitCount;
import com.belledex.data.entity.SayContent;
import com.belledex.data.entity.TabEntity;
import com.belledex.data.entity.VerificationPhoneStatus;
import com.belledex.data.entity.req.SayHelloReq;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.event.NewDynamicCountEvent;
import com.belledex.event.UnReadVisitedEvent;
import com.belledex.event.VerifyPhoneSuccessEvent;
import com.belledex.mvp.contract.MainContract;
import com.belledex.mvp.presenter.MainPresenter;
import com.belledex.ui.fragment.HomeFragment;
import com.belledex.ui.fragment.MessageFragment;
import com.belledex.ui.fragment.MineFragment;
import com.belledex.ui.fragment.RankFragment;
import com.belledex.ui.fragment.VideoFragment;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.PhoneInfoUtils;
import com.belledex.utils.SPUtils;
import com.belledex.widget.ChildClickableLinearLayout;
import com.belledex.widget.dialog.MinorProtectDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hailong.appupdate.AppUpdateManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Main screen: hosts the five top-level tabs in fl_container and runs the start-up sync (IM
 * connect, config, minor mode, counts, upgrade, phone check, own profile, current city). A new
 * user (extra "newUserSex") is offered the one-click greeting right away; view_float offers it
 * any time.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View {

    /**
     * Titles and icons are parallel arrays indexed by tab position. The same index picks the class
     * in createTabFragment and forms the fragment tag, so all three must keep one order.
     */
    private static final String[] TAB_TITLES = {"首页", "视频", "排行", "消息", "我的"};
    private static final int[] TAB_ICONS = {R.drawable.ic_action_small, R.drawable.ic_video_small,
            R.drawable.ic_top_small, R.drawable.ic_chat_small, R.drawable.ic_settings_small};
    /**
     * Tab index is appended to this prefix, for example main_tab_3 for the fourth tab, and
     * initView uses that tag to find fragments the FragmentManager restored.
     */
    private static final String TAG_TAB = "main_tab_";

    @BindView(R.id.home_bind_phone_btn)
    TextView homeBindPhoneBtn;
    @BindView(R.id.home_bind_phone_close_btn)
    ImageView homeBindPhoneCloseBtn;
    @BindView(R.id.home_bind_phone_layout)
    FrameLayout homeBindPhoneLayout;
    @BindView(R.id.view_float)
    ChildClickableLinearLayout viewFloat;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * Each slot stays null until its tab is first shown or a restored fragment is found under its
     * tag.
     */
    private final Fragment[] mFragments = new Fragment[TAB_TITLES.length];
    /**
     * Starts at -1 so that the first switchTab call never takes the early return and always adds
     * or shows a fragment.
     */
    private int mCurrentTab = -1;
    /** Tab asked for by the starter ("tabIndex"; X5WebActivity asks for 2, the rank tab). */
    private int mTabIndex;
    /** "0" female / "1" male, passed by InitInfoActivity for a user who just finished sign-up. */
    private String mNewUserSex;
    /** Sex whose greeting endpoints the open greeting dialog uses. */
    private String mSayHelloSex;
    private MinorProtectDialog mMinorDialog;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void getIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra gives tab 0, and switchTab resets out-of-range values to 0.
        mTabIndex = intent.getIntExtra("tabIndex", 0);
        mNewUserSex = intent.getStringExtra("newUserSex");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent the activity reports, so later reads of getIntent() see these extras
        // instead of the launch ones.
        setIntent(intent);
        // Selection moves only when the extra is present; without it the current tab stays as it
        // is.
        if (intent.hasExtra("tabIndex")) {
            switchTab(intent.getIntExtra("tabIndex", 0));
        }
        // Back from the minor-mode password screens: the mode may have changed.
        mPresenter.checkMinorIsOpen();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen: the visitor list and the new interactions clear their counts on
        // the server, so the Mine badge is asked for again.
        mPresenter.getNewVisitCount();
        mPresenter.getNewDynamicCount();
    }

    @Override
    protected void initView() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            tabEntities.add(new TabEntity(TAB_TITLES[i], TAB_ICONS[i], TAB_ICONS[i]));
        }
        // Every entry uses one icon for both states, so only the text colours set below mark the
        // selected tab.
        tabLayout.setTabData(tabEntities);
        tabLayout.setIconWidth(20);
        tabLayout.setIconHeight(20);
        tabLayout.setTextSelectColor(ContextCompat.getColor(this, R.color.colorAccent));
        tabLayout.setTextUnselectColor(ContextCompat.getColor(this, R.color.color_999));
        // Fragments the system restored after a recreation are reused, not added twice.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i] = fm.findFragmentByTag(TAG_TAB + i);
        }
        // Runs after the tag lookup so that a restored fragment is shown rather than a second copy
        // being added on top of it.
        switchTab(mTabIndex);
    }

    /**
     * Shows the fragment of the tab (created on first use) and hides the others.
     */
    private void switchTab(int index) {
        // An invalid index, for example 7 from a bad extra, falls back to the home tab instead of
        // overrunning the array.
        if (index < 0 || index >= TAB_TITLES.length) {
            index = 0;
        }
        // Tab strip is updated before the early return, so it still matches when the requested tab
        // is already showing.
        tabLayout.setCurrentTab(index);
        if (index == mCurrentTab) {
            return;
        }
        // All other existing fragments are hidden, not removed, so their views and state survive
        // tab changes.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                ft.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTabFragment(index);
            // initView looks up this same tag after a recreation.
            ft.add(R.id.fl_container, mFragments[index], TAG_TAB + index);
        } else {
            ft.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after state was saved, for
        // example from onNewIntent; such a change may be lost if the activity is then recreated.
        ft.commitAllowingStateLoss();
        // Recorded after the commit, so a later call with the same index returns early.
        mCurrentTab = index;
    }

    private Fragment createTabFragment(int index) {
        // Each index maps to one fragment class; 0 and any unlisted value build the home fragment.
        switch (index) {
            case 1:
                return VideoFragment.getInstance(TAB_TITLES[1]);
            case 2:
                return RankFragment.Companion.getInstance(TAB_TITLES[2]);
            case 3:
                return MessageFragment.Companion.getInstance();
            case 4:
                return MineFragment.Companion.getInstance(TAB_TITLES[4]);
            default:
                return HomeFragment.getInstance(TAB_TITLES[0]);
        }
    }

    @Override
    protected void initData() {
        // These requests do not wait on each other, and each answer arrives through its own View
        // callback below.
        mPresenter.connectIM(false);
        mPresenter.initialization();
        mPresenter.checkMinorIsOpen();
        mPresenter.getNewVisitCount();
        mPresenter.getNewDynamicCount();
        mPresenter.checkAppUpgrade();
        mPresenter.checkPhone();
        // Loads the current user's own profile, which the float button relies on for
        // AppConstant.sex.
        mPresenter.getChatInfo(UserCacheManager.getCurrentUserId());
        LocationTask.getInstance(App.getContext()).setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity entity) {
                // A null position is ignored, so a failed fix sends no city update.
                if (entity == null) {
                    return;
                }
                // Stored in AppConstant before the server update and kept whether or not that call
                // succeeds.
                AppConstant.city = entity.city;
                String phone = null;
                try {
                    // Needs READ_PHONE_STATE; without it the city is still reported.
                    phone = new PhoneInfoUtils(MainActivity.this).getNativePhoneNumber();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same argument order as SettingsActivity: the API takes the city first, then
                // the province.
                mPresenter.updateCurrentCity(entity.city, entity.province, entity.longitude, entity.latitue, phone);
            }
        });
        // Listener is set before locating starts, so the fix has a receiver when it arrives.
        LocationTask.getInstance(App.getContext()).startSingleLocate();
        // IMManager posts this when the account is signed in elsewhere or the token is refused.
        mPresenter.addDispose(RxBus.getDefault().toObservable(OfflineEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OfflineEvent>() {
                    @Override
                    public void accept(OfflineEvent offlineEvent) {
                        // An empty message skips the toast, but the logout below still runs.
                        if (!TextUtils.isEmpty(offlineEvent.getMessage())) {
                            showToast(offlineEvent.getMessage());
                        }
                        // Cached user is cleared first, then every activity is finished and login
                        // opened, so no screen is left on the old session.
                        UserCacheManager.logoutClear();
                        AppManager.getInstance().finishAllActivity();
                        startActivity(LoginActivity.class);
                    }
                }));
        // A user who just finished sign-up is offered the greeting at once.
        if (!TextUtils.isEmpty(mNewUserSex)) {
            requestSayContent(mNewUserSex);
        }
    }

    @Override
    protected void initListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(position);
            }

            // Reselecting the current tab does nothing; switchTab would also return early for the
            // current index.
            @Override
            public void onTabReselect(int position) {
            }
        });
        homeBindPhoneBtn.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Bundle bundle = new Bundle();
                // Opens AuthPhoneActivity with the type extra set to bind; a successful bind comes
                // back through onVerifyPhoneSuccess.
                bundle.putString("type", "bind");
                startActivity(AuthPhoneActivity.class, bundle);
            }
        });
        homeBindPhoneCloseBtn.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Hides the banner only on this screen instance; a later verifyPhoneStatus answer
                // can show it again.
                homeBindPhoneLayout.setVisibility(View.GONE);
            }
        });
        viewFloat.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Sex from the profile takes priority, and the sign-up extra covers the time
                // before getChatInfo answers.
                String sex = !TextUtils.isEmpty(AppConstant.sex) ? AppConstant.sex : mNewUserSex;
                if (TextUtils.isEmpty(sex)) {
                    // The own profile (getChatInfo) has not arrived yet.
                    showToast("正在获取用户信息，请稍后再试");
                    return;
                }
                requestSayContent(sex);
            }
        });
    }

    /**
     * Women greet through the female endpoints, men through the male ones.
     */
    private void requestSayContent(String sex) {
        // Kept in a field because the content arrives later in showSayContent, which must pick the
        // matching send endpoint.
        mSayHelloSex = sex;
        // Only "0" takes the female path; "1", null or any other value, for example "2", goes to
        // getMaleSayContent.
        if ("0".equals(sex)) {
            mPresenter.getFemaleSayContent();
        } else {
            mPresenter.getMaleSayContent();
        }
    }

    @Override
    public void showSayContent(SayContent sayContent) {
        // Skips the dialog when the answer arrives after the activity has started finishing.
        if (isFinishing()) {
            return;
        }
        // Blank greeting texts are dropped, so the list offers only lines that can be sent.
        final List<String> contents = new ArrayList<>();
        if (sayContent.getCallContentDOList() != null) {
            for (SayContent.CallContentDOListBean bean : sayContent.getCallContentDOList()) {
                if (!TextUtils.isEmpty(bean.getMsgContent())) {
                    contents.add(bean.getMsgContent());
                }
            }
        }
        // Recipients are collected the same way, skipping entries without an id, so the title
        // count covers only sendable targets.
        final List<String> targetIds = new ArrayList<>();
        if (sayContent.getCustomerItemList() != null) {
            for (SayContent.CustomerItemListBean item : sayContent.getCustomerItemList()) {
                if (!TextUtils.isEmpty(item.getCustomerId())) {
                    targetIds.add(item.getCustomerId());
                }
            }
        }
        // Both lists must be non-empty: without text there is nothing to send, and without ids
        // there is no one to send it to.
        if (contents.isEmpty() || targetIds.isEmpty()) {
            showToast("暂时没有可以打招呼的人");
            return;
        }
        // One-element array so the anonymous listeners can change the selection; it starts at 0 to
        // match the preselected first item.
        final int[] checked = {0};
        // Sex is captured now, so a later requestSayContent that changes mSayHelloSex cannot
        // redirect this dialog's send.
        final String sex = mSayHelloSex;
        new AlertDialog.Builder(this)
                .setTitle("一键打招呼（" + targetIds.size() + "人）")
                .setSingleChoiceItems(contents.toArray(new String[0]), 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checked[0] = which;
                    }
                })
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SayHelloReq req = new SayHelloReq();
                        // Chosen text goes to all collected ids in one request; with 3 ids and
                        // item 1 picked, one call carries contents[1] and those 3 ids.
                        req.setContent(contents.get(checked[0]));
                        req.setTargetCustomerIds(targetIds);
                        // Same split as requestSayContent: only "0" uses the female endpoint.
                        if ("0".equals(sex)) {
                            mPresenter.femaleSayHello(req);
                        } else {
                            mPresenter.maleSayHello(req);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void sayHelloSuccess() {
        showToast("打招呼成功");
    }

    @Override
    public void showUserInfo(CustomerUserInfo customerUserInfo) {
        // The presenter already stores the sex (AppConstant.sex) and refreshes the IM user cache.
    }

    @Override
    public void connectIMSuccess() {
        LogUtils.d("MainActivity", "IM connected: " + UserCacheManager.getCurrentUserId());
    }

    @Override
    public void resultInitConfig(InitConfigBean configBean) {
        // Read later by chat, call and gift screens.
        InitConfigCacheManager.saveInitConfig(configBean);
    }

    /**
     * Mode on: the locked dialog (only the password paths stay). Mode off: the reminder, at most
     * once a day ("我知道了" stores the next time in AppKey.PROTECT_TIMESTAMP).
     */
    @Override
    public void resultMinorIsOpen(JuvenileStatusBean juvenileStatusBean) {
        // Any dialog from an earlier check is closed first, so repeated checks at start-up and on
        // each onNewIntent never stack two dialogs.
        if (isFinishing()) {
            return;
        }
        if (mMinorDialog != null && mMinorDialog.isShowing()) {
            mMinorDialog.dismiss();
        }
        mMinorDialog = null;
        boolean isOpen = juvenileStatusBean.isIsOpen();
        if (!isOpen) {
            long nextTime = 0;
            try {
                // A missing key reads as "0", and a value that fails to parse leaves 0, so in both
                // cases the reminder is due.
                nextTime = Long.parseLong((String) SPUtils.get(App.getContext(), AppKey.PROTECT_TIMESTAMP, "0"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: a stored time one hour ahead suppresses the reminder, and once that time
            // has passed it shows again.
            if (System.currentTimeMillis() < nextTime) {
                return;
            }
        }
        // Reached either when the mode is on, with no time check at all, or when the reminder is
        // due.
        mMinorDialog = new MinorProtectDialog(this);
        mMinorDialog.setSettingMinorModel(isOpen);
        mMinorDialog.show();
    }

    @Override
    public void showNewDynamicCount(NewDynamicCount newDynamicCount) {
        // Sticky posts let subscribers that register later still receive the latest count.
        RxBus.getDefault().postSticky(new NewDynamicCountEvent(newDynamicCount.getCount()));
    }

    @Override
    public void showNewVisitCount(NewVisitCount newVisitCount) {
        // Same sticky pattern for the unread visitor count.
        RxBus.getDefault().postSticky(new UnReadVisitedEvent(newVisitCount.getCount()));
    }

    /**
     * Same rule as AboutActivity, but silent when there is no newer version.
     */
    @Override
    public void resultAppVersion(AppVersion appVersion) {
        // Any one condition skips the prompt: a finishing screen, no data, no upgrade flag, a
        // version code not above the installed one (server 12 against installed 12 is skipped), or
        // no download URL.
        if (isFinishing() || appVersion == null || !appVersion.isIsNeedUpgrade()
                || appVersion.getVersionCode() <= AppUtils.getVersionCode(App.getContext())
                || TextUtils.isEmpty(appVersion.getApkUrl())) {
            return;
        }
        // Force flag, version name and notice all come from the server answer; the object returned
        // by build() is not kept.
        new AppUpdateManager.Builder(this)
                .apkUrl(appVersion.getApkUrl())
                .newVerName(appVersion.getVersionName())
                .updateForce(appVersion.isIsForceUpgrade())
                .updateContent(appVersion.getNotice())
                .build();
    }

    @Override
    public void verifyPhoneStatus(VerificationPhoneStatus phoneStatus) {
        // A verified phone hides the banner; otherwise the close button's visibility depends on
        // whether verification is forced.
        if (phoneStatus.isIsVerified()) {
            homeBindPhoneLayout.setVisibility(View.GONE);
        } else {
            homeBindPhoneLayout.setVisibility(View.VISIBLE);
            // A forced verification cannot be put aside.
            homeBindPhoneCloseBtn.setVisibility(phoneStatus.isIsForceVerified() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /** Posted by AuthPhoneActivity once the phone is bound. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyPhoneSuccess(VerifyPhoneSuccessEvent event) {
        // Null check keeps the handler from failing if the event arrives while the views are not
        // bound.
        if (homeBindPhoneLayout != null) {
            homeBindPhoneLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String msg) {
        // An empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // LocationTask is a singleton that outlives this activity, so locating is stopped here
        // before teardown.
        LocationTask.getInstance(App.getContext()).stopLocate();
        // A dialog still showing is dismissed before the activity's window goes away.
        if (mMinorDialog != null && mMinorDialog.isShowing()) {
            mMinorDialog.dismiss();
        }
        super.onDestroy();
    }
}
