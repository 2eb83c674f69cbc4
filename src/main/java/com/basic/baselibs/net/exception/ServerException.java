package com.basic.baselibs.net.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * An error of a request, with a message fit to show to the user.
 */
public class ServerException extends RuntimeException {

    /** HTTP status for an HTTP error, else -1. */
    private final int code;

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Maps any failure of a request to a ServerException with a readable message.
     */
    public static ServerException handleException(Throwable e) {
        // Already mapped, so it is returned as is and keeps its message.
        if (e instanceof ServerException) {
            return (ServerException) e;
        }
        if (e instanceof HttpException) {
            int status = ((HttpException) e).code();
            return new ServerException("服务器异常(" + status + ")，请稍后重试", status);
        }
        // ConnectException is a SocketException. Both must be tested before the IOException
        // fallback below.
        if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof SocketException) {
            return new ServerException("网络连接失败，请检查网络", -1);
        }
        if (e instanceof InterruptedIOException) {
            // SocketTimeoutException is one of these.
            return new ServerException("网络连接超时，请稍后重试", -1);
        }
        // SSLException is an IOException too, so this test must stay above the generic one.
        if (e instanceof SSLException) {
            return new ServerException("证书验证失败", -1);
        }
        if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            return new ServerException("数据解析错误", -1);
        }
        // Any other I/O failure gets the same connection-failed message.
        if (e instanceof java.io.IOException) {
            return new ServerException("网络连接失败，请检查网络", -1);
        }
        return new ServerException("未知错误，请稍后重试", -1);
    }
}
