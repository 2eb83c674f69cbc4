package com.belledex.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.belledex.R;
import com.belledex.base.BaseActivity;

import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.model.Conversation;

public class SubConversationListActivity extends BaseActivity {

    private String mTargetId;
    private String type;
    private String mTitle;
    private Conversation.ConversationType mConversationType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subconversationlist;
    }

    @Override
    protected void getIntent(Intent intent) {
        if (intent.getData() != null) {
            mTargetId = intent.getData().getQueryParameter("targetId");
            mTitle = intent.getData().getQueryParameter("title");
            type = intent.getData().getQueryParameter("type");
        }
    }

    @Override
    protected void initView() {
        // type stays null when the intent carries no data uri
        if ("system".equals(type)) {
            // Only "system" changes the toolbar title; other types keep the default.
            setToolBarTitle("系统消息");
        }
        SubConversationListFragment fragment = (SubConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.subconversationlist);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist")
                .appendQueryParameter("type", type)
                .build();

        // The fragment comes from the layout; if it is not found, no uri is set.
        if (fragment != null) {
            fragment.setUri(uri);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
