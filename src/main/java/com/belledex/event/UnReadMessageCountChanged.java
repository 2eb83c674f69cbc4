/*
 * Empty event type; posting it is the whole signal.
 */
package com.belledex.event;

/**
 * 用于刷新聊天列表界面
 */
public class UnReadMessageCountChanged {
    public UnReadMessageCountChanged() {
    }
}
