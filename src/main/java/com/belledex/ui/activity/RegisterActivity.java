/*
 * Registers a new account with phone number, SMS code and password. The get-code button checks the
 * phone and asks the presenter to send a registration code; the presenter then calls
 * startCountTimer, which runs a countdown on that button. The register button checks all three
 * fields and sends the password as an MD5 hash from MD5Util. registerSuccess caches the returned
 * id and token, flags the profile for setup and moves to InitInfoActivity. onDestroy cancels the
 * countdown.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.basic.baselibs.utils.MD5Util;
import com.belledex.R;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.entity.UserToken;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.RegisterContract;
import com.belledex.mvp.presenter.RegisterPresenter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.widget.ClearEditText;
import com.belledex.widget.CountTimer;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.et_login_phone)
    ClearEditText etLoginPhone;
    @BindView(R.id.et_login_code)
    ClearEditText etLoginCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.etPwd)
    ClearEditText etPwd;
    @BindView(R.id.togglePwd)
    CheckBox togglePwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Re-read from the inputs on every click, so they match the fields at the moment of the click.
     */
    private String phone;
    private String code;
    private String pwd;
    /**
     * Created in initView and cancelled and nulled in onDestroy; startCountTimer null-checks it.
     */
    private CountTimer mCountTimer;


    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // Runs 60 * 1000 ms in 1000 ms steps on tvGetCode, giving 60 ticks.
        mCountTimer = new CountTimer(60 * 1000, 1000, tvGetCode);
    }

    @Override
    protected void initListener() {
        btnRegister.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                phone = etLoginPhone.getText().toString().trim();
                code = etLoginCode.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                // The checks run phone, then code, then password, and only the first empty field
                // is reported. Because the input is trimmed first, whitespace-only input counts as
                // empty. Example: a filled phone with a code of "  " trims to "", shows the code
                // prompt and sends no request.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                } else {
                    // The presenter receives only the hash, never the typed password.
                    mPresenter.register(phone, code, MD5Util.parseStrToMd5L32(pwd));
                }
            }
        });

        tvGetCode.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                phone = etLoginPhone.getText().toString().trim();
                // The phone is checked here as well, so no code is requested for an empty number.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入正确的手机号");
                } else {
                    mPresenter.sendMsmCode(phone, "reg");
                }
            }
        });


        ivBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        // Checked shows the password as plain text; unchecked masks it again.
        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * A null token does nothing. The cache is written before navigating and finishing, so it is
     * already in place when InitInfoActivity starts.
     */
    @Override
    public void registerSuccess(UserToken userToken) {
        if (userToken != null) {
            showToast("注册成功");
            final UserCacheInfo userCacheInfo = new UserCacheInfo();
            userCacheInfo.setCustomerId(userToken.getCustomerId());
            userCacheInfo.setToken(userToken.getToken());
            userCacheInfo.setCustomerRoleType(userCacheInfo.getCustomerRoleType());
            // Marks the new account's profile as still needing its first setup.
            userCacheInfo.setInitCustomerInfo(true);
            UserCacheManager.saveUserCache(userCacheInfo);
            startActivity(InitInfoActivity.class);
            finish();
        }
    }

    /**
     * Called once the presenter reports that the code was sent. The countdown starts and focus
     * moves to the code field so the user can type it.
     */
    @Override
    public void startCountTimer() {
        if (mCountTimer != null) {
            mCountTimer.start();
        }
        showToast("发送成功");
        etLoginCode.requestFocus();//获取焦点
    }

    /**
     * Goes back to LoginActivity and closes this screen.
     */
    @Override
    public void resetSuccess() {
        startActivity(LoginActivity.class);
        finish();
    }


    /**
     * Cancelling the timer stops it ticking on tvGetCode after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }
}
