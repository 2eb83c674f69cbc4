/* Stand-in for RongCloud IMLib 4.x (not served here): JSON over HTTP to the backend stand-in's IM relay,
 * whose root address is the system property "stub.server". */
package io.rong.imlib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

final class Relay {

    private Relay() {
    }

    static JSONObject post(String path, JSONObject body) throws IOException {
        HttpURLConnection conn = open(path);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return read(conn);
    }

    static JSONObject get(String pathAndQuery) throws IOException {
        HttpURLConnection conn = open(pathAndQuery);
        conn.setRequestMethod("GET");
        return read(conn);
    }

    private static HttpURLConnection open(String path) throws IOException {
        String root = System.getProperty("stub.server");
        if (root == null || root.isEmpty()) {
            throw new IOException("system property stub.server is not set");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(root + path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(15000);
        conn.setUseCaches(false);
        return conn;
    }

    private static JSONObject read(HttpURLConnection conn) throws IOException {
        try {
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                }
            } finally {
                in.close();
            }
            try {
                return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException("HTTP " + status + ": not JSON", e);
            }
        } finally {
            conn.disconnect();
        }
    }
}
