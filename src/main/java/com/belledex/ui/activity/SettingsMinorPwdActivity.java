/*
 * First step of the minor-mode password flow, used both to set a new password and to turn the mode
 * off. The "type" extra decides the path: with "close" the typed code goes to the presenter's
 * offMinor, otherwise it is handed to SettingsMinorConfirmPwdActivity for a second entry. The code
 * view reports edits and completion through the listener callbacks, which store the code in pwd
 * and enable or disable the next button.
 */
package com.belledex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.basic.baselibs.utils.StatusBarUtil;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseMvpActivity;
import com.belledex.mvp.contract.SettingsMinorContract;
import com.belledex.mvp.presenter.SettingsMinorPresenter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.widget.verificatoncodeview.VerificationCodeView;

import java.util.Timer;
import java.util.TimerTask;

public class SettingsMinorPwdActivity extends
		BaseMvpActivity<SettingsMinorPresenter> implements
		VerificationCodeView.OnCodeFinishListener, SettingsMinorContract.View {

	//取消
	@BindView(R.id.iv_back)
	ImageView ivBack;
	//下一步
	@BindView(R.id.tv_next)
	TextView tvNext;
	//输入框
	@BindView(R.id.verification_pwd_view)
	VerificationCodeView verificationPwdView;
	//提示
	@BindView(R.id.tv_tip)
	TextView tvTip;

	//密码
	private String pwd;
	/**
	 * "close" selects the turn-off path; any other value, including the "-1" default, selects
	 * setting a password.
	 */
	private String type;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_settings_minor_pwd;
	}

	@Override
	protected void getIntent(Intent intent) {
		//初始化数据
		type = intent.getStringExtra("type");
		// A missing or empty extra becomes "-1", so the later type.equals calls never run on null.
		if (TextUtils.isEmpty(type)) {
			type = "-1";
		}
	}

	@Override
	protected void initView() {
		StatusBarUtil.setPaddingSmart(this, ivBack);


		if (type.equals("close")) {
			tvTip.setText("输入密码");
		} else {
			tvTip.setText("设置密码");
		}


		ivBack.setOnClickListener(new OnViewClickListener() {
			@Override
			public void onViewClick(View v) {
				finish();
			}
		});

		//显示键盘
		showKeyboard();
	}

	@Override
	protected void initListener() {
		tvNext.setOnClickListener(new OnViewClickListener() {
			@Override
			public void onViewClick(View v) {
				// Same rule as the confirm screen: "123" or no entry shows the toast, while four
				// characters or more go on.
				if (TextUtils.isEmpty(pwd) || (!TextUtils.isEmpty(pwd) && pwd.length() < 4)) {
					showToast("请输入完整的4位数密码");
				} else {
					if (type.equals("close")) {
						mPresenter.offMinor(pwd);
					} else {
						// The code travels under "pwd", the key the confirm screen reads in its
						// getIntent.
						Bundle bundle = new Bundle();
						bundle.putString("pwd", pwd);
						startActivity(SettingsMinorConfirmPwdActivity.class, bundle);
					}
				}
			}
		});

		verificationPwdView.setOnCodeFinishListener(this);
	}

	@Override
	protected SettingsMinorPresenter createPresenter() {
		return new SettingsMinorPresenter();
	}

	@Override
	protected void initData() {

	}

	@Override
	public void showError(String msg) {
		showToast(msg);
	}

	private void showKeyboard() {
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(verificationPwdView, InputMethodManager.SHOW_FORCED);
			}
		}, 100);
	}

	@Override
	public void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(verificationPwdView.getWindowToken(), 0);
	}

	@Override
	public void onTextChange(View view, String content) {
		// Disabling here and enabling in onComplete means next only works after the whole code has
		// been entered.
		tvNext.setEnabled(false);
	}

	@Override
	public void onComplete(View view, String content) {
		hideKeyboard();
		tvNext.setEnabled(true);
		pwd = content;
	}

	@Override
	public void openSuccess() {
		showToast("开启成功");

		startActivity(MainActivity.class);
		finish();
	}

	@Override
	public void closeSuccess() {
		showToast("关闭成功");

		startActivity(MainActivity.class);
        finish();
	}
}
