/* Stand-in for RongCloud IMKit 4.x (not served here): one conversation (uri rong://<package>/conversation/<type>?targetId=…):
 * the stored messages in a ListView through the adapter from onResolveAdapter, and the RongExtension input bar whose
 * actions call the overridable hooks below. While shown it keeps the conversation read (and, for the types given to
 * RongIM.setReadReceiptConversationTypeList, tells the peer). Plain views built in code. */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.manager.SendMediaManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends UriFragment {
    private static final int MAX_SHOWN = 200;

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private ListView mListView;
    private MessageListAdapter mAdapter;
    private RongExtension mExtension;
    private long mLastReceiptTime;
    private final Runnable mRefresh = this::refresh;

    public ConversationFragment() {
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setStackFromBottom(true);
        mAdapter = onResolveAdapter(context);
        mListView.setAdapter(mAdapter);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mExtension = new RongExtension(context, this);
        root.addView(mExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    protected void initFragment(Uri uri) {
        String type = uri.getLastPathSegment();
        try {
            mConversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
        } catch (RuntimeException e) {
            mConversationType = Conversation.ConversationType.PRIVATE;
        }
        mTargetId = uri.getQueryParameter("targetId");
        mExtension.setConversation(mConversationType, mTargetId);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addStoreObserver(mRefresh);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeStoreObserver(mRefresh);
        super.onPause();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mExtension != null) {
            mExtension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    private void refresh() {
        if (mTargetId == null || mAdapter == null) {
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, MAX_SHOWN,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (mAdapter == null || getView() == null) {
                            return;
                        }
                        List<UIMessage> shown = new ArrayList<>();
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            shown.add(UIMessage.obtain(messages.get(i)));
                        }
                        boolean grew = shown.size() > mAdapter.getCount();
                        mAdapter.clear();
                        mAdapter.addCollection(shown);
                        mAdapter.notifyDataSetChanged();
                        if (grew) {
                            // a new message, sent or received: the list follows it
                            mListView.setSelection(shown.size() - 1);
                        }
                        if (isResumed()) {
                            markRead();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private void markRead() {
        RongIMClient client = RongIMClient.getInstance();
        long last = client.getLastReceivedSentTime(mConversationType, mTargetId);
        if (RongIM.isReadReceiptType(mConversationType) && last > mLastReceiptTime) {
            mLastReceiptTime = last;
            client.sendReadReceiptMessage(mConversationType, mTargetId, last);
        } else {
            client.clearMessagesUnreadStatus(mConversationType, mTargetId, null);
        }
    }

    /** Send button; the input box was already emptied. Default: sends the text. */
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || mTargetId == null) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)),
                null, null, null);
    }

    /** Touches on the hold-to-talk button. Default: down starts recording, up sends it, cancel drops it. */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AudioRecordManager.getInstance().startRecord(v.getRootView(), mConversationType, mTargetId, false, 0L);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            AudioRecordManager.getInstance().stopRecord();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            AudioRecordManager.getInstance().willCancelRecord();
            AudioRecordManager.getInstance().stopRecord();
        }
    }

    /** The "+" button was clicked; the bar already showed or hid its plugin board (inputMoreLayout). */
    public void onSwitchToggleClick(View v, ViewGroup inputMoreLayout) {
    }

    /** Picked media (uri string -> 1 = image, 3 = video). Default: sends them. */
    public void onImageResult(LinkedHashMap<String, Integer> selectedMedias, boolean isOriginalImage) {
        List<Uri> images = new ArrayList<>();
        for (Map.Entry<String, Integer> item : selectedMedias.entrySet()) {
            Uri uri = Uri.parse(item.getKey());
            if (item.getValue() != null && item.getValue() == 3) {
                List<Uri> one = new ArrayList<>();
                one.add(uri);
                SendMediaManager.getInstance().sendMedia(mConversationType, mTargetId, one, isOriginalImage);
            } else {
                images.add(uri);
            }
        }
        if (!images.isEmpty()) {
            SendImageManager.getInstance().sendImages(mConversationType, mTargetId, images, isOriginalImage);
        }
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }
}
