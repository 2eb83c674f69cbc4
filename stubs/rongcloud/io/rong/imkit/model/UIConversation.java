/* Stand-in for RongCloud IMKit 4.x (not served here): one row of the conversation list. */
package io.rong.imkit.model;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.ItemProviders;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private final Conversation conversation;

    private UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public static UIConversation obtain(Conversation conversation) {
        return new UIConversation(conversation);
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** The target's cached name, else its id. */
    public String getUIConversationTitle() {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        return info != null && info.getName() != null ? info.getName() : conversation.getTargetId();
    }

    /** Summary of the newest message from its item provider; empty when there is none. */
    public Spannable getConversationContent() {
        if (conversation.getLatestMessage() == null) {
            return new SpannableString("");
        }
        Spannable summary = ItemProviders.summary(conversation.getLatestMessage());
        return summary == null ? new SpannableString("") : summary;
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    /** Sender of the newest message. */
    public String getConversationSenderId() {
        return conversation.getSenderUserId();
    }

    public Message.SentStatus getSentStatus() {
        return conversation.getSentStatus();
    }
}
