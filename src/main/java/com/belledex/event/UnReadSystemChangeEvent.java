/*
 * Field-less event; receivers react to its type alone.
 */
package com.belledex.event;

public class UnReadSystemChangeEvent {
    public UnReadSystemChangeEvent() {
    }
}
