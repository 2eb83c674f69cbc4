/*
 * Lets the signed-in user start changing the bound phone number by first confirming the login
 * password. The current number comes in as the "mobile" extra and is displayed. A checkbox
 * switches the password field between plain and masked text. The next button hashes the trimmed
 * password and sends it, with the cached current user id, to the checkPassword service. The call
 * runs on the io scheduler and its result is handled on the main thread. On success the screen
 * opens AuthPhoneActivity with type "bind" and closes itself. A separate link opens
 * ResetPwdActivity.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.exception.ServerException;
import com.basic.baselibs.utils.MD5Util;
import com.belledex.R;
import com.belledex.base.BaseActivity;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.widget.ClearEditText;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 更换手机号
 */
public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.now_bind_phone_num)
    TextView nowBindPhoneNum;
    @BindView(R.id.etPwd)
    ClearEditText etPwd;
    @BindView(R.id.togglePwd)
    CheckBox togglePwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Set from the "mobile" extra in getIntent; it stays null when the extra is absent.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void getIntent(Intent intent) {
        mobile = intent.getStringExtra("mobile");
    }

    @Override
    protected void initView() {
        setToolBarTitle("更换手机");
        // A null or empty number leaves the label's layout text in place.
        if (!TextUtils.isEmpty(mobile)) {
            nowBindPhoneNum.setText(mobile);
        }

        //密码是否可见
        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // HideReturnsTransformationMethod shows the typed characters as plain text.
                    // PasswordTransformationMethod below masks them again.
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        //下一步
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the field has no Editable, the click does nothing at all, with no toast.
                if (etPwd.getText() != null) {
                    // Trimming makes a whitespace-only entry count as empty and hit the toast
                    // below.
                    String pwd = etPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        showToast("请输入登录密码");
                        return;
                    }
                    // Only the MD5Util.parseStrToMd5L32 hash of the password is sent, never the
                    // typed text, alongside UserCacheManager's current user id.
                    RetrofitUtils.getHttpService()
                            .checkPassword(MD5Util.parseStrToMd5L32(pwd), UserCacheManager.getCurrentUserId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseHttpResult<Object>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // The loading indicator shown here is hidden at the start of
                                    // both onNext and onError, so either outcome clears it.
                                    showLoading();
                                }

                                @Override
                                public void onNext(BaseHttpResult<Object> baseHttpResult) {
                                    hideLoading();
                                    // A null result only hides the loader, so the user stays on
                                    // this screen without a message.
                                    if (baseHttpResult != null) {
                                        if (baseHttpResult.isSuccessFul()) {
                                            Bundle bundle = new Bundle();
                                            // AuthPhoneActivity receives type "bind" in the
                                            // bundle.
                                            bundle.putString("type", "bind");
                                            startActivity(AuthPhoneActivity.class, bundle);
                                            // Finishing removes this screen, so Back from the next
                                            // screen does not return to the password step.
                                            finish();
                                        } else {
                                            showToast(baseHttpResult.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hideLoading();
                                    // ServerException.handleException turns any network or parse
                                    // error into a displayable message.
                                    showToast(ServerException.handleException(e).getMessage());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                }
            }
        });
    }

    @Override
    protected void initListener() {
        //忘记密码
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ResetPwdActivity.class);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
