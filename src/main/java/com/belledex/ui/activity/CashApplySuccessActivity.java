/*
 * Shows the result of a cash withdrawal request, read from the intent that started the screen.
 * getIntent stores the serializable "cashResult" extra in withdrawInfo. initView then fills the
 * account, amount, fee and actual-amount text views from it and makes the complete button close
 * the screen. getIntent must run before initView; otherwise withdrawInfo is still null and the
 * labels are left unfilled.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.basic.baselibs.utils.StringFormat;
import com.belledex.R;
import com.belledex.base.BaseActivity;
import com.belledex.data.entity.AliWithdrawInfo;
import com.belledex.utils.OnViewClickListener;

/**
 * @Description: 申请提现成功页面
 */
public class CashApplySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_cash_type)
    TextView tvCashType;
    @BindView(R.id.tv_cash_account)
    TextView tvCashAccount;
    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.tv_cash_fee)
    TextView tvCashFee;
    @BindView(R.id.cash_actual)
    TextView tvCashActual;
    @BindView(R.id.btn_complete)
    Button btnComplete;

    /**
     * Holds the "cashResult" extra; it is null when the extra is absent.
     */
    private AliWithdrawInfo withdrawInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_success;
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing extra yields null, but an extra of another Serializable type makes this cast
        // throw ClassCastException.
        withdrawInfo = (AliWithdrawInfo) intent.getSerializableExtra("cashResult");
    }

    @Override
    protected void initView() {
        btnComplete.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        // With no withdraw info, every label keeps its layout text. tvCashType is never written in
        // this class.
        if (withdrawInfo != null) {
            tvCashAccount.setText(withdrawInfo.getAccountNo());
            // Double.valueOf throws when the price string is null or not numeric. The parsed value
            // is formatted by StringFormat.doubleFormat, then gets the 元 suffix.
            tvCashMoney.setText(StringFormat.doubleFormat(Double.valueOf(withdrawInfo.getPrice())).concat("元"));
            // The service charge is shown as its raw string plus "%", with no numeric parsing or
            // formatting.
            tvCashFee.setText(withdrawInfo.getServiceCharge().concat("%"));
            tvCashActual.setText(StringFormat.doubleFormat(Double.valueOf(withdrawInfo.getRealPrice())).concat("元"));
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
