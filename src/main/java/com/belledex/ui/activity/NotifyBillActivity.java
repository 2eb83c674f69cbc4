/*
 * Lists bill notifications that arrive as JSON in the extras of text messages in one Rong IM
 * system conversation, and lets the user delete that conversation's history. fetchBillNotify runs
 * on every resume. It empties the shared list, asks the Rong client for up to 20 messages, parses
 * each qualifying extra into a NotifyBillMessage and shows the list or the empty view. The toolbar
 * subtitle opens a confirmation dialog; confirming clears the history up to the current time, and
 * the success dialog's button fetches again. Each fetch also clears the conversation's unread
 * status.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.widget.MultipleStatusView;
import com.google.gson.Gson;
import com.belledex.base.BaseActivity;
import com.belledex.data.entity.NotifyBillMessage;
import com.belledex.event.NotifyMessageEvent;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotifyBillActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    private NotifyBillListAdapter notifyBillListAdapter;
    /**
     * Shared by every fetch and passed to the adapter; fetchBillNotify clears it at the start of
     * each request.
     */
    private List<NotifyBillMessage> notifyBillList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_notify_bill_list;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        setToolBarTitle("账单通知");
        setToolbarSubTitle("清空");
        notifyBillListAdapter = new NotifyBillListAdapter(com.belledex.R.layout.item_bill_msg);
        // reverseLayout is true, so the first entry is drawn at the bottom and later entries stack
        // above it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        mRecyclerView.setAdapter(notifyBillListAdapter);

        getSubTitle().setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(NotifyBillActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("确定清空全部账单消息吗？")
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
                                RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.SYSTEM, "10001", System.currentTimeMillis(), false, new RongIMClient.OperationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // The open dialog is turned into a success notice instead
                                        // of opening a new one, and its confirm button dismisses
                                        // it and reloads the list.
                                        sDialog.setTitleText("删除成功!")
                                                .setConfirmText("确定")
                                                .showCancelButton(false)
                                                .setCancelClickListener(null)
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismiss();
                                                        fetchBillNotify();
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


    private void fetchBillNotify() {
        // Emptied before the request, so this fetch's results replace those of the previous one
        // instead of adding to them.
        notifyBillList.clear();
        // Asks for at most 20 messages of the system conversation; the answer comes back
        // asynchronously in one of the callbacks below.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, "10001", -1, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages != null && messages.size() > 0) {
                    for (int i = 0; i < messages.size(); i++) {
                        // Each message's content is cast to TextMessage to read its extra JSON.
                        String extra = ((TextMessage) messages.get(i).getContent()).getExtra();

                        // Extras that are empty or lack the text "title" are skipped; the rest are
                        // parsed with Gson into NotifyBillMessage.
                        if (!TextUtils.isEmpty(extra) && extra.contains("title")) {
                            LogUtils.d(extra);
                            NotifyBillMessage notifyBillMessage = new Gson().fromJson(extra, NotifyBillMessage.class);
                            notifyBillList.add(notifyBillMessage);

                        }

                        // This check runs after every message, so the view is updated once per
                        // message and the last pass decides what stays shown; for example, with 3
                        // messages of which only the second qualifies, the first pass shows the
                        // empty view and the next two show a one-item list.
                        if (notifyBillList.size() > 0) {
                            // The null checks matter because unbind sets multipleStatusView to
                            // null, and this callback can arrive after that.
                            if (multipleStatusView != null) {
                                multipleStatusView.showContent();
                                notifyBillListAdapter.setNewData(notifyBillList);
                            }
                        } else {
                            if (multipleStatusView != null) {
                                multipleStatusView.showEmpty();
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
                // Shows the client's error text as a toast when there is one, then falls back to
                // the empty view.
                if (!TextUtils.isEmpty(errorCode.getMessage())) {
                    showToast(errorCode.getMessage());
                }

                if (multipleStatusView != null) {
                    multipleStatusView.showEmpty();
                }
            }
        });

        // Runs right after the request is sent, without waiting for its result.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "10001", null);
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // initData loads nothing, so the first load happens here, and every return to the screen
        // reloads.
        fetchBillNotify();
    }


    //Event
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventSystemNotifyMsg(NotifyMessageEvent notifyMessageEvent) {

    }
}
