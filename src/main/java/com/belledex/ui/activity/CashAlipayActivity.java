/*
 * Withdrawal screen: it loads the account balance and the withdrawal config on start, lets the
 * user save an Alipay name and account, and submits an amount. Two presenters share this view. The
 * withdraw presenter supplies the balance, the config and the withdraw result, while the account
 * presenter saves the Alipay account and answers through billAccountSuccess. The loaded balance
 * limits the amount check, and a withdraw result opens the success screen and closes this one.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.basic.baselibs.utils.StringFormat;
import com.belledex.R;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.AccountInfo;
import com.belledex.data.entity.AliAccountInfo;
import com.belledex.data.entity.AliWithdrawInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.mvp.contract.AliAccountContract;
import com.belledex.mvp.contract.AliWithdrawContract;
import com.belledex.mvp.presenter.AliAccountPresenter;
import com.belledex.mvp.presenter.AliWithdrawPresenter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.widget.ClearEditText;

/**
 * Withdraw to Alipay: shows the balance, saves the Alipay account (AliAccountPresenter) and sends
 * the withdrawal (AliWithdrawPresenter); the result opens CashApplySuccessActivity.
 */
public class CashAlipayActivity extends BaseMvpActivity<AliWithdrawPresenter>
        implements AliWithdrawContract.View, AliAccountContract.View {

    private TextView tvBalance;
    private TextView tvAccount;
    private ClearEditText edtAlipayName;
    private ClearEditText edtAlipayAccount;
    private TextView tvSetAccount;
    private ClearEditText etCashAmount;
    private TextView tvCashTip;
    private Button btnSubmit;

    /** Second presenter for the account; attached and detached by hand. */
    private AliAccountPresenter mAccountPresenter;
    /** Null until the account info has arrived; then the amount is checked against it. */
    private Double balance;
    /**
     * Source of the tip-link URL; stays null until showDiamondConfig runs.
     */
    private DiamondConfigBean diamondConfig;

    @Override
    protected AliWithdrawPresenter createPresenter() {
        return new AliWithdrawPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_alipay;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("提现");
        tvBalance = findViewById(R.id.tv_balance);
        tvAccount = findViewById(R.id.tv_account);
        edtAlipayName = findViewById(R.id.edt_alipay_name);
        edtAlipayAccount = findViewById(R.id.edt_alipay_account);
        tvSetAccount = findViewById(R.id.tv_set_account);
        etCashAmount = findViewById(R.id.et_cash_amount);
        tvCashTip = findViewById(R.id.tv_cash_tip);
        btnSubmit = findViewById(R.id.btn_submit);
        mAccountPresenter = new AliAccountPresenter();
        // Attached here so its callbacks reach this view; the matching detachView is in onDestroy.
        mAccountPresenter.attachView(this);
    }

    @Override
    protected void initListener() {
        tvSetAccount.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                hideKeyboard();
                String name = edtAlipayName.getText().toString().trim();
                String account = edtAlipayAccount.getText().toString().trim();
                // Name is checked before account, so only the first missing field is reported.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入支付宝实名");
                } else if (TextUtils.isEmpty(account)) {
                    showToast("请输入支付宝账号");
                } else {
                    mAccountPresenter.setAccount(name, account);
                }
            }
        });

        btnSubmit.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                hideKeyboard();
                String amount = etCashAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    showToast("请输入提现金额");
                    return;
                }
                double value;
                try {
                    // A value such as "abc" throws here and shows the invalid-amount toast instead
                    // of reaching the presenter.
                    value = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    showToast("请输入正确的提现金额");
                    return;
                }
                // Zero and negatives are rejected, for example "0" or "-5".
                if (value <= 0) {
                    showToast("请输入正确的提现金额");
                    return;
                }
                // While balance is still null, this limit is skipped and any positive amount goes
                // through; with a balance of 10.0, "12.5" stops here and "10" passes.
                if (balance != null && value > balance) {
                    showToast("可提现余额不足");
                    return;
                }
                // The trimmed text goes out as typed: "10.50" is sent as "10.50", not as the
                // parsed 10.5.
                mPresenter.withdraw(amount);
            }
        });

        tvCashTip.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Taps do nothing until a config with a non-empty withdrawal URL has arrived.
                if (diamondConfig != null && !TextUtils.isEmpty(diamondConfig.getWithDrawUrl())) {
                    X5WebActivity.startActivity(CashAlipayActivity.this, diamondConfig.getWithDrawUrl(), "提现说明", true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The two requests fill separate fields, so their answers may arrive in either order.
        mPresenter.getAccountInfo();
        mPresenter.getDiamondConfig();
    }

    @Override
    public void showAccountInfo(AccountInfo accountInfo) {
        if (accountInfo != null) {
            // The raw total is kept for the amount check, while the screen shows it through
            // twoDecimalFormat.
            balance = accountInfo.getTotalSum();
            tvBalance.setText(StringFormat.twoDecimalFormat(accountInfo.getTotalSum()));
            // The account row is filled only when an account number exists; otherwise it stays as
            // the layout defines it until an account is saved.
            if (!TextUtils.isEmpty(accountInfo.getAccountNo())) {
                showAlipayAccount(accountInfo.getAccountName(), accountInfo.getAccountNo());
            }
        }
    }

    @Override
    public void showDiamondConfig(DiamondConfigBean diamondConfigBean) {
        // May arrive null (see the presenter); the tip link then does nothing.
        diamondConfig = diamondConfigBean;
    }

    @Override
    public void billAccountSuccess(AliAccountInfo aliAccountInfo) {
        showToast("设置成功");
        // Shows the newly saved account with the same formatting as a loaded one.
        showAlipayAccount(aliAccountInfo.getAccountName(), aliAccountInfo.getAccountNo());
    }

    private void showAlipayAccount(String name, String accountNo) {
        // An empty name shows only the number; otherwise the text is the name, one space, then the
        // number.
        tvAccount.setText(TextUtils.isEmpty(name) ? accountNo : name + " " + accountNo);
    }

    @Override
    public void withdrawResult(AliWithdrawInfo aliWithdrawInfo) {
        Bundle bundle = new Bundle();
        // The result travels as a Serializable under "cashResult" for CashApplySuccessActivity.
        bundle.putSerializable("cashResult", aliWithdrawInfo);
        startActivity(CashApplySuccessActivity.class, bundle);
        // Finishing takes this form off the back stack, so going back from the success screen does
        // not reopen it.
        finish();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the account presenter drops this view while the
        // activity is still being torn down.
        if (mAccountPresenter != null) {
            mAccountPresenter.detachView();
        }
        super.onDestroy();
    }
}
