package com.belledex.data.entity.chat;

import java.io.Serializable;

/**
 * A chat message accepted by the server (api chat); msgContent is what is sent on.
 */
public class SendChat implements Serializable {
    private static final long serialVersionUID = 1L;

    private String msgContent;

    /**
     * Never returns null: a missing msgContent reads as an empty string.
     */
    public String getMsgContent() {
        return msgContent == null ? "" : msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
