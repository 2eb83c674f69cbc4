/* Stand-in for the Xinstall SDK's XAppError (not served here): why parameters could not be had. */
package com.xinstall.model;

public class XAppError {

    public static final int NOT_INIT = 1;
    public static final int TIMEOUT = 2;
    public static final int REQUEST_FAIL = 3;
    public static final int PROHIBITED = 4;

    private final int errorType;
    private final String errorMsg;

    public XAppError(int errorType, String errorMsg) {
        this.errorType = errorType;
        this.errorMsg = errorMsg;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "XAppError{" + errorType + ", " + errorMsg + "}";
    }
}
