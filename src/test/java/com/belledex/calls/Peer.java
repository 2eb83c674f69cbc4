/*
 * Plays the other phone in a call. On construction it fetches an IM token from the backend under
 * its own customer token, connects its own IM client and blocks until the connection reports this
 * user's id. Every message that client receives is appended to received, which await and find scan
 * in arrival order. send pushes a message and waits for its success callback. api and rtc both go
 * through http, which sends the user's token as a header and parses the reply as a JSON object.
 * join records the channel and uid that leave later reports to the relay, and logout leaves any
 * joined channel before logging the IM client out.
 */
package com.belledex.calls;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.waitFor;

import com.belledex.support.AppHarness.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The other side of a call: a second user with its own IM client of the RongCloud stand-in, its
 * own backend requests (its token) and its RTC presence through the backend relay.
 */
final class Peer {

    /**
     * Its id is compared with the IM connection result, and its token goes into the header of
     * every request.
     */
    final User user;
    /**
     * A client of the peer's own, independent of the app's RongIM instance.
     */
    final RongIMClient im = new RongIMClient();
    /**
     * Iteration runs over a snapshot of this copy-on-write list, so messages that arrive during a
     * scan do not break it.
     */
    final List<MessageContent> received = new CopyOnWriteArrayList<>();
    /**
     * Set by join and read by rtc; null means no channel is joined.
     */
    private String channel;
    private int uid;

    Peer(User user) {
        this.user = user;
        im.setReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                received.add(message.getContent());
                // Every message is kept, whatever its type.
                return true;
            }
        });
        // One-element holder because the anonymous callback cannot assign a local; null means
        // neither callback has run yet.
        final String[] connected = {null};
        im.connect(api("api/rongcloud/getToken").getAsJsonObject("data").get("token").getAsString(),
                new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String userId) {
                        connected[0] = userId;
                    }

                    @Override
                    public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                        // An error is stored as text so the wait ends and the id check below fails
                        // with the error code in its message.
                        connected[0] = "error " + errorCode;
                    }

                    @Override
                    public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                    }
                });
        waitFor("the peer's IM connection", () -> connected[0] != null);
        if (!user.id.equals(connected[0])) {
            throw new AssertionError("peer IM: " + connected[0]);
        }
    }

    /** The first received message of a type, waiting for it. */
    <T extends MessageContent> T await(final Class<T> type) {
        // Returns the first matching message, not the newest, so calling it again yields the same
        // message.
        waitFor("a " + type.getSimpleName() + " for the peer", () -> find(type) != null);
        return find(type);
    }

    <T extends MessageContent> T find(Class<T> type) {
        for (MessageContent content : received) {
            if (type.isInstance(content)) {
                return type.cast(content);
            }
        }
        return null;
    }

    /** Sends one of the app's message bodies to a user, waiting until the relay took it. */
    void send(String targetId, MessageContent content) {
        final boolean[] sent = {false};
        im.sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        sent[0] = true;
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        throw new AssertionError("peer send: " + errorCode);
                    }
                });
        // Only the success callback ends this wait; an error throws inside the callback instead.
        waitFor("the peer's message to go out", () -> sent[0]);
    }

    /** A backend API call as this user (GET path?query), answered {"code","message","data"}. */
    JsonObject api(String pathAndQuery) {
        // A slash is added, so callers pass the path without a leading one.
        return http("GET", "/" + pathAndQuery, null);
    }

    /** Joins a channel through the RTC relay (what the Agora engine of the other phone does). */
    void join(String channel, int uid) {
        this.channel = channel;
        this.uid = uid;
        // Channel and uid are kept so leave can report the same pair later.
        rtc("join");
    }

    void leave() {
        // Clearing the channel afterwards makes a second leave, for example from logout, a no-op.
        if (channel != null) {
            rtc("leave");
            channel = null;
        }
    }

    void logout() {
        leave();
        im.logout();
    }

    private void rtc(String what) {
        JsonObject body = new JsonObject();
        body.addProperty("channel", channel);
        body.addProperty("uid", uid);
        http("POST", "/relay/rtc/" + what, body.toString());
    }

    private JsonObject http(String method, String path, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(backend().getUrl() + path).openConnection();
            conn.setRequestMethod(method);
            conn.setRequestProperty("customer-token", user.token);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                // read returns -1 at the end of the stream, which stops the copy.
                while ((n = in.read(buf)) > 0) {
                    bytes.write(buf, 0, n);
                }
            }
            // The whole reply must be one JSON object; anything else makes Gson throw.
            return JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            // Request failures, including error statuses that getInputStream reports as
            // IOException, surface as test failures.
            throw new AssertionError(e);
        }
    }
}
