/*
 * Closes minor mode after confirming the user by phone number and an SMS code, using
 * CloseMinorPresenter from createPresenter for the requests. The get-code link sends the entered
 * phone to sendMsmCode, and submit sends the phone and code to byPwdCloseMinor. startCountTimer,
 * closeSuccess and showError are the contract's View callbacks: starting the resend countdown,
 * then leaving for MainActivity, or showing an error toast. The countdown is created in initView
 * and cancelled in onDestroy.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belledex.R;
import com.belledex.base.BaseMvpActivity;
import com.belledex.mvp.contract.CloseMinorContract;
import com.belledex.mvp.presenter.CloseMinorPresenter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.widget.ClearEditText;
import com.belledex.widget.CountTimer;

import java.util.Objects;

public class CloseMinorPwdActivity extends BaseMvpActivity<CloseMinorPresenter> implements CloseMinorContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_login_phone)
    ClearEditText etLoginPhone;
    @BindView(R.id.et_login_code)
    ClearEditText etLoginCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Created in initView with 60 * 1000 = 60000 ms in total and 1000 ms steps, bound to the
     * get-code text view. onDestroy cancels it and sets it to null.
     */
    private CountTimer mCountTimer;
    private String phone;
    private String pwd;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_close_minor;
    }

    @Override
    protected CloseMinorPresenter createPresenter() {
        return new CloseMinorPresenter();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("关闭未成年模式");
        mCountTimer = new CountTimer(60 * 1000, 1000, tvGetCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnSubmit.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // requireNonNull throws if the field has no Editable. The get-code handler below
                // reads the same field without this check.
                phone = Objects.requireNonNull(etLoginPhone.getText()).toString().trim();
                code = Objects.requireNonNull(etLoginCode.getText()).toString().trim();
                // Only emptiness is checked here, not the number's format, despite the toast's
                // wording.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }

                // Runs only when phone and code are both non-empty. The outcome arrives through
                // closeSuccess or showError.
                mPresenter.byPwdCloseMinor(phone, code);
            }
        });

        tvGetCode.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                phone = etLoginPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }

                // The countdown does not start here but in startCountTimer, so the resend timer
                // starts only when that callback runs.
                mPresenter.sendMsmCode(phone);

            }
        });
        ivBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void startCountTimer() {
        // The null check covers calls that arrive after onDestroy has cleared the timer.
        if (null != mCountTimer) {
            mCountTimer.start();
        }
        showToast("发送成功");
        // Moves focus to the code field so the user can type the received code right away.
        etLoginCode.requestFocus();
    }

    @Override
    public void closeSuccess() {
        showToast("关闭成功");
        // Finishing after opening MainActivity takes this screen off the back stack.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden and the timer cancelled after the base teardown. Nulling the
        // timer makes later startCountTimer calls skip it.
        hideKeyboard();
        if (null != mCountTimer) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }
}
