/*
 * An activity styled as a notice dialog. It reads a title and content from the launching intent
 * and shows them, or fixed fallback texts when they are missing or empty. It closes itself when
 * the positive button is tapped.
 */
package com.belledex.widget.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.belledex.R;
import com.belledex.base.BaseActivity;

public class NoticeDialog extends BaseActivity{

    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.dialog_btn_positive)
    Button dialogBtnPositive;

    private String title;
    private String content;

    @Override
    protected void getIntent(Intent intent) {
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_system_alert;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // TextUtils.isEmpty treats null and "" alike, so an intent without the extra also gets the
        // fallback text; initView relies on getIntent having filled both fields first.
        if (!TextUtils.isEmpty(title)){
            tvNoticeTitle.setText(title);
        }else {
            tvNoticeTitle.setText("系统通知");
        }
        if (!TextUtils.isEmpty(content)){
            tvNoticeContent.setText(content);
        }else {
            tvNoticeContent.setText("暂无内容");
        }
        dialogBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
