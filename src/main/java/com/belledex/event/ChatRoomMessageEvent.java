/*
 * Event carrying a chat room message with its sender id and user name; each getter returns an
 * empty string in place of null.
 */
package com.belledex.event;

/**
 * 聊天室消息的接受
 */
public class ChatRoomMessageEvent {
    private String sendUserId;
    private String message;
    private String userName;

    /**
     * The arguments come as sender id, user name, message, unlike the field order; both the last
     * two are Strings, so swapping them still compiles.
     */
    public ChatRoomMessageEvent(String sendUserId, String userName, String message) {
        this.sendUserId = sendUserId;
        this.userName = userName;
        this.message = message;
    }

    public String getSendUserId() {
        return sendUserId==null?"":sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getMessage() {
        return message==null?"":message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserName() {
        return userName==null?"":userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
