/*
 * Lists system notifications that arrive as JSON in the extras of text messages in one Rong IM
 * system conversation, with a toolbar action that deletes that conversation's history.
 * fetchNotifyData runs on every resume and after a confirmed clear. It starts a fresh list,
 * requests up to 20 messages, keeps those whose extra contains "title" and parses them into
 * NotifyBillMessage. The status view is set once, after the last message, to the list or the empty
 * view. Each fetch also clears the conversation's unread status.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.widget.MultipleStatusView;
import com.google.gson.Gson;
import com.belledex.base.BaseActivity;
import com.belledex.data.entity.NotifyBillMessage;
import com.belledex.ui.adapter.NotifyBillListAdapter;
import com.belledex.utils.OnViewClickListener;
import com.yiyan.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class NotifySystemActivity extends BaseActivity {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Empty-state view whose tap runs the fetch again; it is created in initView.
     */
    private View notDataView;

    private NotifyBillListAdapter notifyBillListAdapter;
    private List<NotifyBillMessage> notifyBillList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_notify_system_list;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("系统通知");
        setToolbarSubTitle("清空");
        // Inflated against the RecyclerView's parent for its layout params, with attachToRoot
        // false, so it is not added to the screen here.
        notDataView = getLayoutInflater().inflate(com.belledex.R.layout.common_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchNotifyData();
            }
        });

        notifyBillListAdapter = new NotifyBillListAdapter(com.belledex.R.layout.item_bill_msg);
        // reverseLayout is true, so the first entry sits at the bottom and later ones stack above
        // it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        mRecyclerView.setAdapter(notifyBillListAdapter);

        getSubTitle().setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(NotifySystemActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("确定清空全部系统消息吗？")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                // Removes this conversation's messages up to the current time; the
                                // callback runs once the client finishes.
                                RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.SYSTEM, "10000", System.currentTimeMillis(), false, new RongIMClient.OperationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // The open dialog is turned into a success notice, and its
                                        // confirm button dismisses it and loads the list again.
                                        sDialog.setTitleText("删除成功!")
                                                .setConfirmText("确定")
                                                .showCancelButton(false)
                                                .setCancelClickListener(null)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismiss();
                                                        fetchNotifyData();
                                                    }
                                                })
                                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void fetchNotifyData() {
        // A fresh list is used for each request; the adapter keeps the previous one until new
        // data is set.
        notifyBillList = new ArrayList<>();
        // Asks for at most 20 messages of the system conversation; the result arrives
        // asynchronously in one of the callbacks below.
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, "10000", -1, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages != null && messages.size() > 0) {
                    for (int i = 0; i < messages.size(); i++) {
                        // Only TextMessage content carries an extra; other content is skipped.
                        String extra = messages.get(i).getContent() instanceof TextMessage
                                ? ((TextMessage) messages.get(i).getContent()).getExtra() : null;

                        // Empty extras and extras without the text "title" are skipped; the rest
                        // are parsed with Gson.
                        if (!TextUtils.isEmpty(extra) && extra.contains("title")) {
                            LogUtils.d(extra);
                            NotifyBillMessage notifyBillMessage = new Gson().fromJson(extra, NotifyBillMessage.class);
                            notifyBillList.add(notifyBillMessage);
                        }

                        // The view is set once, on the last message; for example, with 3 messages
                        // of which only the second qualifies, the check passes at i = 2 and a
                        // one-item list is shown.
                        if (i == messages.size() - 1) {
                            if (notifyBillList.size() > 0) {
                                // The null checks matter because unbind sets multipleStatusView to
                                // null, and this callback can arrive afterwards.
                                if (multipleStatusView != null) {
                                    multipleStatusView.showContent();
                                    // The adapter receives this fetch's list here; empty or failed
                                    // fetches only switch the status view.
                                    notifyBillListAdapter.setNewData(notifyBillList);
                                }
                            } else {
                                if (multipleStatusView != null) {
                                    multipleStatusView.showEmpty();
                                }
                            }
                        }
                    }
                } else {
                    if (multipleStatusView != null) {
                        multipleStatusView.showEmpty();
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Shows the client's error text as a toast when there is one, then shows the empty
                // view.
                if (!TextUtils.isEmpty(errorCode.getMessage())) {
                    showToast(errorCode.getMessage());
                }

                if (multipleStatusView != null) {
                    multipleStatusView.showEmpty();
                }
            }
        });

        // Runs as soon as the request is sent, without waiting for its result.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "10000", null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // initData loads nothing, so the first load happens here, and each return to the screen
        // reloads.
        fetchNotifyData();
    }

}
