/*
 * Shows which phone number the account is bound to, and sends the bind button either to changing
 * that number or to binding one. Each onResume asks the presenter for bind info, and the presenter
 * answers through showAccountInfo or showError. showAccountInfo puts a masked number in tvMobile
 * and restyles the button. The click listener later picks its target only from whether tvMobile
 * holds text, so the button follows the info shown last.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.basic.baselibs.utils.StringFormat;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.AccountBindInfo;
import com.belledex.mvp.contract.AccountBindInfoContract;
import com.belledex.mvp.presenter.AccountInfoPresenter;

import java.util.List;

public class AccountBindInfoActivity extends BaseMvpActivity<AccountInfoPresenter> implements AccountBindInfoContract.View {


    @BindView(R.id.tv_phone_bind)
    TextView tvPhoneBind;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @Override
    protected AccountInfoPresenter createPresenter() {
        return new AccountInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_info;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        // The toolbar title reads "account binding".
        setToolBarTitle("账号绑定");

    }

    @Override
    protected void initListener() {
        tvPhoneBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever tvMobile shows decides the route. Text opens ChangePhoneActivity with
                // that text under "mobile", which is the masked form set by showAccountInfo. Empty
                // opens AuthPhoneActivity with type "bind".
                CharSequence mobile = tvMobile.getText();
                if(!TextUtils.isEmpty(mobile)){
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile",mobile.toString());
                    startActivity(ChangePhoneActivity.class,bundle);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("type","bind");
                    startActivity(AuthPhoneActivity.class,bundle);
                }
            }
        });
    }



    @Override
    public void showAccountInfo(AccountBindInfo info) {
        // A null info, a null list or an empty list leaves both views as they were.
        if(info!=null){
            List<AccountBindInfo.BindingInfoListBean> bindingInfoList = info.getBindingInfoList();
            if(bindingInfoList!=null&& bindingInfoList.size()>0){
                for (int i = 0; i < bindingInfoList.size(); i++) {
                    // Only entries with account type "4" are applied. The loop does not stop at
                    // the first match, so if several match, the last one decides what is shown.
                    if(bindingInfoList.get(i).getAccountType().equals("4")){
                        AccountBindInfo.BindingInfoListBean bindingInfoListBean = bindingInfoList.get(i);
                        // A non-empty otherName counts as bound. The button then reads "change" in
                        // the accent colour with the themed background.
                        if(!TextUtils.isEmpty(bindingInfoListBean.getOtherName())) {
                            tvMobile.setText(StringFormat.phoneHideFormat(bindingInfoListBean.getOtherName()));
                            tvPhoneBind.setText("更换");
                            tvPhoneBind.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorAccent));
                            tvPhoneBind.setBackgroundResource(R.drawable.sp_bind_theme_bg);

                        }else{
                            // With no otherName the button reads "go bind" in grey, and tvMobile
                            // is not set here.
                            tvPhoneBind.setText("去绑定");
                            tvPhoneBind.setTextColor(ContextCompat.getColor(App.getContext(), R.color.color_999));
                            tvPhoneBind.setBackgroundResource(R.drawable.sp_bind_bg);
                        }
                    }
                }


            }


        }

    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The info is fetched again on every resume, including the return from the change or bind
        // screens, so a new binding shows up without a restart.
        mPresenter.getBindInfo();
    }
}
