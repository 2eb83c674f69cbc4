/* Stand-in for RongCloud IMKit 4.x (not served here): the conversations of one type (uri …/subconversationlist?type=<name>;
 * all types when the name is unknown) in a ListView, rows drawn by the registered conversation providers; a row
 * click goes to RongIM's ConversationListBehaviorListener, else opens the conversation. Plain views built in code. */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ItemProviders;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends UriFragment {
    private ListView mListView;
    private ConversationListAdapter mAdapter;
    private Conversation.ConversationType[] mTypes = new Conversation.ConversationType[0];
    private final Runnable mRefresh = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        mListView = new ListView(context);
        mAdapter = new ConversationListAdapter(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation item = mAdapter.getItem(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener != null && listener.onConversationClick(view.getContext(), view, item)) {
                return;
            }
            RongIM.getInstance().startConversation(view.getContext(), item.getConversationType(),
                    item.getConversationTargetId(), item.getUIConversationTitle());
        });
        return mListView;
    }

    @Override
    protected void initFragment(Uri uri) {
        String name = uri.getQueryParameter("type");
        mTypes = new Conversation.ConversationType[0];
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equalsIgnoreCase(name)) {
                mTypes = new Conversation.ConversationType[]{type};
            }
        }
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

    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (mAdapter == null || getView() == null) {
                    return;
                }
                List<UIConversation> rows = new ArrayList<>();
                for (Conversation c : conversations) {
                    rows.add(UIConversation.obtain(c));
                }
                mAdapter.clear();
                mAdapter.addCollection(rows);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, mTypes);
    }

    /** Each row is a frame holding the view of the provider registered for the row's conversation type. */
    private static class ConversationListAdapter extends BaseAdapter<UIConversation> {

        ConversationListAdapter(Context context) {
            super(context);
        }

        @Override
        protected View newView(Context context, int position, ViewGroup group) {
            return new FrameLayout(context);
        }

        @Override
        protected void bindView(View v, int position, UIConversation data) {
            FrameLayout frame = (FrameLayout) v;
            IContainerItemProvider.ConversationProvider<UIConversation> provider =
                    ItemProviders.conversationTemplate(data.getConversationType().getName());
            if (frame.getTag() != provider) {
                frame.removeAllViews();
                frame.addView(provider.newView(mContext, frame));
                frame.setTag(provider);
            }
            provider.bindView(frame.getChildAt(0), position, data);
        }
    }
}
