package com.belledex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's own phone number.
 */
public class PhoneInfoUtils {

    private final TelephonyManager mTelephonyManager;

    public PhoneInfoUtils(Context context) {
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The line-1 number, "" when the SIM does not tell it.
     *
     * @throws SecurityException without the phone-state permission
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getNativePhoneNumber() {
        // With no telephony service the number is unknown, as when the SIM does not tell it.
        if (mTelephonyManager == null) {
            return "";
        }
        // Often null or empty even with the permission granted. Null comes out as "".
        String number = mTelephonyManager.getLine1Number();
        return number == null ? "" : number;
    }
}
