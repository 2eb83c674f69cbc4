/*
 * Field-less event; its type alone is the signal to receivers.
 */
package com.belledex.event;

public class DeleteCallRecordEvent {
    public DeleteCallRecordEvent() {
    }
}
