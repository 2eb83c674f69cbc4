/*
 * Test fixture shared by the money tests. Building one signs in two backend users, optionally
 * credits the app's user, starts MainActivity and waits until the app is connected and holds its
 * start-up data. It then connects her separate IM client, whose received messages collect in
 * herGot. Instance methods drive the app as me (homepage, chat, call room, main tabs, wallet) or
 * act as her (awaiting her messages, calling the backend with her token, answering a call). Static
 * helpers find and tap views, dialogs and web screens and wait for them to load, advancing the
 * main looper with idle between steps. Each test builds one instance and must call logout
 * afterwards.
 */
package com.belledex.money;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.data;
import static com.belledex.support.AppHarness.find;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.started;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belledex.R;
import com.belledex.agora.ChatRoomActivity;
import com.belledex.agora.WorkerThread;
import com.belledex.app.App;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.im.message.CallVideoMessage;
import com.belledex.im.message.PickUpVideoMessage;
import com.belledex.stub.server.State;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.ConversationActivity;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.MyWalletActivity;
import com.belledex.ui.activity.VideoCallActivity;
import com.belledex.ui.activity.X5WebActivity;
import com.belledex.widget.dialog.GiftDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

/**
 * The two users of the money tests: the app's user 小林 (male, logged in, MainActivity started and
 * connected as the app does it) and 小美 (female) with her own IM client of the RongCloud stand-in
 * and her own backend token. Coins come only from the backend stand-in's credit.
 */
final class Money {

    /**
     * Her user supplies the token that herApi sends, and her id is the target of the app's
     * homepage, chat and call flows.
     */
    final User her;
    final User me;
    final MainActivity main;
    /**
     * A client of her own, apart from the app's RongIM instance, so that what the app sends as me
     * can be observed arriving on her side.
     */
    final RongIMClient herIm = new RongIMClient();
    /** What her client received, oldest first. */
    final List<MessageContent> herGot = new CopyOnWriteArrayList<>();

    Money(double coins) {
        // Her IM token is requested between the two sign-ins and kept locally until her client
        // connects at the end of the constructor; signing me in last leaves me as the user
        // MainActivity starts with.
        her = signIn("小美", "0");
        String herToken = RetrofitUtils.getHttpService().getImToken("小美", "").blockingFirst().getData().getToken();
        me = signIn("小林", "1");
        // A start of zero or less skips the backend call, so such tests begin with no coins and no
        // credit entry; any positive value is credited to my id before the app starts.
        if (coins > 0) {
            state().credit(me.id, coins);
        }
        grantStartPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three must hold before a test step runs: the app's IM user is me, the start-up
        // config is cached (tests read the recharge URL from it, and one test clears it
        // afterwards), and my own user info is cached.
        waitFor("the IM connection and the start-up data", () -> me.id.equals(RongIM.getInstance().getCurrentUserId())
                && InitConfigCacheManager.getInitConfig() != null
                && RongUserInfoManager.getInstance().getUserInfo(me.id) != null);
        // The listener is set before connect so that nothing delivered right after the connection
        // is missed; every content is appended, and returning true reports the message as handled.
        herIm.setReceiveMessageListener((message, left) -> {
            herGot.add(message.getContent());
            return true;
        });
        herIm.connect(herToken, null);
        // Returns only once her client reports her id, so tests can send to her at once.
        waitFor("her IM connection", () -> her.id.equals(herIm.getCurrentUserId()));
    }

    /**
     * Logs both clients out, then stops the app's worker thread if one was ever created and waits
     * at most five seconds for it to end, so the next test does not start beside a running worker.
     */
    void logout() throws InterruptedException {
        herIm.logout();
        RongIM.getInstance().logout();
        WorkerThread worker = ((App) RuntimeEnvironment.getApplication()).getWorkerThread();
        if (worker != null) {
            worker.exit();
            worker.join(5000);
        }
    }

    static State state() {
        return backend().state();
    }

    <T extends MessageContent> T herAwait(Class<T> type) {
        // Waits until herFind sees the type, then looks again; the first, oldest match is
        // returned, so an earlier message of the same type hides any later ones.
        waitFor("a " + type.getSimpleName() + " for her", () -> herFind(type) != null);
        return herFind(type);
    }

    <T extends MessageContent> T herFind(Class<T> type) {
        // Iterating the copy-on-write list walks a snapshot, so a message the listener adds during
        // the loop is only seen on the next call.
        for (MessageContent content : herGot) {
            if (type.isInstance(content)) {
                return type.cast(content);
            }
        }
        return null;
    }

    /** A homepage as the lists and the feed open it, once loaded. */
    HomePageActivity homepage(String customerId) {
        // The extra is the key a started homepage carries its customer id under; loading counts as
        // done once the shown id text is non-empty.
        Intent intent = new Intent(main, HomePageActivity.class).putExtra("home_customerId", customerId);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        waitFor("the homepage", () -> text(home, R.id.tv_custom_id).length() > 0);
        return home;
    }

    /** The private chat with her, opened as RongIM routes it (the app's manifest entry). */
    ConversationActivity chat() {
        // RongIM only issues an intent, which Robolectric records instead of launching. The test
        // takes that intent, checks that the manifest resolves it to ConversationActivity, and
        // builds that activity from the same intent so it receives the conversation data.
        RongIM.getInstance().startPrivateChat(main, her.id, "小美");
        Intent intent = shadowOf(main).getNextStartedActivity();
        ResolveInfo info = main.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ConversationActivity.class.getName(), info.activityInfo.name);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        idle();
        return chat;
    }

    /** I call her from her homepage and she picks up (her phone starts the session and answers). */
    ChatRoomActivity callRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE,
                Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.WAKE_LOCK);
        HomePageActivity home = homepage(her.id);
        // Tapping video call first shows a prompt whose confirm button must be pressed before the
        // call screen starts.
        home.findViewById(R.id.ll_video_call).performClick();
        confirm("温馨提示");
        waitFor("the call screen", () -> started(VideoCallActivity.class));
        VideoCallActivity call = next(home, VideoCallActivity.class);
        // The invitation that reached her carries the session number and token, plus the channel
        // and token she answers with.
        CallVideoMessage invite = herAwait(CallVideoMessage.class);
        // Her side starts the session at the backend with both ids and the invitation's session
        // values; the assertion message is the whole answer, so a refusal shows the backend's
        // message.
        JsonObject answer = herApi("api/video/startSession?askCustomerId=" + me.id + "&answerCustomerId=" + her.id
                + "&sessionNo=" + invite.getSessionNo() + "&sessionToken=" + invite.getSessionToken());
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        // The pick-up goes to me over her client with the invitation's channel, tokens and session
        // values; receiving it moves the app from the call screen to the call room.
        herIm.sendMessage(io.rong.imlib.model.Message.obtain(me.id, io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                PickUpVideoMessage.obtain(me.id, her.id, invite.getAgoraChannel(), invite.getAgoraToken(),
                        invite.getSessionNo(), invite.getSessionToken())), null, null, null);
        waitFor("the call room", () -> started(ChatRoomActivity.class));
        ChatRoomActivity room = next(call, ChatRoomActivity.class);
        // The room's balance counts as loaded only when it is non-empty and differs from 0.0,
        // which is treated as the not-yet-loaded text.
        waitFor("the balance", () -> text(room, R.id.tv_balance).length() > 0 && !"0.0".equals(text(room, R.id.tv_balance)));
        return room;
    }

    /** A backend request as her (GET path?query), answered {"code","message","data"}. */
    JsonObject herApi(String pathAndQuery) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(backend().getUrl() + "/" + pathAndQuery).openConnection();
            conn.setRequestProperty("customer-token", her.token);
            try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // A delimiter that matches only the start of input makes next() return the whole
                // body as one token, which is parsed as a JSON object.
                return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a tab of the main screen (0 home … 4 mine); the view of the fragment it shows. */
    View tab(int index) {
        // Tab views are the children of the tab layout's first child, taken in child order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        idle();
        Fragment shown = null;
        // Each fragment that reports itself visible replaces the previous pick, so the last
        // visible fragment in the manager's list is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        return shown.getView();
    }

    View mine() {
        return tab(4);
    }

    MyWalletActivity wallet() {
        // The wallet entry sits on the mine tab's view, and next fetches the activity that the tap
        // started.
        mine().findViewById(R.id.rl_my_wallet).performClick();
        return next(main, MyWalletActivity.class);
    }

    /** My recharge orders at the backend, oldest first. */
    List<Map<String, Object>> orders() {
        List<Map<String, Object>> out = new ArrayList<>();
        // The backend's order is kept, and only rows whose customerId equals my id pass, so index
        // 0 is my oldest order.
        for (Map<String, Object> o : state().orders()) {
            if (me.id.equals(o.get("customerId"))) {
                out.add(o);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- screens and views

    /** The gift panel an activity opened, once its gifts are listed. */
    static GiftDialog giftPanel(FragmentActivity activity) {
        // There are two waits: first until the fragment manager holds the dialog under its tag,
        // then until the grid has at least one child view, because the grid can still be empty
        // after the dialog has been added.
        waitFor("the gift panel", () -> activity.getSupportFragmentManager().findFragmentByTag("GiftDialog") != null);
        GiftDialog dialog = (GiftDialog) activity.getSupportFragmentManager().findFragmentByTag("GiftDialog");
        waitFor("the gifts", () -> {
            GridView grid = find(dialog.getDialog().getWindow().getDecorView(), GridView.class);
            return grid != null && grid.getChildCount() > 0;
        });
        return dialog;
    }

    /** Taps a gift of the panel's first page; the confirmation it opens. */
    static Dialog pickGift(GiftDialog gifts, int index) {
        // The index counts the grid's current child views, so only gifts laid out on the first
        // page can be picked; after idling, the latest dialog is taken as the confirmation that
        // the tap opened.
        find(gifts.getDialog().getWindow().getDecorView(), GridView.class).getChildAt(index).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static boolean shows(GiftDialog dialog, String text) {
        return texts(dialog.getDialog().getWindow().getDecorView()).contains(text);
    }

    /** Picks a platform of the share dialog now showing. */
    static void shareTo(String platform) {
        // Waits until the latest dialog is showing with the platform's label, then taps every row
        // of its list whose texts include that label, so a label that appears on two rows taps
        // both.
        waitFor("the share dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(platform);
        });
        RecyclerView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (texts(items.getChildAt(i)).contains(platform)) {
                items.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** Clicks the confirm button of the SweetAlertDialog showing the text. */
    static void confirm(String text) {
        // The latest dialog is cast to SweetAlertDialog, so the dialog showing the text must be
        // both of that type and the most recent one.
        waitFor("the dialog \"" + text + "\"", () -> showsDialog(text));
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idle();
    }

    static boolean showsDialog(String text) {
        // Only the most recently created dialog is checked; an older dialog that still shows the
        // text underneath does not count.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
    }

    /** The bill list of a wallet tab, once loaded. */
    static RecyclerView bills(MyWalletActivity wallet, int tab) {
        ViewPager pager = wallet.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        idle();
        // After the pager has moved to the tab and idled, instantiateItem asks the adapter for the
        // page at that position, so its view exists for loadedList.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return loadedList(page.getView(), R.id.mRecyclerView);
    }

    /** The recharge page the app started (X5WebActivity), created. */
    static X5WebActivity rechargePage(Activity from) {
        // The start is polled first, so the activity has been requested before next fetches it.
        waitFor("the recharge page", () -> started(X5WebActivity.class));
        return next(from, X5WebActivity.class);
    }

    /** The system web view inside the X5 stand-in of a web screen. */
    static android.webkit.WebView webView(X5WebActivity page) {
        return find(page.findViewById(R.id.mWebView), android.webkit.WebView.class);
    }

    static String loadedUrl(X5WebActivity page) {
        // Robolectric's shadow records the URL of the last loadUrl call, which the tests compare
        // with the expected address.
        return shadowOf(webView(page)).getLastLoadedUrl();
    }

    /** Logs the app back in as a user whose token is still valid (after registering someone else). */
    static void actAs(User user) {
        // The cache entry is built from the id and token alone, with the init flag set to true.
        UserCacheInfo cache = new UserCacheInfo();
        cache.setCustomerId(user.id);
        cache.setToken(user.token);
        cache.setInitCustomerInfo(true);
        UserCacheManager.saveUserCache(cache);
    }

    /**
     * No idle follows, so callers idle themselves when the screen must react to the text before
     * the next tap.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static RecyclerView loadedList(Activity activity, int id) {
        return loadedList(activity.getWindow().getDecorView(), id);
    }

    static RecyclerView loadedList(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // An empty list never satisfies the wait, so a list that stays empty ends in waitFor's
        // failure instead of returning.
        waitFor("the list", () -> data(list).size() > 0);
        return list;
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs the main looper's tasks that fall due within the next 400 ms of shadow time, which
        // covers posted UI work and short delays between steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
