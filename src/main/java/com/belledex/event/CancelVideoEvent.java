/*
 * Event carrying a message; getMessage turns a null message into an empty string, so receivers
 * need no null check.
 */
package com.belledex.event;

public class CancelVideoEvent {
    private String message;
    public CancelVideoEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message==null?"":message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
