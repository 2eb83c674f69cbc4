/*
 * Holds the response envelope the converter parses. isSuccessFul only compares code with
 * SUCCESS_CODE, so a body without a code leaves the int at 0 and counts as failure.
 */
package com.basic.baselibs.net;

/**
 * Envelope of every API answer: {"code": int, "message": String, "data": T}; 200 is success.
 */
public class BaseHttpResult<T> {

    public static final int SUCCESS_CODE = 200;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccessFul() {
        return code == SUCCESS_CODE;
    }

    @Override
    public String toString() {
        // Prints data through its own toString, so a large payload gives a long string.
        return "BaseHttpResult{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
