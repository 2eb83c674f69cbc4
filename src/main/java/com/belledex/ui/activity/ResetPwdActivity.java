/*
 * Screen for resetting a password: the user enters a phone number, requests an SMS code for it,
 * then submits that code with a new password. The password is hashed with MD5 before it goes to a
 * RegisterPresenter. The base activity's hooks build the presenter, set the layout, create the
 * countdown in initView and attach the handlers in initListener. Results come back through the
 * RegisterContract.View callbacks: startCountTimer, resetSuccess and showError. The phone, code
 * and pwd fields hold the values the click handlers last read.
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
import com.belledex.data.entity.UserToken;
import com.belledex.mvp.contract.RegisterContract;
import com.belledex.mvp.presenter.RegisterPresenter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.widget.ClearEditText;
import com.belledex.widget.CountTimer;

import java.util.Objects;

public class ResetPwdActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterContract.View {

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
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * The submit handler and the get-code handler both write phone, so it holds whichever of the
     * two read the input last.
     */
    private String phone, code, pwd;
    private CountTimer mCountTimer;

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        // The timer gets 60000, 1000 and the get-code text view; it is created here so that
        // startCountTimer finds it set.
        mCountTimer = new CountTimer(60000, 1000, tvGetCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnSubmit.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Trimming means input of only spaces counts as empty in the checks below.
                phone = Objects.requireNonNull(etLoginPhone.getText()).toString().trim();
                code = Objects.requireNonNull(etLoginCode.getText()).toString().trim();
                pwd = Objects.requireNonNull(etPwd.getText()).toString().trim();
                // The checks run in the order phone, code, password, and only the first failure is
                // shown. For example, with an empty phone and an empty code, only the phone
                // message appears. Only emptiness is tested.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                } else {
                    // The presenter receives the output of MD5Util.parseStrToMd5L32, never the
                    // password as typed.
                    mPresenter.resetPwd(phone, code, MD5Util.parseStrToMd5L32(pwd));
                }

            }
        });

        tvGetCode.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                phone = etLoginPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入正确的手机号");
                } else {
                    // Only the phone number is needed to ask for a code; it is sent with the fixed
                    // string "rstpwd".
                    mPresenter.sendMsmCode(phone, "rstpwd");
                }
            }
        });

        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        ivBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

    }

    /**
     * RegisterContract.View requires this method; this screen leaves it empty.
     */
    @Override
    public void registerSuccess(UserToken token) {
    }

    @Override
    public void startCountTimer() {
        // The null check keeps a callback that arrives after onDestroy from failing, because
        // onDestroy clears the timer.
        if (mCountTimer != null) mCountTimer.start();
        showToast("发送成功");
        etLoginCode.requestFocus();
    }

    @Override
    public void resetSuccess() {
        // After a successful reset the app opens the login screen and finishes this one, so Back
        // does not return here.
        startActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Cancelling stops the countdown once the screen is gone; clearing the field makes
        // startCountTimer skip the start.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }
}
