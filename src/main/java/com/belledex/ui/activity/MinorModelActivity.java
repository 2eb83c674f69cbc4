/*
 * Shows the minor-mode screen with its toolbar title and opens SettingsMinorPwdActivity when its
 * single button is tapped. It reads no intent extras and loads no data.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.belledex.R;
import com.belledex.base.BaseActivity;
import com.belledex.utils.OnViewClickListener;

public class MinorModelActivity extends BaseActivity {

    @BindView(R.id.btn_open_minor_model)
    Button btnOpenMinorModel;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_minor_model;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setToolBarTitle("未成年模式");
    }

    @Override
    protected void initListener() {
        btnOpenMinorModel.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Only navigation happens here; this screen itself sets no minor-mode state.
                startActivity(SettingsMinorPwdActivity.class);
            }
        });
    }

}
