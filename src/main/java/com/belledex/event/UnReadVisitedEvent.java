package com.belledex.event;

/**
 * Number of new visitors, posted sticky on RxBus for the badge on the Mine page.
 */
public class UnReadVisitedEvent {
    /**
     * Final: a changed count needs a new event to be posted.
     */
    private final int count;

    public UnReadVisitedEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
