/*
 * Drives the sign-in screen: phone-and-password login, QQ and WeChat login through the UMShareAPI
 * social SDK, links to registration, password reset and the two agreement pages, and a
 * double-press back key that exits the app. initView sets up the social SDK and wires the
 * third-party buttons and agreement links. initListener routes the login, register and
 * forgot-password views through one shared click listener. Every login path requires the agreement
 * checkbox to be ticked before LoginPresenter is called. The outcome comes back through the view
 * callbacks loginSuccess, launchMainActivity and showError.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.basic.baselibs.app.AppManager;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.MD5Util;
import com.basic.baselibs.widget.ProgressDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.app.AppConfig;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.QQUserInfo;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.entity.WeChatUserInfo;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.LoginContract;
import com.belledex.mvp.presenter.LoginPresenter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View{

    @BindView(R.id.et_phone)
    TextInputEditText etPhone;
    @BindView(R.id.layout_phone)
    TextInputLayout layoutPhone;
    @BindView(R.id.et_pwd)
    TextInputEditText etPwd;
    @BindView(R.id.layout_pwd)
    TextInputLayout layoutPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_qq_login)
    ImageView ivLoginQq;
    @BindView(R.id.btn_wechat_login)
    ImageView ivLoginWechat;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_login_protocol)
    TextView tvLoginProtocol;
    @BindView(R.id.tv_thirdparty_login)
    TextView tvThirdpartyLogin;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(com.yiyan.R.id.tv_user_protocol)
    TextView tvUserProtocol;

    @BindView(R.id.ll_login_layout)
    LinearLayout llLoginLayout;

    /**
     * Built in initUmengSettings, so it is null until initView has run.
     */
    private UMShareConfig umShareConfig;

    /**
     * SDK handle that the QQ and WeChat click listeners use; it is null until initUmengSettings
     * runs, which initView does before attaching those listeners.
     */
    private UMShareAPI umShareAPI;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }


    @Override
    protected void getIntent(Intent myIntent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }

    /**
     * Must run before either third-party button can be clicked, which is why initView calls it
     * first. The config asks for authorization when fetching user info and is applied to the
     * instance obtained for this activity, while the kept umShareAPI field comes from the
     * application context.
     */
    private void initUmengSettings() {
        umShareConfig = new UMShareConfig();
        umShareConfig.isNeedAuthOnGetUserInfo(true);
        umShareConfig.setSinaAuthType(1);
        umShareAPI = UMShareAPI.get(App.getContext());
        UMShareAPI.get(this).setShareConfig(umShareConfig);
    }

    /**
     * Receives the outcome of getPlatformInfo for both platforms. On completion the returned map
     * is turned into JSON and parsed with Gson into that platform's user type, whose unionid, name
     * and access token go to loginAndRegister; the QQ branch passes type code 1 and the WeChat
     * branch passes 2. A result for any other platform is ignored. An error shows the throwable's
     * message, and a cancel shows a cancellation toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (SHARE_MEDIA.QQ == share_media) {
                String jsonInfo = Utils.mapToJson(map);
                QQUserInfo qqUserInfo = new Gson().fromJson(jsonInfo,QQUserInfo.class);
                LogUtils.d(qqUserInfo.toString());
                String openid = qqUserInfo.getUnionid();
                String userName = qqUserInfo.getName();
                String accessToken = qqUserInfo.getAccessToken();

                mPresenter.loginAndRegister(openid ,userName ,1 ,accessToken);
            }else if(SHARE_MEDIA.WEIXIN == share_media){
                String jsonInfo = Utils.mapToJson(map);
                LogUtils.d(jsonInfo);
                WeChatUserInfo weChatUserInfo = new Gson().fromJson(jsonInfo,WeChatUserInfo.class);
                String openid = weChatUserInfo.getUnionid();
                String userName = weChatUserInfo.getName();
                String accessToken = weChatUserInfo.getAccessToken();
                mPresenter.loginAndRegister(openid ,userName ,2 ,accessToken);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("取消操作");
        }
    };

    @Override
    protected void initView() {
        initUmengSettings();
        // Restores the tick saved by AppConfig.saveAgreeProtocolApp after an earlier successful
        // login; otherwise the box keeps the state set in its layout.
        if(AppConfig.isAgreeProtocol()){
            checkBox.setChecked(true);
        }
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Turns the error display off only when the field becomes empty; edits that leave
                // text in the field do not change the error state.
                if(TextUtils.isEmpty(s.toString())){
                    layoutPhone.setErrorEnabled(false);
                }
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the password field.
                if(TextUtils.isEmpty(s.toString())){
                    layoutPwd.setErrorEnabled(false);
                }
            }
        });
        String string = getString(R.string.login_protocol);
        // The string resource holds HTML markup, so Html.fromHtml turns it into styled text before
        // display.
        Spanned spanned = Html.fromHtml(string);
        tvLoginProtocol.setText(spanned);

        String userProtocol = getString(R.string.user_protocol);
        Spanned userSpanned = Html.fromHtml(userProtocol);
        tvUserProtocol.setText(userSpanned);

        ivLoginQq.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The agreement checkbox is tested before any SDK call. The installed-app check
                // then keeps authorization from starting when the client app is absent.
                if(!checkBox.isChecked()){
                    showToast("请阅读隐私协议");
                    return;
                }
                boolean installFlag = umShareAPI.isInstall(LoginActivity.this,SHARE_MEDIA.QQ);
                if(installFlag){
                    umShareAPI.getPlatformInfo(LoginActivity.this,SHARE_MEDIA.QQ,umAuthListener);
                }else{
                    showToast("请安装QQ应用后再试");
                }
            }
        });
        ivLoginWechat.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if(!checkBox.isChecked()){
                    showToast("请阅读隐私协议");
                    return;
                }
                boolean installFlag = umShareAPI.isInstall(LoginActivity.this,SHARE_MEDIA.WEIXIN);
                if(installFlag){
                    umShareAPI.getPlatformInfo(LoginActivity.this,SHARE_MEDIA.WEIXIN,umAuthListener);
                }else {
                    showToast("请安装微信应用后再试");
                }
            }
        });

        tvLoginProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp query parameter makes each opened URL different, so a page cached
                // under an earlier URL is not reused.
                X5WebActivity.startActivity(LoginActivity.this, AppConfig.PROTOCO_URL + "?v=" + System.currentTimeMillis(), true);
            }
        });

        tvUserProtocol.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                X5WebActivity.startActivity(LoginActivity.this,AppConfig.USER_RULE_URL+"?v="+System.currentTimeMillis(),true);
            }
        });

    }

    @Override
    protected void initListener() {
        // All three views share onViewClickListener, which dispatches on the clicked view's id.
        btnLogin.setOnClickListener(onViewClickListener);
        tvRegister.setOnClickListener(onViewClickListener);
        tvForgetPwd.setOnClickListener(onViewClickListener);
    }


    @Override
    public void showError(String msg) {
        // Both dialogs are dismissed because either may be showing: the base loading dialog or the
        // sync ProgressDialog that loginSuccess opens.
        hideLoadingDialog();
        ProgressDialog.dismissProgress();
        showToast(msg);
    }


    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()){
                case R.id.btn_login:
                    // Field validation runs before the agreement check, so an empty field shows
                    // its error even when the box is unticked.
                    VerifyInfo info = new VerifyInfo().invoke();
                    if(info.hasError())
                        return;
                    String phone = info.getPhone();
                    String password = info.getPwd();
                    // Cached user data is cleared here, before the checkbox is tested below.
                    UserCacheManager.logoutClear();
                    boolean checkFlag = checkBox.isChecked();
                    if(checkFlag){
                        // The password goes through MD5Util.parseStrToMd5L32 first, so the
                        // presenter receives that value rather than the typed text.
                        mPresenter.phoneLogin(phone,MD5Util.parseStrToMd5L32(password));
                    }else{
                        showToast("请同意并阅读下方隐私协议");
                    }
                    break;
                case R.id.tv_register:
                    startActivity(RegisterActivity.class);
                    break;
                case R.id.tv_forget_pwd:
                    startActivity(ResetPwdActivity.class);
                    break;
            }
        }
    };

    /**
     * Time of the last back press that showed the exit prompt. Starting at 0 makes the first press
     * always prompt, since the current time minus 0 is far above 2000.
     */
    private long firstTime = 0;
    /**
     * Back is always consumed. Two presses less than 2000 ms apart close all activities through
     * AppManager and end the process. Example: a press at t=10000 prompts and stores 10000; a
     * press at 11500 gives 1500 < 2000 and exits, while one at 12500 gives 2500, prompts again and
     * resets the stored time. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                AppManager.getInstance().AppExit();
                System.exit(0);
            } else {
                showToast("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null info is ignored and the screen stays as it is. Otherwise the user cache and the
     * agreement flag are saved before routing. An account whose customer info is not initialised
     * goes to InitInfoActivity and this screen closes; any other account gets a sync progress
     * dialog while the presenter fetches all remarks.
     */
    @Override
    public void loginSuccess(UserCacheInfo info) {
        if(info != null){
            LogUtils.d(info.toString());
            //保存数据
            UserCacheManager.saveUserCache(info);
            AppConfig.saveAgreeProtocolApp();
            if(!info.isInitCustomerInfo()){
                startActivity(InitInfoActivity.class);
                finish();
            }else{//如果之前初始化成功 则将所有用户昵称数据下载下来
                ProgressDialog.showProgress(LoginActivity.this, "正在同步...");
                mPresenter.getAllRemark();
            }
        }
    }

    @Override
    public void launchMainActivity() {
        // Closes the sync dialog opened in loginSuccess before leaving, and finish removes the
        // login screen from the back stack.
        ProgressDialog.dismissProgress();
        startActivity(MainActivity.class);
        finish();
    }

    /**
     * Reads and trims both fields and records whether validation failed; invoke returns this so
     * the check and the reads can be chained.
     */
    private class VerifyInfo {
        private boolean myResult;
        private String phone;
        private String pwd;

        boolean hasError() {
            return myResult;
        }

        /**
         * Never returns null; an unset field yields an empty string.
         */
        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public String getPwd() {
            return pwd == null ? "" : pwd;
        }

        /**
         * The phone is checked first and the method returns on the first failure, so with both
         * fields empty only the phone error is shown and myResult is true. Each failure also turns
         * on that layout's error display, which the text watchers turn off again once the field is
         * emptied.
         */
        public VerifyInfo invoke() {
            phone = etPhone.getText().toString().trim();
            pwd = etPwd.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                layoutPhone.setError("手机号码不能为空");
                layoutPhone.setErrorEnabled(true);
                myResult = true;
                return this;
            }
            if (TextUtils.isEmpty(pwd)) {
                layoutPwd.setError("密码不能为空");
                layoutPwd.setErrorEnabled(true);
                myResult = true;
                return this;
            }
            myResult = false;
            return this;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so that a QQ or WeChat authorization started by
        // getPlatformInfo can complete and reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls release on the SDK instance for this activity after the superclass teardown.
        UMShareAPI.get(this).release();
    }
}
