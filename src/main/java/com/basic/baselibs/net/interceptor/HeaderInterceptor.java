/*
 * Copies a fixed map of headers onto each outgoing request, then passes the request down the
 * OkHttp chain.
 */
package com.basic.baselibs.net.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the given common headers to every request (null values are left out).
 */
public class HeaderInterceptor implements Interceptor {

    private final HashMap<String, Object> headers;

    /**
     * The map is kept by reference, so later changes to it apply to later requests.
     */
    public HeaderInterceptor(HashMap<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // header replaces any value of that name; String.valueOf turns 3 into "3".
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
