/*
 * Field-less event; its type alone is the signal.
 */
package com.belledex.event;

public class UnReadBillChangeEvent {
    public UnReadBillChangeEvent() {
    }
}
