package com.belledex.app;

/**
 * SharedPreferences keys used with SPUtils.
 */
public class AppKey {

    /** long: millis of the last "pin to top" in the video lists (cool-down). */
    public static final String TOP_TIMESTAMP = "top_timestamp";

    /** boolean: the one-time state clean-up after sign-in has been done. */
    public static final String NOT_CLEAR_STATE = "not_clear_state";

    /** String: millis until which the minor-protection prompt stays hidden. */
    public static final String PROTECT_TIMESTAMP = "protect_timestamp";
}
