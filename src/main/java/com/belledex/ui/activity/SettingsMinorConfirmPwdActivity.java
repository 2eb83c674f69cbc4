/*
 * Second step of setting a minor-mode password: the first entry arrives as the "pwd" extra, the
 * user types the code again, and the next button compares the two before asking the presenter to
 * open the mode. The code view's listener callbacks store the typed value in pwd and toggle the
 * next button, and the presenter reports back through openSuccess, closeSuccess or showError.
 */
package com.belledex.ui.activity;

import android.content.Context;
import android.content.Intent;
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

public class SettingsMinorConfirmPwdActivity extends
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
    @BindView(R.id.tv_tip)
	TextView tvTip;

	//密码
	private String pwd;
	//确认密码
	private String confirmPwd;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_settings_minor_pwd;
	}

	@Override
	protected void getIntent(Intent intent) {
		//初始化数据
		confirmPwd = intent.getStringExtra("pwd");
	}

	@Override
	protected void initView() {
		StatusBarUtil.setPaddingSmart(this, ivBack);

        tvTip.setText("再次输入");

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
				// Four-character rule: no entry or "123" shows the toast, while "1234" goes on to
				// the comparison. pwd keeps the last completed code even after later edits,
				// because onTextChange only disables the button.
				if (TextUtils.isEmpty(pwd) || (!TextUtils.isEmpty(pwd) && pwd.length() < 4)) {
					showToast("请输入完整的4位数密码");
				} else {
					if (pwd.equals(confirmPwd)) {
						// Both values are equal at this point, so sending confirmPwd is the same
						// as sending pwd.
						mPresenter.openMinor(confirmPwd);
					} else {
						showToast("密码不一致");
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
		// Waits 100 ms, then forces the soft keyboard onto the code view; the task runs on the
		// Timer's own thread, not the main thread.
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
		// Any edit disables next until onComplete fires again, so a half-typed code cannot be
		// submitted with the button.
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
