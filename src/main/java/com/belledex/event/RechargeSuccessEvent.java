/*
 * Field-less event; receivers react to its type alone.
 */
package com.belledex.event;

/**
 * 充值成功回调
 */
public class RechargeSuccessEvent {
    public RechargeSuccessEvent() {
    }
}
