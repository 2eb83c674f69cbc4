/* Stand-in for RongCloud IMLib 4.x (not served here): the IM client. Messages travel through the backend
 * stand-in's relay (system property "stub.server"): connect = POST /relay/im/connect, send = POST /relay/im/send,
 * receive = a background poller on GET /relay/im/poll. Each logged-in user has an in-memory LocalStore.
 * All callbacks and listeners run on the main thread.
 *
 * getInstance() is the app's client. A test may create a second, independent client for another user in the
 * same JVM with new RongIMClient(): connect(token, cb), setReceiveMessageListener(l), sendMessage(...),
 * getHistoryMessages(...) etc. work on that instance alone. */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    /** Relay-only signals, never stored: a peer's typing state and a peer's read receipt. */
    private static final String TYPING_OBJECT_NAME = "RC:TypingStsMsg";
    private static final String READ_RECEIPT_OBJECT_NAME = "RC:ReadNtf";
    private static final long POLL_INTERVAL_MS = 300;
    private static final long TYPING_INTERVAL_MS = 6000;

    private static final Map<String, Class<? extends MessageContent>> sMessageTypes = new ConcurrentHashMap<>();
    private static final RongIMClient sInstance = new RongIMClient();
    private static Context sContext;
    private static String sAppKey;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(InformationNotificationMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(SightMessage.class);
        registerMessageType(FileMessage.class);
    }

    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-im-worker");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, LocalStore> mStores = new HashMap<>();
    private final List<Runnable> mStoreObservers = new CopyOnWriteArrayList<>();
    private final Map<String, Long> mTypingSent = new ConcurrentHashMap<>();
    private final Map<String, Long> mTypingReceived = new ConcurrentHashMap<>();

    private volatile String mToken;
    private volatile String mUserId;
    private volatile LocalStore mStore;
    private volatile Thread mPoller;
    private volatile ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile OnReceiveMessageListener mReceiveListener;
    private volatile ConnectionStatusListener mStatusListener;
    private volatile TypingStatusListener mTypingListener;
    private volatile String mQuietStartTime;
    private volatile int mQuietSpanMinutes;

    /** A separate client (own connection, store and listeners), e.g. a second user in a test. */
    public RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
        sAppKey = appKey;
    }

    /** The app's own bodies: objectName (@MessageTag value) -> class, decoded with its (byte[]) constructor. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        sMessageTypes.put(tag.value(), type);
    }

    /** Decodes a body of a registered type; null for an unknown object name. */
    public static MessageContent decodeContent(String objectName, byte[] data) {
        Class<? extends MessageContent> type = objectName == null ? null : sMessageTypes.get(objectName);
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (Exception e) {
            RLog.e(TAG, "cannot decode " + objectName, e);
            return null;
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sInstance.mReceiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sInstance.mStatusListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        sInstance.mTypingListener = listener;
    }

    /** Receive listener of this client only (for clients made with new RongIMClient()). */
    public void setReceiveMessageListener(OnReceiveMessageListener listener) {
        mReceiveListener = listener;
    }

    // ---- connection -------------------------------------------------------------------------

    public void connect(final String token, final ConnectCallback callback) {
        stopPolling();
        mToken = token;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        mWorker.execute(() -> {
            try {
                JSONObject body = new JSONObject().put("token", token);
                JSONObject answer = Relay.post("/relay/im/connect", body);
                int code = answer.optInt("code", -1);
                if (code == 0) {
                    final String userId = answer.getString("userId");
                    final String session = answer.optString("session", "");
                    LocalStore store;
                    synchronized (mStores) {
                        store = mStores.get(userId);
                        if (store == null) {
                            store = new LocalStore();
                            mStores.put(userId, store);
                        }
                    }
                    mStore = store;
                    mUserId = userId;
                    setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    post(() -> {
                        if (callback != null) {
                            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                            callback.onSuccess(userId);
                        }
                        notifyStoreChanged();
                    });
                    startPolling(token, session, store);
                } else {
                    mToken = null;
                    final ConnectionErrorCode error = ConnectionErrorCode.fromValue(code);
                    setStatus(error == ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT
                            ? ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT
                            : ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    post(() -> {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    });
                }
            } catch (IOException | JSONException e) {
                RLog.e(TAG, "connect failed", e);
                mToken = null;
                setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                post(() -> {
                    if (callback != null) {
                        callback.onError(ConnectionErrorCode.RC_NET_UNAVAILABLE);
                    }
                });
            }
        });
    }

    /** Stops receiving; the user's store is kept in memory for the next login. */
    public void disconnect() {
        stopPolling();
        mToken = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
        mUserId = null;
        mStore = null;
        post(this::notifyStoreChanged);
    }

    public String getCurrentUserId() {
        return mUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus status) {
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        post(() -> {
            ConnectionStatusListener listener = mStatusListener;
            if (listener != null) {
                listener.onChanged(status);
            }
        });
    }

    private void startPolling(final String token, final String session, final LocalStore store) {
        Thread poller = new Thread(() -> pollLoop(token, session, store), "rong-im-poller");
        poller.setDaemon(true);
        mPoller = poller;
        poller.start();
    }

    private void stopPolling() {
        Thread poller = mPoller;
        mPoller = null;
        if (poller != null) {
            poller.interrupt();
        }
    }

    /** session: this connection's id from im/connect; the relay answers 31010 once a newer one exists. */
    private void pollLoop(String token, String session, LocalStore store) {
        boolean networkDown = false;
        while (mPoller == Thread.currentThread()) {
            try {
                JSONObject answer = Relay.get("/relay/im/poll?token=" + URLEncoder.encode(token, "UTF-8")
                        + "&after=" + store.pollCursor + "&session=" + URLEncoder.encode(session, "UTF-8"));
                if (networkDown) {
                    networkDown = false;
                    setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
                int code = answer.optInt("code", -1);
                if (code == 0) {
                    JSONArray messages = answer.optJSONArray("messages");
                    int n = messages == null ? 0 : messages.length();
                    for (int i = 0; i < n && mPoller == Thread.currentThread(); i++) {
                        deliver(messages.getJSONObject(i), store, n - 1 - i);
                    }
                } else if ((code == 31004 || code == 31010) && mPoller == Thread.currentThread()) {
                    // token no longer valid / the same user connected elsewhere (not this client's own reconnect)
                    mPoller = null;
                    mToken = null;
                    setStatus(code == 31004 ? ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT
                            : ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                    return;
                }
            } catch (IOException | JSONException e) {
                if (!networkDown) {
                    networkDown = true;
                    setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                }
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One relay message: signals go to their listeners; bodies are decoded, stored if persisted, and handed to the receive listener. */
    private void deliver(JSONObject json, LocalStore store, final int left) {
        long serverId = json.optLong("messageId");
        synchronized (store) {
            if (serverId <= store.pollCursor) {
                return;
            }
            store.pollCursor = serverId;
        }
        String me = mUserId;
        String sender = json.optString("senderUserId");
        String objectName = json.optString("objectName");
        String body = json.optString("content", "");
        long sentTime = json.optLong("sentTime", System.currentTimeMillis());
        Conversation.ConversationType type = Conversation.ConversationType.fromValue(json.optInt("conversationType", 1));
        boolean outgoing = sender.equals(me);
        String targetId = outgoing ? json.optString("targetId") : sender;

        if (TYPING_OBJECT_NAME.equals(objectName)) {
            if (!outgoing) {
                onTyping(type, sender, body, sentTime);
            }
            return;
        }
        if (READ_RECEIPT_OBJECT_NAME.equals(objectName)) {
            long upTo = sentTime;
            try {
                upTo = new JSONObject(body).optLong("lastMessageSendTime", sentTime);
            } catch (JSONException ignored) {
            }
            if (!outgoing && store.markSentRead(type, sender, upTo)) {
                post(this::notifyStoreChanged);
            }
            return;
        }
        MessageContent content = decodeContent(objectName, body.getBytes(StandardCharsets.UTF_8));
        if (content == null) {
            RLog.e(TAG, "dropped message of unregistered type " + objectName);
            return;
        }
        String extra = json.optString("extra", "");
        if (content instanceof TextMessage && isEmpty(((TextMessage) content).getExtra()) && !extra.isEmpty()) {
            ((TextMessage) content).setExtra(extra);
        }
        if (content.getUserInfo() == null) {
            content.setUserInfo(new UserInfo(sender, null, null));
        }
        final Message message = new Message();
        message.setConversationType(type);
        message.setTargetId(targetId);
        message.setSenderUserId(sender);
        message.setMessageDirection(outgoing ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(outgoing ? Message.SentStatus.SENT : Message.SentStatus.RECEIVED);
        message.setContent(content);
        message.setObjectName(objectName);
        message.setSentTime(sentTime);
        message.setReceivedTime(System.currentTimeMillis());
        message.setUId(json.optString("uid", null));
        message.setExtra(extra.isEmpty() ? null : extra);
        if (LocalStore.isPersisted(content)) {
            store.add(message);
        } else {
            message.setMessageId(store.newId());
        }
        post(() -> {
            OnReceiveMessageListener listener = mReceiveListener;
            if (listener != null) {
                listener.onReceived(message, left);
            }
            notifyStoreChanged();
        });
    }

    private void onTyping(final Conversation.ConversationType type, final String sender, String body, final long sentTime) {
        String contentType;
        try {
            contentType = new JSONObject(body).optString("typingContentType");
        } catch (JSONException e) {
            return;
        }
        final String key = type + "|" + sender;
        mTypingReceived.put(key, sentTime);
        final List<TypingStatus> typing = Collections.singletonList(new TypingStatus(sender, contentType, sentTime));
        post(() -> {
            TypingStatusListener listener = mTypingListener;
            if (listener != null) {
                listener.onTypingStatusChanged(type, sender, typing);
            }
        });
        // the peer stops counting as typing after a while unless a newer typing signal came
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Long last = mTypingReceived.get(key);
            TypingStatusListener listener = mTypingListener;
            if (last != null && last == sentTime && listener != null) {
                mTypingReceived.remove(key);
                listener.onTypingStatusChanged(type, sender, Collections.<TypingStatus>emptyList());
            }
        }, TYPING_INTERVAL_MS);
    }

    // ---- sending ----------------------------------------------------------------------------

    public void sendMessage(final Message message, final String pushContent, final String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final MessageContent content = message.getContent();
        message.setMessageDirection(Message.MessageDirection.SEND);
        // attached now if connected, else once a pending connect (queued before on the worker) succeeded
        final LocalStore attachedTo = mStore;
        if (attachedTo != null) {
            attach(attachedTo, message, callback);
        }
        mWorker.execute(() -> {
            ErrorCode error;
            String token = mToken;
            LocalStore store = mStore;
            if (attachedTo == null && store != null) {
                attach(store, message, callback);
            }
            if (token == null || store == null || (attachedTo != null && store != attachedTo)) {
                error = ErrorCode.NOT_CONNECTED;
            } else if (message.getTargetId() == null || content == null || message.getConversationType() == null) {
                error = ErrorCode.PARAMETER_ERROR;
            } else {
                try {
                    byte[] bytes = content.encode();
                    String extra = content instanceof TextMessage ? ((TextMessage) content).getExtra() : message.getExtra();
                    JSONObject body = new JSONObject()
                            .put("token", token)
                            .put("targetId", message.getTargetId())
                            .put("conversationType", message.getConversationType().getValue())
                            .put("objectName", message.getObjectName())
                            .put("content", bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8))
                            .put("pushContent", pushContent == null ? "" : pushContent)
                            .put("extra", extra == null ? "" : extra);
                    JSONObject answer = Relay.post("/relay/im/send", body);
                    int code = answer.optInt("code", -1);
                    if (code == 0) {
                        synchronized (store) {
                            message.setSentTime(answer.optLong("sentTime", message.getSentTime()));
                            message.setUId(answer.optString("uid", null));
                            message.setSentStatus(Message.SentStatus.SENT);
                        }
                        error = null;
                    } else {
                        error = ErrorCode.fromValue(code);
                    }
                } catch (IOException | JSONException e) {
                    RLog.e(TAG, "send failed", e);
                    error = ErrorCode.RC_NET_UNAVAILABLE;
                }
            }
            final ErrorCode result = error;
            if (result != null) {
                message.setSentStatus(Message.SentStatus.FAILED);
            }
            post(() -> {
                if (callback != null) {
                    if (result == null) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(message, result);
                    }
                }
                notifyStoreChanged();
            });
        });
    }

    /** Marks the message as being sent by the current user, stores it if its type is persisted, reports onAttached. */
    private void attach(LocalStore store, final Message message, final IRongCallback.ISendMessageCallback callback) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(mUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        if (LocalStore.isPersisted(message.getContent())) {
            if (!store.contains(message)) {
                store.add(message);
            }
        } else if (message.getMessageId() == 0) {
            message.setMessageId(store.newId());
        }
        post(() -> {
            if (callback != null) {
                callback.onAttached(message);
            }
            notifyStoreChanged();
        });
    }

    /** Relays a signal body (typing / read receipt); the answer is not reported. */
    private void sendSignal(final Conversation.ConversationType type, final String targetId, final String objectName,
                            final JSONObject content) {
        final String token = mToken;
        if (token == null || targetId == null) {
            return;
        }
        mWorker.execute(() -> {
            try {
                JSONObject body = new JSONObject().put("token", token).put("targetId", targetId)
                        .put("conversationType", type.getValue()).put("objectName", objectName)
                        .put("content", content.toString()).put("pushContent", "").put("extra", "");
                Relay.post("/relay/im/send", body);
            } catch (IOException | JSONException e) {
                RLog.e(TAG, "signal " + objectName + " failed", e);
            }
        });
    }

    /** Tells the peer what kind of message is being prepared (at most once per 6 s per conversation). */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
        String key = type + "|" + targetId;
        long now = System.currentTimeMillis();
        Long last = mTypingSent.get(key);
        if (last != null && now - last < TYPING_INTERVAL_MS) {
            return;
        }
        mTypingSent.put(key, now);
        try {
            sendSignal(type, targetId, TYPING_OBJECT_NAME, new JSONObject().put("typingContentType", typingContentType));
        } catch (JSONException ignored) {
        }
    }

    /** Marks the conversation read here and tells the peer everything up to timestamp was read. */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
        LocalStore store = mStore;
        if (store != null && store.clearUnread(type, targetId)) {
            post(this::notifyStoreChanged);
        }
        try {
            sendSignal(type, targetId, READ_RECEIPT_OBJECT_NAME, new JSONObject().put("lastMessageSendTime", timestamp));
        } catch (JSONException ignored) {
        }
    }

    /** Sent time of the newest received message of a conversation (0 if none); used by IMKit for read receipts. */
    public long getLastReceivedSentTime(Conversation.ConversationType type, String targetId) {
        LocalStore store = mStore;
        return store == null ? 0 : store.lastReceivedSentTime(type, targetId);
    }

    // ---- local store ------------------------------------------------------------------------

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      final ResultCallback<Message> callback) {
        LocalStore store = mStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        long now = System.currentTimeMillis();
        message.setSentTime(now);
        message.setReceivedTime(now);
        store.add(message);
        succeed(callback, message, true);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        LocalStore store = mStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, store.conversations(types));
    }

    /** Up to count messages older than oldestMessageId (-1 = from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        LocalStore store = mStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, store.history(type, targetId, oldestMessageId, count));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        LocalStore store = mStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, store.unread(type, targetId));
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        LocalStore store = mStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, store.unread(types));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        LocalStore store = mStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        boolean changed = store.clearUnread(type, targetId);
        succeed(callback, true, changed);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        LocalStore store = mStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        store.cleanHistory(type, targetId, Long.MAX_VALUE);
        succeed(callback, true, true);
    }

    /** Deletes the local messages sent at or before recordTime (there is no remote history to clean). */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                     boolean cleanRemote, final OperationCallback callback) {
        LocalStore store = mStore;
        if (store == null) {
            post(() -> {
                if (callback != null) {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            });
            return;
        }
        store.cleanHistory(type, targetId, recordTime);
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
            notifyStoreChanged();
        });
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        LocalStore store = mStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, true, store.delete(messageIds));
    }

    /** Takes the conversation off the list; its messages stay and it comes back with the next message. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        LocalStore store = mStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        succeed(callback, true, store.removeConversation(type, targetId));
    }

    /** Deletes the conversations of these types (all when none given) with their messages. */
    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... types) {
        LocalStore store = mStore;
        if (store == null) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        store.clearConversations(types);
        succeed(callback, true, true);
    }

    // ---- settings ---------------------------------------------------------------------------

    /** Kept only (this stand-in posts no notifications). */
    public void setNotificationQuietHours(String startTime, int spanMinutes, final OperationCallback callback) {
        mQuietStartTime = startTime;
        mQuietSpanMinutes = spanMinutes;
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void removeNotificationQuietHours(final OperationCallback callback) {
        mQuietStartTime = null;
        mQuietSpanMinutes = 0;
        post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void getNotificationQuietHours(final GetNotificationQuietHoursCallback callback) {
        final String start = mQuietStartTime;
        final int span = mQuietSpanMinutes;
        post(() -> {
            if (callback != null) {
                callback.onSuccess(start, span);
            }
        });
    }

    // ---- IMKit wiring -----------------------------------------------------------------------

    /** Runs on the main thread after every change of this client's store (IMKit views refresh through it). */
    public void addStoreObserver(Runnable observer) {
        if (!mStoreObservers.contains(observer)) {
            mStoreObservers.add(observer);
        }
    }

    public void removeStoreObserver(Runnable observer) {
        mStoreObservers.remove(observer);
    }

    /** Main thread only. */
    public void notifyStoreChanged() {
        for (Runnable observer : mStoreObservers) {
            observer.run();
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Answers a query; nothing changed. */
    private <T> void succeed(ResultCallback<T> callback, T value) {
        succeed(callback, value, false);
    }

    /** Answers an operation and, if it changed the store, tells the observers. */
    private <T> void succeed(final ResultCallback<T> callback, final T value, final boolean changed) {
        post(() -> {
            if (callback != null) {
                callback.onSuccess(value);
            }
            if (changed) {
                notifyStoreChanged();
            }
        });
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode error) {
        post(() -> {
            if (callback != null) {
                callback.onError(error);
            }
        });
    }

    // ---- callback and status types ----------------------------------------------------------

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class GetNotificationQuietHoursCallback {
        /** startTime is null when no quiet hours are set. */
        public abstract void onSuccess(String startTime, int spanMinutes);
    }

    public interface OnReceiveMessageListener {
        /** left = how many more messages of the same fetch follow this one. */
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect success."),
            CONNECTING(1, "Connecting."),
            DISCONNECTED(2, "Disconnected."),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Logged in on another device; kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public enum ConnectionErrorCode {
        UNKNOWN(-1),
        RC_NET_UNAVAILABLE(30002),
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConnectionErrorCode fromValue(int value) {
            for (ConnectionErrorCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return UNKNOWN;
        }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "Unknown error."),
        REJECTED_BY_BLACKLIST(405, "Rejected: you are on the receiver's blacklist."),
        RC_NET_UNAVAILABLE(30002, "Network is unavailable."),
        NOT_CONNECTED(30001, "Not connected to the IM server."),
        PARAMETER_ERROR(33003, "Parameter error.");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        public static ErrorCode fromValue(int value) {
            for (ErrorCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return UNKNOWN;
        }
    }
}
