/*
 * Serializable event carrying one extra string, which getExtra returns as empty instead of null.
 */
package com.belledex.event;

import java.io.Serializable;

public class NotifyMessageEvent implements Serializable{
    /**
     * A fixed id keeps serialized forms readable after compatible class changes.
     */
    private static final long serialVersionUID = 5922922257216801331L;
    private String extra;
    public NotifyMessageEvent(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra==null?"":extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
