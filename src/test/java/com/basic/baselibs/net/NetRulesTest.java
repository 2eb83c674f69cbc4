package com.basic.baselibs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.basic.baselibs.net.converter.GsonConverterBodyFactory;
import com.basic.baselibs.net.interceptor.HeaderInterceptor;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** How a request is sent and how its outcome reaches a screen (HeaderInterceptor, converter, BaseObserver). */
public class NetRulesTest {

    /**
     * Each call asks for /r/{name}, and the name picks the server's answer.
     */
    interface Api {
        @GET("r/{name}")
        Observable<BaseHttpResult<String>> get(@Path("name") String name);
    }

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the tests read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/r/", exchange -> {
            // Drops the "/r/" prefix, so "/r/poor" gives "poor".
            String name = exchange.getRequestURI().getPath().substring(3);
            // Only "broken" gets status 500. Every other name, "garbled" included, gets 200, so
            // the garbled case fails on parsing alone.
            int status = name.equals("broken") ? 500 : 200;
            String body = name.equals("ok") ? "{\"code\":200,\"message\":\"成功\",\"data\":\"hello\"}"
                    : name.equals("poor") ? "{\"code\":5001,\"message\":\"余额不足\"}"
                    : name.equals("garbled") ? "<html>" : "oops";
            // The length is sent in bytes, not characters, because each Chinese character in the
            // messages takes three UTF-8 bytes.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static Api api(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterBodyFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api.class);
    }

    /** Records what a screen would be told. */
    static class Recorder extends BaseObserver<String> {
        /**
         * Fields stay null until the matching callback runs. networkError is boxed, so asserting
         * on it throws if onFailure was never called.
         */
        String data;
        String message;
        Boolean networkError;

        Recorder() {
            super(null, true);
        }

        @Override
        public void onSuccess(BaseHttpResult<String> result) {
            data = result.getData();
        }

        @Override
        public void onFailure(String message, boolean isNetWorkError) {
            this.message = message;
            this.networkError = isNetWorkError;
        }
    }

    private static Recorder call(String baseUrl, String name) {
        Recorder recorder = new Recorder();
        // blockingSubscribe runs the callbacks on this thread before it returns, so the recorder
        // is complete when the test reads it.
        api(baseUrl).get(name).blockingSubscribe(recorder);
        return recorder;
    }

    @Test
    public void outcomesReachTheScreenAsSuccessOrMessage() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Recorder ok = call(base, "ok");
        assertEquals("hello", ok.data);
        assertNull(ok.message);

        // a failing business code is a normal result: the converter hands it on, the observer shows its message
        BaseHttpResult<String> poor = api(base).get("poor").blockingFirst();
        assertFalse(poor.isSuccessFul());
        assertEquals(5001, poor.getCode());
        Recorder poorCall = call(base, "poor");
        assertEquals("余额不足", poorCall.message);
        assertFalse(poorCall.networkError);

        Recorder http = call(base, "broken");
        // A 500 reaches the screen as the server-error text with its status code, not as a network
        // error.
        assertEquals("服务器异常(500)，请稍后重试", http.message);
        assertFalse(http.networkError);

        Recorder garbled = call(base, "garbled");
        assertEquals("数据解析错误", garbled.message);

        // Binding a socket and then closing it leaves a port with nothing listening. The request
        // is refused, and the test expects that to count as a network error.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Recorder offline = call("http://127.0.0.1:" + closedPort + "/", "ok");
        assertEquals("网络连接失败，请检查网络", offline.message);
        assertTrue(offline.networkError);
    }

    @Test
    public void headerInterceptorPutsEveryGivenHeader() throws Exception {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("customer-token", "tok");
        // Non-string values must arrive in their string form, and the null-valued m-channel must
        // be left out rather than sent.
        headers.put("m-customer-id", 0);
        headers.put("time-stamp", 1700000000L);
        headers.put("m-channel", null);
        // A one-element array lets the lambda hand back the request it saw.
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(headers))
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/x").build()).execute().close();
        assertEquals("tok", seen[0].header("customer-token"));
        assertEquals("0", seen[0].header("m-customer-id"));
        assertEquals("1700000000", seen[0].header("time-stamp"));
        assertNull(seen[0].header("m-channel"));
    }
}
