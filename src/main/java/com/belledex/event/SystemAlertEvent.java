/*
 * Event carrying alert text; getMsgContent returns an empty string when the content is null, so
 * callers can use it directly.
 */
package com.belledex.event;

public class SystemAlertEvent {
    private String msgContent;

    public SystemAlertEvent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgContent() {
        return msgContent==null?"":msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
