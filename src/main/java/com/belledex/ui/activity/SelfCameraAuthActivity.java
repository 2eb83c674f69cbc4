/*
 * Selfie-verification intro screen with the toolbar title set in initView and one button that
 * opens SelfCameraViewActivity; it reads no intent data and loads nothing.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.belledex.R;
import com.belledex.base.BaseActivity;

public class SelfCameraAuthActivity extends BaseActivity {

    @BindView(R.id.btn_self_photo)
    Button btnSelfPhoto;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_auth;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("自拍认证");
    }

    @Override
    protected void initListener() {
        // The button is this screen's only action; it passes no extras to SelfCameraViewActivity.
        btnSelfPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SelfCameraViewActivity.class);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
