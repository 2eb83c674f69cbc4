/*
 * Carries the two tip texts for a conversation, a head tip and a reminder tip. Both getters return
 * an empty string when the response omits the text, so they can be shown without a null check.
 */
package com.belledex.data.entity.chat;

import java.io.Serializable;

/**
 * Tips shown in a conversation (api getChatViewConfig).
 */
public class ChatViewConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String chatViewHeadTips;
    private String chatViewReminderTips;

    public String getChatViewHeadTips() {
        return chatViewHeadTips == null ? "" : chatViewHeadTips;
    }

    public void setChatViewHeadTips(String chatViewHeadTips) {
        this.chatViewHeadTips = chatViewHeadTips;
    }

    public String getChatViewReminderTips() {
        return chatViewReminderTips == null ? "" : chatViewReminderTips;
    }

    public void setChatViewReminderTips(String chatViewReminderTips) {
        this.chatViewReminderTips = chatViewReminderTips;
    }
}
