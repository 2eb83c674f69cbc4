/*
 * Lets the user enter a phone number and an SMS code, then either binds the phone or only verifies
 * the code, depending on the type read from the launching intent. The get-code tap and the submit
 * tap each check the input and hand it to AuthPhonePresenter. The presenter answers through the
 * contract callbacks, which start the resend timer, show errors, or post VerifyPhoneSuccessEvent
 * and close. The type field picks the toolbar title, the SMS code type and which submit call is
 * made.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belledex.R;
import com.belledex.base.BaseMvpActivity;
import com.belledex.event.VerifyPhoneSuccessEvent;
import com.belledex.mvp.contract.AuthPhoneContract;
import com.belledex.mvp.presenter.AuthPhonePresenter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.widget.ClearEditText;
import com.belledex.widget.CountTimer;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone + SMS code screen. With "type" = "bind" (both callers) it binds the phone to the account;
 * any other type only checks the code. Either success posts VerifyPhoneSuccessEvent and closes.
 */
public class AuthPhoneActivity extends BaseMvpActivity<AuthPhonePresenter> implements AuthPhoneContract.View {

    /**
     * Compared with equals against type, so only this exact lowercase value selects the bind title
     * and the bindPhone call.
     */
    private static final String TYPE_BIND = "bind";

    private ClearEditText etLoginPhone;
    private ClearEditText etLoginCode;
    private TextView tvGetCode;
    private Button btnSubmit;
    private CountTimer mCountTimer;
    /** Also sent as the SMS code type. */
    private String type;

    @Override
    protected AuthPhonePresenter createPresenter() {
        return new AuthPhonePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_phone;
    }

    @Override
    protected void getIntent(Intent intent) {
        type = intent.getStringExtra("type");
        // A missing or empty extra falls back to binding; any other non-empty value, for example
        // "check", gives the verify title and the authPhone call on submit.
        if (TextUtils.isEmpty(type)) {
            type = TYPE_BIND;
        }
    }

    @Override
    protected void initView() {
        setToolBarTitle(TYPE_BIND.equals(type) ? "绑定手机号" : "验证手机号");
        etLoginPhone = findViewById(R.id.et_login_phone);
        etLoginCode = findViewById(R.id.et_login_code);
        tvGetCode = findViewById(R.id.tv_getCode);
        btnSubmit = findViewById(R.id.btn_submit);
        // Built once here with the get-code view; it is started only in startCountTimer and
        // cancelled and cleared in onDestroy.
        mCountTimer = new CountTimer(60 * 1000, 1000, tvGetCode);
    }

    @Override
    protected void initListener() {
        tvGetCode.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                String phone = etLoginPhone.getText().toString().trim();
                // Only emptiness is checked after trimming, so any non-blank text is sent as the
                // number.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入正确的手机号");
                } else {
                    mPresenter.sendMsmCode(phone, type);
                }
            }
        });

        btnSubmit.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                String phone = etLoginPhone.getText().toString().trim();
                String code = etLoginCode.getText().toString().trim();
                // Phone is checked before code, so an empty phone is reported even when the code
                // is empty too.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (TYPE_BIND.equals(type)) {
                    // No WeChat code on this path: the third value goes out empty.
                    mPresenter.bindPhone(phone, code, "");
                } else {
                    mPresenter.authPhone(phone, code);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void startCountTimer() {
        // The null check covers a presenter callback that arrives after onDestroy has cleared the
        // timer.
        if (mCountTimer != null) {
            mCountTimer.start();
        }
        showToast("发送成功");
        // Moves focus to the code field so the received code can be typed at once.
        etLoginCode.requestFocus();
    }

    @Override
    public void checkPhoneSuccess() {
        showToast("验证成功");
        // Subscribers receive the event before this screen finishes; both success paths post the
        // same event built with no arguments.
        EventBus.getDefault().post(new VerifyPhoneSuccessEvent());
        finish();
    }

    @Override
    public void bindPhoneSuccess() {
        showToast("绑定成功");
        EventBus.getDefault().post(new VerifyPhoneSuccessEvent());
        finish();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Cancelling stops further ticks on this destroyed screen's view, and clearing the field
        // makes a late startCountTimer skip the timer.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }
}
