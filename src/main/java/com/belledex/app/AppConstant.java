package com.belledex.app;

/**
 * Process-wide state of the signed-in user.
 */
public class AppConstant {

    /** "0" female, "1" male; null until the user's profile has been loaded. */
    public static String sex;

    /** City of the last location fix. */
    public static String city;

    /** Set when the splash screen hands over to the next screen. */
    public static boolean isFirstEnter;
}
