/*
 * Empty event type; posting it is the whole signal.
 */
package com.belledex.event;

/**
 * 刷新动态
 */

public class RefreshDynamicEvent {
    public RefreshDynamicEvent() {
    }
}
