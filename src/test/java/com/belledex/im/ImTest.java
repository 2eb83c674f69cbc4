/*
 * Runs two JUnit tests under Robolectric against a backend the harness starts once per class. The
 * first signs in two users and starts MainActivity so the app connects to RongCloud IM as its
 * user. It then connects a second RongIMClient with the peer's token, sends a text and a gift
 * message, polls the app's local history until three messages are present and checks each one by
 * type. The second asks Xinstall for install parameters and checks the callback thread, the empty
 * extra data and the cached fetched flag. After each test the harness closes open screens, and the
 * IM test logs both clients out in its finally block.
 */
package com.belledex.im;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.belledex.app.App;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.im.message.ConverSendGiftMessage;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.MainActivity;
import com.pelnotec.xinstall.core.CacheStore;
import com.xinstall.XInstall;
import com.xinstall.listener.XInstallAdapter;
import com.xinstall.model.XAppData;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/** The cloud SDK stand-ins as the app's own classes use them: RongCloud IM and Xinstall. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    /**
     * Runs once for the class, before any sign-in or token request needs the backend.
     */
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    /**
     * Closing screens after each test stops activities started by one test from being seen by the
     * next.
     */
    @After
    public void leaveScreens() {
        closeScreens();
    }

    /**
     * Another user (a second IM client) writes to the app's user: the app, connected as MainActivity
     * does, gets the text and the app's own gift message in the conversation, and its receive
     * listener (registered by IMManager.init) adds its warning after a text asking for contact details.
     */
    @Test
    public void aPeersMessagesReachTheAppsListenerAndTheConversation() {
        // The peer signs in first, so the token request on the next line is made while the peer is
        // the logged-in user. Signing in the app's user afterwards leaves the app holding that
        // user's session.
        User peer = signIn("小红", "0");
        String peerToken = RetrofitUtils.getHttpService().getImToken("小红", "").blockingFirst().getData().getToken();
        User me = signIn("小明", "1");
        // Permissions are granted before MainActivity is built so its start-up is not held at a
        // permission request. setup() then runs it through create, start and resume.
        grantStartPermissions();
        Robolectric.buildActivity(MainActivity.class).setup();
        RongIMClient other = new RongIMClient();
        try {
            waitFor("the app's IM connection", () -> me.id.equals(RongIM.getInstance().getCurrentUserId()));
            // Null is passed as the callback; the connection is detected by polling
            // getCurrentUserId on the next line instead.
            other.connect(peerToken, null);
            waitFor("the peer's IM connection", () -> peer.id.equals(other.getCurrentUserId()));
            // Both messages are addressed to the app user's id as a private conversation. From the
            // app's side, the target of that conversation is the peer, which is why the history
            // below is read with peer.id.
            other.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE,
                    TextMessage.obtain("加我微信聊吧")), null, null, null);
            other.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE,
                    ConverSendGiftMessage.obtain(me.id, peer.id, "小红", "", 1, "玫瑰", "")), null, null, null);

            List<MessageContent> conversation = new ArrayList<>();
            // Each poll clears and refills the list so earlier reads do not pile up duplicates.
            // The expected three are the text, the gift and the notification that the app's
            // listener inserts.
            waitFor("three messages in the conversation", () -> {
                conversation.clear();
                conversation.addAll(history(peer.id));
                return conversation.size() == 3;
            });
            // Lookups go by type, not position, so it does not matter where the listener's
            // notification lands relative to the two sent messages.
            assertEquals("加我微信聊吧", ((TextMessage) find(conversation, TextMessage.class)).getContent());
            assertEquals("温馨提示：请注意辨别信息真实性，文明聊天！",
                    ((InformationNotificationMessage) find(conversation, InformationNotificationMessage.class)).getMessage());
            ConverSendGiftMessage gift = (ConverSendGiftMessage) find(conversation, ConverSendGiftMessage.class);
            assertEquals("玫瑰", gift.getGiftName());
            assertEquals(peer.id, gift.getSendUserId());
        } finally {
            // Both clients are logged out even when an assertion fails, so a later test does not
            // start with a live connection.
            other.logout();
            RongIM.getInstance().logout();
        }
    }

    /** The invite code screen asks for the install parameters as InitInfoActivity does. */
    @Test
    public void installParametersComeFromTheServerThroughTheAppsClient() {
        // The anonymous callback can only capture effectively final locals, so its results are
        // passed out through AtomicReference holders.
        AtomicReference<XAppData> answer = new AtomicReference<>();
        AtomicReference<Boolean> onMainThread = new AtomicReference<>();
        XInstall.getInstallParam(new XInstallAdapter() {
            @Override
            public void onInstall(XAppData appData) {
                onMainThread.set(Looper.myLooper() == Looper.getMainLooper());
                answer.set(appData);
            }
        });
        // onMainThread is set before answer inside the callback, so once answer is non-null the
        // thread flag is already there for the next assertion.
        waitFor("the install parameters", () -> answer.get() != null);
        assertTrue(onMainThread.get());
        assertTrue(answer.get().getExtraData().isEmpty());
        // the app's client kept the server's answer: install parameters are asked once per install
        assertTrue(new CacheStore(App.getContext()).loadResponse().installFetched);
    }

    /**
     * Reads up to 20 private messages with the target, starting from the latest (-1 as the message
     * id), waits for either callback and returns only the contents. An error becomes an empty
     * list, so the caller's size check fails that poll and retries instead of waiting on a null.
     */
    private static List<MessageContent> history(String targetId) {
        AtomicReference<List<Message>> result = new AtomicReference<>();
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        result.set(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        result.set(new ArrayList<Message>());
                    }
                });
        waitFor("the history", () -> result.get() != null);
        List<MessageContent> contents = new ArrayList<>();
        for (Message m : result.get()) {
            contents.add(m.getContent());
        }
        return contents;
    }

    /**
     * Returns the first content of the type. If none matches, the AssertionError lists the
     * contents, so a failure shows what the conversation actually held.
     */
    private static MessageContent find(List<MessageContent> contents, Class<?> type) {
        for (MessageContent c : contents) {
            if (type.isInstance(c)) {
                return c;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + contents);
    }
}
