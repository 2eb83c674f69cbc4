/*
 * Empty event type; posting it is the whole signal.
 */
package com.belledex.event;

/**
 * 更新动态
 */

public class UpdatePublishEvent {
    public UpdatePublishEvent() {
    }
}
