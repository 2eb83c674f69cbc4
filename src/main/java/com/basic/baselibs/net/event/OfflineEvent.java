package com.basic.baselibs.net.event;

/**
 * Posted on RxBus when the user is signed out from elsewhere (kicked or token invalid).
 */
public class OfflineEvent {

    private final String message;

    /**
     * The message is passed on as given and may be null.
     */
    public OfflineEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
