package com.belledex.event;

/**
 * Number of unread news about my dynamics, posted sticky on RxBus for the badge on the Mine page.
 */
public class NewDynamicCountEvent {
    /**
     * Final, so a sticky event's count cannot change once posted.
     */
    private final int count;

    public NewDynamicCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
