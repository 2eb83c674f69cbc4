/* Stand-in for RongCloud IMKit 4.x (not served here): the conversation view's message list. Each row holds the
 * registered item provider's view (newView/bindView) between the sender's portrait places, plus a sent-status
 * label; portrait and item clicks go to RongIM's ConversationClickListener first. Plain views built in code. */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ItemProviders;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter<UIMessage> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        int dp = (int) context.getResources().getDisplayMetrics().density;
        ViewHolder holder = new ViewHolder();
        holder.layout = new LinearLayout(context);
        holder.layout.setOrientation(LinearLayout.HORIZONTAL);
        holder.layout.setPadding(8 * dp, 6 * dp, 8 * dp, 6 * dp);

        // Both portraits stay plain gray boxes because no picture is ever loaded into them,
        // whereas IMKit shows the sender's portrait image here.
        holder.leftIconView = new ImageView(context);
        holder.leftIconView.setBackgroundColor(Color.LTGRAY);
        holder.rightIconView = new ImageView(context);
        holder.rightIconView.setBackgroundColor(Color.LTGRAY);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(6 * dp, 0, 6 * dp, 0);
        holder.column = column;
        holder.nameView = new TextView(context);
        holder.contentView = new FrameLayout(context);
        holder.sentStatus = new TextView(context);
        holder.sentStatus.setVisibility(View.GONE);
        column.addView(holder.nameView);
        column.addView(holder.contentView);
        column.addView(holder.sentStatus);

        holder.layout.addView(holder.leftIconView, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        holder.layout.addView(column, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.layout.addView(holder.rightIconView, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        holder.layout.setTag(holder);
        return holder.layout;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bindView(View v, final int position, final UIMessage data) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        final Message message = data.getMessage();
        ItemProviders.Template template = ItemProviders.messageTemplate(data.getContent());
        final IContainerItemProvider.MessageProvider provider = template.provider;
        if (holder.provider != provider) {
            holder.contentView.removeAllViews();
            holder.providerView = provider.newView(mContext, holder.contentView);
            holder.contentView.addView(holder.providerView);
            holder.provider = provider;
        }
        provider.bindView(holder.providerView, position, data);

        boolean send = data.getMessageDirection() == Message.MessageDirection.SEND;
        final UserInfo sender = data.getUserInfo();
        if (template.centerInHorizontal) {
            holder.layout.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.leftIconView.setVisibility(View.GONE);
            holder.rightIconView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
        } else {
            holder.layout.setGravity(send ? Gravity.END : Gravity.START);
            holder.column.setGravity(send ? Gravity.END : Gravity.START);
            holder.leftIconView.setVisibility(!send && template.showPortrait ? View.VISIBLE : View.INVISIBLE);
            holder.rightIconView.setVisibility(send && template.showPortrait ? View.VISIBLE : View.INVISIBLE);
            holder.nameView.setVisibility(send ? View.GONE : View.VISIBLE);
            holder.nameView.setText(sender != null && sender.getName() != null ? sender.getName() : data.getSenderUserId());
        }
        if (send && data.getSentStatus() == Message.SentStatus.FAILED) {
            holder.sentStatus.setText("发送失败");
            holder.sentStatus.setVisibility(View.VISIBLE);
        } else {
            holder.sentStatus.setVisibility(View.GONE);
        }

        View.OnClickListener portraitClick = view -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            if (listener != null) {
                UserInfo info = sender != null ? sender : new UserInfo(data.getSenderUserId(), null, null);
                listener.onUserPortraitClick(mContext, data.getConversationType(), info, data.getTargetId());
            }
        };
        View.OnLongClickListener portraitLongClick = view -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            UserInfo info = sender != null ? sender : new UserInfo(data.getSenderUserId(), null, null);
            return listener != null && listener.onUserPortraitLongClick(mContext, data.getConversationType(), info, data.getTargetId());
        };
        holder.leftIconView.setOnClickListener(portraitClick);
        holder.rightIconView.setOnClickListener(portraitClick);
        holder.leftIconView.setOnLongClickListener(portraitLongClick);
        holder.rightIconView.setOnLongClickListener(portraitLongClick);
        holder.providerView.setOnClickListener(view -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            if (listener == null || !listener.onMessageClick(mContext, view, message)) {
                provider.onItemClick(view, position, data.getContent(), data);
            }
        });
        // When the listener is missing or returns false, the long click ends here and the
        // provider's onItemLongClick is never called, whereas IMKit falls back to the provider,
        // which is where its message menu comes from.
        holder.providerView.setOnLongClickListener(view -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            return listener != null && listener.onMessageLongClick(mContext, view, message);
        });
    }

    public static class ViewHolder {
        public LinearLayout layout;
        public ImageView leftIconView;
        public ImageView rightIconView;
        public TextView nameView;
        public FrameLayout contentView;
        /** Sent / read label under an own message; the base shows only failures. */
        public TextView sentStatus;
        LinearLayout column;
        IContainerItemProvider.MessageProvider<?> provider;
        View providerView;
    }
}
