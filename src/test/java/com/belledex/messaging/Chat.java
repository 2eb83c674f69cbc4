package com.belledex.messaging;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belledex.R;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.ConversationActivity;
import com.belledex.ui.activity.MainActivity;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Two users for the messaging tests: the app's user (logged in, MainActivity started and connected
 * to IM as the app does it) and a peer on a second IM client of the RongCloud stand-in.
 */
final class Chat {

    /**
     * Created in the constructor; the app's user and the peer are separate accounts on the shared
     * backend.
     */
    final User peer;
    final User me;
    final MainActivity main;
    final RongIMClient peerIm = new RongIMClient();
    /** What the peer's client received, oldest first. */
    final List<Message> peerGot = new CopyOnWriteArrayList<>();

    /** mySex: "0" female, "1" male (men pay for messages). */
    Chat(String mySex) {
        // The peer signs in first because imToken returns the token of the user logged in now;
        // after the next sign-in it would be 小明's.
        peer = signIn("小红", "0");
        String peerToken = imToken("小红");
        me = signIn("小明", mySex);
        grantStartPermissions();
        // setup() runs the full lifecycle, and MainActivity starts the app's IM connection there.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the app's IM connection", () -> me.id.equals(RongIM.getInstance().getCurrentUserId()));
        // The listener is set before connect, so no message reaches the peer unrecorded. It runs
        // on the client's thread while tests read the list, which is why peerGot is a
        // CopyOnWriteArrayList.
        peerIm.setReceiveMessageListener((message, left) -> {
            peerGot.add(message);
            return true;
        });
        peerIm.connect(peerToken, null);
        waitFor("the peer's IM connection", () -> peer.id.equals(peerIm.getCurrentUserId()));
    }

    /** The IM token the backend issues to the user now logged in (api/rongcloud/getToken). */
    static String imToken(String nickName) {
        return RetrofitUtils.getHttpService().getImToken(nickName, "").blockingFirst().getData().getToken();
    }

    /** A backend call as the peer (GET path?query with the peer's token), as the peer's phone makes it. */
    void peerApi(String pathAndQuery) {
        try {
            // pathAndQuery has no leading slash; this joins it to the backend URL with a single
            // "/".
            HttpURLConnection conn = (HttpURLConnection) new URL(backend().getUrl() + "/" + pathAndQuery).openConnection();
            // The peer's token goes in this header, so the backend treats the call as the peer's.
            conn.setRequestProperty("customer-token", peer.token);
            try (InputStream in = conn.getInputStream()) {
                String answer = new String(readAll(in), StandardCharsets.UTF_8);
                // Any answer without "code":200 in its body fails the test, with the body in the
                // message.
                if (!answer.contains("\"code\":200")) {
                    throw new AssertionError(pathAndQuery + ": " + answer);
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // The loop stops when read returns -1 at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    void logout() {
        peerIm.logout();
        // Both clients log out: the peer's second client and the app's own.
        RongIM.getInstance().logout();
    }

    /** The peer writes to the app's user. */
    void peerSends(MessageContent content) {
        peerIm.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE, content), null, null, null);
    }

    /** The contents of the given type the peer received from the app's user. */
    <T extends MessageContent> List<T> peerReceived(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Message m : peerGot) {
            // Only messages whose sender is the app's user count, so anything else the peer's
            // client receives is left out.
            if (me.id.equals(m.getSenderUserId()) && type.isInstance(m.getContent())) {
                out.add(type.cast(m.getContent()));
            }
        }
        return out;
    }

    /** Opens the private chat with the peer as RongIM routes it (the app's manifest entry). */
    ConversationActivity openChat() {
        // Only starts an intent on main; chatStartedBy then builds the screen from that intent.
        RongIM.getInstance().startPrivateChat(main, peer.id, "小红");
        return chatStartedBy(main);
    }

    /** The rong://…/conversation/private intent an activity started, resolved and created. */
    static ConversationActivity chatStartedBy(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Resolving the intent checks that the app's manifest sends it to ConversationActivity.
        ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ConversationActivity.class.getName(), info.activityInfo.name);
        // Built with the same intent, so the screen reads its conversation from it, as it would on
        // a phone.
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /** Taps a tab of the main screen (0 home … 3 messages, 4 mine). */
    void tab(int index) {
        // The tab views sit in the first child of tab_layout, so index counts tabs from the left.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        // Runs the queued main-thread work, so the tab's page is showing when this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The local history of a conversation of the app's client, newest first. */
    static List<Message> history(Conversation.ConversationType type, String targetId) {
        // The holder list stays empty until a callback fills it, and the wait below watches for
        // that.
        List<List<Message>> result = new ArrayList<>();
        RongIM.getInstance().getHistoryMessages(type, targetId, -1, 50, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                result.add(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // An error gives an empty history, so the wait ends.
                result.add(new ArrayList<Message>());
            }
        });
        waitFor("the history", () -> !result.isEmpty());
        // The first entry holds the newest message.
        return result.get(0);
    }

    /** The app's unread count of one conversation. */
    static int unread(Conversation.ConversationType type, String targetId) {
        List<Integer> result = new ArrayList<>();
        RongIM.getInstance().getUnreadCount(type, targetId, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                result.add(count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // -1 cannot be a real count, so an error shows up in the caller's assertions.
                result.add(-1);
            }
        });
        waitFor("the unread count", () -> !result.isEmpty());
        return result.get(0);
    }

    /** The app's conversations of a type. */
    static List<Conversation> conversations(Conversation.ConversationType type) {
        List<List<Conversation>> result = new ArrayList<>();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                result.add(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // An error gives an empty list, so the wait ends.
                result.add(new ArrayList<Conversation>());
            }
        }, type);
        waitFor("the conversations", () -> !result.isEmpty());
        return result.get(0);
    }

    /** The first visible view of a type under root whose text is text (any text when null). */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // A hidden view and everything under it are skipped, so a matching view inside a hidden
        // panel is never returned.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Text is compared only on TextViews, Buttons included; with a null text the first view of
        // the type matches.
        if (type.isInstance(root) && (text == null
                || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
