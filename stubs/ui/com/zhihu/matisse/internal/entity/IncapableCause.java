/* Stand-in for Matisse 0.5.x (com.zhihu.matisse, not served here): why a Filter refuses an item (shown as a toast). */
package com.zhihu.matisse.internal.entity;

public class IncapableCause {

    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
