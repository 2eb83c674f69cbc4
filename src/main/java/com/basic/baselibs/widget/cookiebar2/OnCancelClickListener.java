package com.basic.baselibs.widget.cookiebar2;

/**
 * Click on a {@link CookieBar}'s cancel button.
 */
public interface OnCancelClickListener {
    /**
     * Receives no arguments; capture the bar or any state it needs beforehand.
     */
    void onClick();
}
