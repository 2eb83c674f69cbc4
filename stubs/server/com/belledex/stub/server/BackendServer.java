/*
 * Backend stand-in: a small working replacement for the app's own server (not available here).
 * Plain JDK HTTP server on 127.0.0.1 with in-memory state; answers the app's ApiService endpoints in
 * the {"code","message","data"} shape, the server-config JSON, OSS object uploads, H5 pages, Xinstall
 * calls and the IM/RTC relay used by the RongCloud and Agora stand-ins.
 */
package com.belledex.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** 1x1 PNG served for catalogue images (gifts, banners). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** An API handler: returns the data of a success answer or throws {@link Fail}. */
    interface Handler {
        Object handle(Req r);
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final Relay relay;
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new State("http://127.0.0.1:" + http.getAddress().getPort());
        relay = new Relay(state);
        new AccountApi(state).register(routes);
        new PeopleApi(state).register(routes);
        new DynamicApi(state).register(routes);
        new MoneyApi(state).register(routes);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts a new instance on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.http.start();
        State.log("listening on " + s.getUrl());
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return state.url;
    }

    /** The in-memory data, for tests (credit, lastSmsCode, review approvals...). */
    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.getUrl());
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/" + State.BUCKET + "/")) {
                oss(ex, path.substring(State.BUCKET.length() + 2), method);
                return;
            }
            Req r = new Req(ex, state);
            if (path.equals("/config")) {
                send(ex, 200, "application/json", GSON.toJson(State.map("useUrl", state.url + "/")));
            } else if (path.startsWith("/api/")) {
                api(ex, r, path.substring(1));
            } else if (path.startsWith("/relay/")) {
                Object answer;
                synchronized (state) {
                    answer = relay.handle(path.substring(7), r);
                }
                send(ex, 200, "application/json", GSON.toJson(answer));
            } else if (path.startsWith("/xinstall/")) {
                send(ex, 200, "application/json", GSON.toJson(State.map("code", 0, "message", "", "data", new JsonObject())));
            } else if (path.startsWith("/h5/")) {
                String html;
                synchronized (state) {
                    html = state.page(path.substring(4).replace(".html", ""), r);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? "<html><body>404</body></html>" : html);
            } else if (path.startsWith("/img/")) {
                sendBytes(ex, 200, "image/png", PNG);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t));
            } catch (IOException ignored) {
                // connection already gone
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Req r, String path) throws IOException {
        Handler h = routes.get(path);
        Map<String, Object> answer;
        if (h == null) {
            answer = State.map("code", 404, "message", "接口不存在");
        } else {
            try {
                Object data;
                synchronized (state) {
                    data = h.handle(r);
                }
                answer = State.map("code", 200, "message", "操作成功", "data", data == null ? new JsonObject() : data);
            } catch (Fail f) {
                answer = State.map("code", f.code, "message", f.getMessage());
            }
        }
        State.log(ex.getRequestMethod() + " /" + path + " -> " + answer.get("code")
                + (answer.get("code").equals(200) ? "" : " " + answer.get("message")));
        send(ex, 200, "application/json", GSON.toJson(answer));
    }

    /** Object storage in OSS path style: PUT /bucket/key stores, GET /bucket/key serves back. */
    private void oss(HttpExchange ex, String key, String method) throws IOException {
        // POST is handled like PUT here: the raw request body is stored under the key taken from
        // the path. OSS PostObject is different: it is a multipart form upload to the bucket,
        // takes the object key from a form field and stores only the file part.
        if (method.equals("PUT") || method.equals("POST")) {
            byte[] data = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String etag;
            synchronized (state) {
                etag = state.putObject(key, data, type);
            }
            ex.getResponseHeaders().add("ETag", "\"" + etag + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
            sendBytes(ex, 200, "application/xml", new byte[0]);
            State.log(method + " object " + key + " (" + data.length + " bytes)");
            return;
        }
        State.StoredObject o;
        synchronized (state) {
            o = state.objects.get(key);
        }
        if (o == null) {
            send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>");
        } else {
            // GET and HEAD answers here carry only Content-Type. OSS also returns the object's
            // ETag, and on HEAD its Content-Length.
            sendBytes(ex, 200, o.type, method.equals("HEAD") ? null : o.data);
        }
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        sendBytes(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A refused request: answered as {"code":code,"message":message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: query and form parameters (repeatable), a JSON body, and the caller's token. */
    static final class Req {
        private final Map<String, List<String>> params = new LinkedHashMap<>();
        final JsonObject body;
        private final String token;
        private final State state;
        final String versionCode;

        Req(HttpExchange ex, State state) throws IOException {
            this.state = state;
            parse(ex.getRequestURI().getRawQuery());
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject json = null;
            if (text.startsWith("{")) {
                JsonElement e = JsonParser.parseString(text);
                json = e.isJsonObject() ? e.getAsJsonObject() : null;
            } else if (!text.isEmpty()) {
                parse(text);
            }
            body = json == null ? new JsonObject() : json;
            token = ex.getRequestHeaders().getFirst("customer-token");
            versionCode = ex.getRequestHeaders().getFirst("x-version-code");
        }

        private void parse(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        /** A query/form parameter, or a top-level JSON body value, as text; null when absent. */
        String q(String name) {
            List<String> v = params.get(name);
            if (v != null && !v.isEmpty()) {
                return v.get(0);
            }
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<String>() : v;
        }

        String str(String name) {
            String v = q(name);
            return v == null ? "" : v.trim();
        }

        int num(String name, int def) {
            try {
                return (int) Double.parseDouble(q(name));
            } catch (Exception e) {
                return def;
            }
        }

        /** The signed-in caller, from the token issued at login/register. */
        State.User me() {
            State.User u = token == null ? null : state.byToken.get(token);
            if (u == null) {
                throw new Fail(401, "登录已失效，请重新登录");
            }
            u.lastSeen = System.currentTimeMillis();
            return u;
        }
    }
}
