/*
 * Field-less event; its type alone is the signal.
 */
package com.belledex.event;

public class VerifyPhoneSuccessEvent {
    public VerifyPhoneSuccessEvent() {
    }
}
