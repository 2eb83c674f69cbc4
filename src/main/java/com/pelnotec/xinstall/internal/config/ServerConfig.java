package com.pelnotec.xinstall.internal.config;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Where the install server is and how it is called. The address is a setting: the Java system
 * property "stub.server" (server root, no trailing slash); InstallClient.buildUrl appends
 * "/xinstall/app/android/&lt;appKey&gt;/&lt;path&gt;".
 */
public final class ServerConfig {

    private static final String SETTING = "stub.server";

    /** Server root used for requests; XInstall.init refreshes it from the setting. */
    public static String baseUrl = resolveBaseUrl();

    private ServerConfig() {
    }

    /** The server root as the setting says now ("" when it is not set, so requests fail). */
    public static String resolveBaseUrl() {
        String root = System.getProperty(SETTING);
        if (root == null) {
            return "";
        }
        root = root.trim();
        // All trailing slashes go, e.g. a root ending in "//" loses both. Otherwise the path
        // appended by buildUrl would double the slash.
        while (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        return root;
    }

    /** POSTs params as a JSON object and returns the answer's body. */
    public static String post(String url, Map<String, String> params, long timeoutMillis) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connection takes an int, so the value is clamped to 1000 ms at least and
            // Integer.MAX_VALUE at most. For example, 0 becomes 1000 ms rather than no timeout,
            // and 10000 stays.
            int timeout = (int) Math.max(1000, Math.min(timeoutMillis, Integer.MAX_VALUE));
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            JSONObject body = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as "", because JSONObject.put with null removes the key.
                body.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            // Status 400 and above becomes an IOException naming the status and url; that body is
            // not read.
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the answer declares.
                return bytes.toString("UTF-8");
            }
        } catch (org.json.JSONException e) {
            throw new IOException("cannot build request: " + e.getMessage(), e);
        } finally {
            // Runs on every path, including errors.
            connection.disconnect();
        }
    }
}
