/*
 * Runs end-to-end video-call scenarios between the app under Robolectric and a simulated second
 * user (Peer), checking screens, toasts, the IM messages the peer receives, and the call records
 * and balances the backend keeps. Each test first calls twoUsers to sign both users in, fund the
 * app user and start MainActivity, then walks a flow through step helpers such as
 * callFromHomepage, enterRoomAsCaller or peerCalls. Call timers run on a TestScheduler that is
 * installed as the computation scheduler before each test and removed after it, so timeouts and
 * periodic requests fire only when a test advances clock. Main-looper work runs separately through
 * idle and idleFor. A single test can place several calls, so lastCall and lastInvite read the
 * newest entry instead of the first.
 */
package com.belledex.calls;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.started;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belledex.R;
import com.belledex.agora.ChatRoomActivity;
import com.belledex.agora.WorkerThread;
import com.belledex.app.App;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.im.message.CallVideoMessage;
import com.belledex.im.message.CancelVideoMessage;
import com.belledex.im.message.ChatRoomMessage;
import com.belledex.im.message.OverVideoMessage;
import com.belledex.im.message.PickUpVideoMessage;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.VideoCallActivity;
import com.belledex.ui.activity.VideoEndActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;

/**
 * Video calls between the app's user (小林, male) and a second user (小美, female,
 * 50 coins a minute) driven through her own IM client, backend token and RTC relay presence.
 * Timers of the call screens run on RxJava's computation scheduler, here a test clock.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * The computation-scheduler handler returns this scheduler, and it moves only when a test
     * calls advanceTimeBy. That lets a test fire the 50-second no-answer timeout or the end of
     * paid talk time at a chosen point.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Set by twoUsers in every test; it can still be null at teardown if a test failed before
     * that, hence the null check there.
     */
    private Peer peer;
    private User me;
    /**
     * Root screen started by twoUsers; incoming-call screens are looked up as the activity started
     * after it.
     */
    private MainActivity main;

    @BeforeClass
    public static void startBackend() {
        // Calling backend() here brings it up before any test signs a user in.
        backend();
    }

    @Before
    public void useTestClock() {
        // Every request for a computation scheduler gets the same TestScheduler, so all Rx timers
        // share one clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void hangUpEverything() throws InterruptedException {
        // Screens close first so activities stop before the IM clients and the RTC worker go down
        // under them.
        closeScreens();
        if (peer != null) {
            peer.logout();
        }
        // The app's own IM client, separate from the peer's client that was logged out just above.
        RongIM.getInstance().logout();
        WorkerThread worker = ((App) RuntimeEnvironment.getApplication()).getWorkerThread();
        if (worker != null) {
            worker.exit();
            // Waits at most 5 s for the worker to stop, so its thread does not run on into the
            // next test.
            worker.join(5000);
        }
        // Reset last, so later classes get the normal computation scheduler back.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void callingFromAHomepageSendsTheInviteAndRings() {
        twoUsers(100);
        VideoCallActivity call = callFromHomepage();

        List<String> shown = texts(call.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("小美"));
        assertTrue(shown.toString(), shown.contains("视频价格：50聊币/分钟"));
        CallVideoMessage invite = peer.await(CallVideoMessage.class);
        assertEquals(me.id, invite.getSendUserId());
        // Right after the invite, the newest record has status 0, names the peer as answerer and
        // carries the invite's sessionNo.
        Map<String, Object> session = lastCall();
        assertEquals(invite.getSessionNo(), session.get("sessionNo"));
        assertEquals(peer.user.id, session.get("answerCustomerId"));
        assertEquals(0, session.get("status"));
    }

    @Test
    public void hangingUpAnOutgoingCallCancelsIt() {
        twoUsers(100);
        VideoCallActivity call = callFromHomepage();
        peer.await(CallVideoMessage.class);

        call.findViewById(R.id.call_out_hangup).performClick();

        assertEquals("对方已取消通话", peer.await(CancelVideoMessage.class).getContent());
        assertTrue(ShadowToast.showedToast("您已取消通话"));
        assertTrue(call.isFinishing());
        // Status 3 follows a caller's cancel, here and after the no-answer timeout.
        assertEquals(3, lastCall().get("status"));
    }

    @Test
    public void pickingUpAnIncomingCallOpensTheCallRoom() {
        twoUsers(0);
        // The peer is the caller here, so she gets the coins and the app user starts with none.
        backend().state().credit(peer.user.id, 100);
        CallVideoMessage invite = peerCalls();

        waitFor("the ringing screen", () -> started(VideoCallActivity.class));
        assertTrue(ShadowToast.showedToast("视频通话邀请中..."));
        VideoCallActivity ring = next(main, VideoCallActivity.class);
        assertTrue(texts(ring.getWindow().getDecorView()).contains("小美"));
        assertEquals(View.VISIBLE, ring.findViewById(R.id.call_layout_callin).getVisibility());
        ring.findViewById(R.id.call_in_pickup).performClick();
        // Picking up asks for confirmation before anything is sent.
        confirm("温馨提示");

        PickUpVideoMessage pickUp = peer.await(PickUpVideoMessage.class);
        assertEquals(invite.getSessionNo(), pickUp.getSessionNo());
        waitFor("the call room", () -> started(ChatRoomActivity.class));
        ChatRoomActivity room = next(ring, ChatRoomActivity.class);
        waitFor("the caller's name", () -> "小美".equals(text(room, R.id.tv_target_nickName)));
        assertTrue(ring.isFinishing());
        assertEquals(1, lastCall().get("status"));
        // Worked numbers: the peer's 100 minus the first minute at 50 leaves 50, and the app user,
        // starting from 0, ends with 50. The first minute moves from caller to answerer at
        // pick-up.
        assertEquals(50.0, backend().state().balance(peer.user.id), 0);
        assertEquals(50.0, backend().state().balance(me.id), 0);
    }

    @Test
    public void theCallRoomJoinsTheChannelKeepsTheSessionAliveAndSendsSnapshots() {
        twoUsers(100);
        ChatRoomActivity room = enterRoomAsCaller();

        // 100 coins, one minute paid at pick-up: 50 left, two minutes of talk in all
        assertEquals("50", text(room, R.id.tv_balance));
        // Two minutes of talk time is under the three-minute mark, so the warning toast appears as
        // soon as the room opens.
        assertTrue(ShadowToast.showedToast("您的可通话时长不足3分钟"));
        waitFor("the fee label", () -> "50聊币/分钟".equals(text(room, R.id.tv_videoFees)));
        // The peer joins the RTC channel only now, through the relay with uid 2002. The remote
        // video view appears only after this join.
        peer.join(peer.await(CallVideoMessage.class).getAgoraChannel(), 2002);
        waitFor("the peer's video", () -> shows(room, "对方已连接成功"));
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.remote_video_view_container)).getChildCount());

        room.findViewById(R.id.btn_audio).performClick();
        // Each toggle is followed by idle so its work runs before the next click.
        idle();
        room.findViewById(R.id.btn_cam).performClick();
        idle();
        room.findViewById(R.id.btn_switch_camera).performClick();
        // After the two toggles the audio button reads as selected and the local preview is
        // hidden.
        assertTrue(room.findViewById(R.id.btn_audio).isSelected());
        assertEquals(View.GONE, ((ViewGroup) room.findViewById(R.id.local_video_view_container))
                .getChildAt(0).getVisibility());

        // the heartbeat brings the new balance (and talk time) after a recharge
        backend().state().credit(me.id, 500);
        // Thirty seconds on the test clock lets the app's periodic request run once more; 50 left
        // plus the 500 credited gives the 550 awaited next.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        waitFor("the new balance", () -> "550".equals(text(room, R.id.tv_balance)));

        // after the first check time on the call's clock a camera frame goes to moderation; Robolectric
        // marks no window as shown, so the clock (a Chronometer) is told that its window is
        room.findViewById(R.id.chronometer).dispatchWindowVisibilityChanged(View.VISIBLE);
        // The chronometer runs on the main looper, not on the Rx clock, so 61 s of looper time are
        // played here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor("a moderated snapshot", () -> !backend().state()
                .objectKeys("user_video_snapshot/VideoSnapshot/" + me.id + "/").isEmpty());
        idle();
        // Sending the snapshot does not end the call: the room stays open and the record keeps
        // status 1.
        assertFalse(room.isFinishing());
        assertEquals(1, lastCall().get("status"));
    }

    @Test
    public void textInTheCallRoomGoesBothWays() {
        twoUsers(100);
        ChatRoomActivity room = enterRoomAsCaller();

        room.findViewById(R.id.btn_chat).performClick();
        // Opens the chat panel and lets it lay out before text is typed into it.
        idle();
        ((EditText) room.findViewById(R.id.send_edit)).setText("你好呀");
        room.findViewById(R.id.tv_send).performClick();

        assertEquals("你好呀", peer.await(ChatRoomMessage.class).getChatMessage());
        waitFor("my line in the log", () -> shows(room, "小林：你好呀"));
        // The peer's reply carries both ids and her name, which the log shows as a name-prefixed
        // line.
        peer.send(me.id, ChatRoomMessage.obtain(me.id, peer.user.id, "小美", "晚上好"));
        waitFor("her line in the log", () -> shows(room, "小美：晚上好"));
        // The balance is still the 50 left after pick-up, so the two chat lines cost no coins.
        assertEquals(50.0, backend().state().balance(me.id), 0);
    }

    @Test
    public void hangingUpEndsTheSessionOnBothSides() {
        twoUsers(100);
        ChatRoomActivity room = enterRoomAsCaller();

        VideoEndActivity end = hangUp(room);

        assertTrue(ShadowToast.showedToast("结束会话"));
        assertTrue(room.isFinishing());
        assertEquals("结束会话", peer.await(OverVideoMessage.class).getContent());
        assertEquals("你已挂断,通话结束", text(end, R.id.tv_end_info));
        // Status 2 marks an ended call; the talk-time and peer-hang-up tests reach it too.
        assertEquals(2, lastCall().get("status"));
    }

    @Test
    public void theSummaryShowsTheCallAndTakesARating() {
        twoUsers(100);
        VideoEndActivity end = hangUp(enterRoomAsCaller());
        // The result section stays hidden until the summary has loaded.
        assertEquals(View.GONE, end.findViewById(R.id.sl_result).getVisibility());

        // The summary loads only after 2 s of the test clock.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        waitFor("the summary", () -> "小美".equals(text(end, R.id.tv_nick_name)));
        assertEquals(View.GONE, end.findViewById(R.id.ll_loading).getVisibility());
        // The total is the single 50-coin minute paid at pick-up.
        assertEquals("50", text(end, R.id.tv_call_total));
        ((RatingBar) end.findViewById(R.id.rat_bar)).setRating(3);
        assertEquals("一般", text(end, R.id.tv_star_tip));
        end.findViewById(R.id.btn_submit).performClick();

        waitFor("the rating to be saved", end::isFinishing);
        assertTrue(ShadowToast.showedToast("评价成功"));
        Map<String, Object> session = lastCall();
        assertEquals(3, session.get("score"));
        assertEquals("一般", session.get("evaluate"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void anOutgoingCallNeedsCoinsAsksBeforeBackAndTimesOutAfter50Seconds() {
        twoUsers(0);
        HomePageActivity home = homepage();
        home.findViewById(R.id.ll_video_call).performClick();
        confirm("温馨提示");
        waitFor("the refusal", () -> ShadowToast.showedToast("余额不足，请充值"));
        // With zero coins the call is refused after the confirm dialog, and no session record is
        // created at all.
        assertTrue(backend().state().calls(me.id).isEmpty());

        backend().state().credit(me.id, 100);
        // Runs pending main-looper work after the credit, before the second attempt.
        idle();
        home.findViewById(R.id.ll_video_call).performClick();
        confirm("温馨提示");
        VideoCallActivity call = ringing(home);
        // Back while ringing asks whether to hang up instead of leaving; dismissing the question
        // keeps the call ringing.
        call.onBackPressed();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否挂断当前通话"));
        ShadowDialog.getLatestDialog().dismiss();

        // Fifty seconds without an answer makes the app cancel: a toast, a cancel message to the
        // peer and status 3.
        clock.advanceTimeBy(50, TimeUnit.SECONDS);
        waitFor("the no-answer cancel", call::isFinishing);
        assertTrue(ShadowToast.showedToast("对不起，您呼叫的用户暂无人接听\n请稍后再试！"));
        assertEquals("对方已取消通话", peer.await(CancelVideoMessage.class).getContent());
        assertEquals(3, lastCall().get("status"));
    }

    @Test
    public void rejectingOrAPeerCancelClosesTheRingingScreen() {
        twoUsers(0);
        backend().state().credit(peer.user.id, 200);
        peerCalls();
        waitFor("the ringing screen", () -> started(VideoCallActivity.class));
        VideoCallActivity ring = next(main, VideoCallActivity.class);
        ring.findViewById(R.id.call_in_hangup).performClick();
        assertEquals("对方已拒绝", peer.await(CancelVideoMessage.class).getContent());
        assertTrue(ShadowToast.showedToast("您已拒绝"));
        assertTrue(ring.isFinishing());
        // Rejecting records status 4, distinct from a caller's cancel (3).
        assertEquals(4, lastCall().get("status"));

        CallVideoMessage second = peerCalls();
        waitFor("the ringing screen again", () -> started(VideoCallActivity.class));
        VideoCallActivity again = next(main, VideoCallActivity.class);
        // The peer cancels the way a calling phone would, first at the backend and then by a
        // cancel-type IM message. The ringing screen is expected to finish after that message.
        peer.api("api/video/cancelSession?" + sessionQuery(second) + "&cancelType=cancel");
        peer.send(me.id, CancelVideoMessage.obtain(me.id, peer.user.id, "对方已取消通话", "cancel"));
        waitFor("the caller's cancel", again::isFinishing);
        assertTrue(ShadowToast.showedToast("对方已取消通话"));
    }

    @Test
    public void theCallEndsWhenTheTalkTimeRunsOut() {
        twoUsers(100);
        ChatRoomActivity room = enterRoomAsCaller();

        // 120 s is the full talk time that 100 coins buy at 50 a minute, one minute of which was
        // paid at pick-up.
        clock.advanceTimeBy(120, TimeUnit.SECONDS);

        waitFor("the end screen", () -> started(VideoEndActivity.class));
        assertTrue(ShadowToast.showedToast("您的可通话时长不足,已结束会话"));
        assertTrue(room.isFinishing());
        peer.await(OverVideoMessage.class);
        assertEquals(2, lastCall().get("status"));
    }

    @Test
    public void thePeerHangingUpOrLeavingEndsTheCall() {
        // 200 coins cover the pick-up minute of both calls placed in this test.
        twoUsers(200);
        ChatRoomActivity room = enterRoomAsCaller();
        // Still the only invite of this test, so the first match is the right one.
        CallVideoMessage invite = peer.await(CallVideoMessage.class);
        room.findViewById(R.id.tv_send).performClick();
        idle();
        // An empty text field sends nothing to the peer.
        assertNull("empty text is not sent", peer.find(ChatRoomMessage.class));

        // The peer ends the session at the backend and then tells the app by IM, as a hanging-up
        // phone would.
        peer.api("api/video/overSession?" + sessionQuery(invite));
        peer.send(me.id, OverVideoMessage.obtain(me.id, peer.user.id, "结束会话"));
        waitFor("the end screen", () -> started(VideoEndActivity.class));
        assertTrue(ShadowToast.showedToast("会话已结束"));
        VideoEndActivity end = next(room, VideoEndActivity.class);
        assertEquals("对方已挂断,通话结束", text(end, R.id.tv_end_info));

        ChatRoomActivity second = enterRoomAsCaller();
        // peer.await would return the first call's invite again, so the newest one is taken
        // instead.
        CallVideoMessage secondInvite = lastInvite();
        // A uid different from the one used in the earlier test.
        peer.join(secondInvite.getAgoraChannel(), 2003);
        waitFor("the peer's video", () -> shows(second, "对方已连接成功"));
        // The peer leaves the channel without any hang-up message; the app ends the call on its
        // own and records status 2.
        peer.leave();
        waitFor("the end screen", () -> started(VideoEndActivity.class));
        assertTrue(ShadowToast.showedToast("对方已离开"));
        assertEquals(2, lastCall().get("status"));
    }

    // ------------------------------------------------------------------ steps

    /** 小美 (the peer) and me (小林) with some coins; the app started logged in as me. */
    private void twoUsers(int coins) {
        // The peer connects its own IM client in its constructor, before the app user signs in.
        peer = new Peer(signIn("小美", "0"));
        me = signIn("小林", "1");
        // With zero coins the account is left unfunded.
        if (coins > 0) {
            backend().state().credit(me.id, coins);
        }
        grantStartPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE,
                Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.WAKE_LOCK);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the app's IM session belongs to the app user and both the init config and
        // the user's own IM profile are cached before the test acts.
        waitFor("the IM connection and the start-up data", () -> me.id.equals(RongIM.getInstance().getCurrentUserId())
                && InitConfigCacheManager.getInitConfig() != null
                && RongUserInfoManager.getInstance().getUserInfo(me.id) != null);
    }

    private HomePageActivity homepage() {
        // The extra selects whose homepage opens, here the peer's.
        Intent intent = new Intent(main, HomePageActivity.class).putExtra("home_customerId", peer.user.id);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        waitFor("her homepage", () -> shows(home, "小美"));
        return home;
    }

    private VideoCallActivity callFromHomepage() {
        HomePageActivity home = homepage();
        home.findViewById(R.id.ll_video_call).performClick();
        confirm("温馨提示");
        return ringing(home);
    }

    private VideoCallActivity ringing(Activity from) {
        waitFor("the call screen", () -> started(VideoCallActivity.class));
        return next(from, VideoCallActivity.class);
    }

    /** I call her from her homepage and she picks up (her phone starts the session and answers). */
    private ChatRoomActivity enterRoomAsCaller() {
        // Counting first makes the wait below end only on this call's invite, even when an earlier
        // call in the same test already delivered one.
        int before = invites().size();
        VideoCallActivity call = callFromHomepage();
        waitFor("my invite", () -> invites().size() > before);
        CallVideoMessage invite = lastInvite();
        // The peer does what an answering phone does: it starts the session at the backend (code
        // 200 expected), then sends a pick-up carrying the invite's channel, tokens and session
        // data.
        JsonObject started = peer.api("api/video/startSession?" + sessionQuery(invite));
        assertEquals(started.toString(), 200, started.get("code").getAsInt());
        peer.send(me.id, PickUpVideoMessage.obtain(me.id, peer.user.id, invite.getAgoraChannel(),
                invite.getAgoraToken(), invite.getSessionNo(), invite.getSessionToken()));
        waitFor("the call room", () -> started(ChatRoomActivity.class));
        ChatRoomActivity room = next(call, ChatRoomActivity.class);
        // The room counts as ready only once it shows the channel-joined text.
        waitFor("joining the channel", () -> shows(room, "加入频道成功"));
        return room;
    }

    private VideoEndActivity hangUp(ChatRoomActivity room) {
        room.findViewById(R.id.btn_close).performClick();
        confirm("是否退出当前通话");
        waitFor("the end screen", () -> started(VideoEndActivity.class));
        return next(room, VideoEndActivity.class);
    }

    /** She calls me: a session from the backend and the invite through her IM client. */
    private CallVideoMessage peerCalls() {
        // The peer asks the backend for a session as the asker with the app user as answerer, and
        // builds its invite from the returned channel, tokens and session number.
        JsonObject data = peer.api("api/video/getToken?askCustomerId=" + peer.user.id + "&answerCustomerId="
                + me.id + "&videoType=1").getAsJsonObject("data");
        CallVideoMessage invite = CallVideoMessage.obtain(me.id, peer.user.id, data.get("agoraChannel").getAsString(),
                data.get("agoraToken").getAsString(), data.get("sessionNo").getAsString(),
                data.get("sessionToken").getAsString());
        peer.send(me.id, invite);
        return invite;
    }

    private List<CallVideoMessage> invites() {
        List<CallVideoMessage> invites = new ArrayList<>();
        // Scans the peer's messages in arrival order and skips every other message type.
        for (Object content : peer.received) {
            if (content instanceof CallVideoMessage) {
                invites.add((CallVideoMessage) content);
            }
        }
        return invites;
    }

    private CallVideoMessage lastInvite() {
        List<CallVideoMessage> invites = invites();
        // Throws IndexOutOfBoundsException when the peer has received no invite.
        return invites.get(invites.size() - 1);
    }

    private static String sessionQuery(CallVideoMessage invite) {
        // The asker is the invite's sender and the answerer is its target, matching what the
        // backend expects for this session.
        return "askCustomerId=" + invite.getSendUserId() + "&answerCustomerId=" + invite.getTargetUserId()
                + "&sessionNo=" + invite.getSessionNo() + "&sessionToken=" + invite.getSessionToken();
    }

    private Map<String, Object> lastCall() {
        List<Map<String, Object>> calls = backend().state().calls(me.id);
        // Newest of the app user's call records; throws if there is none.
        return calls.get(calls.size() - 1);
    }

    /** Clicks the confirm button of the SweetAlertDialog showing the text. */
    static void confirm(String text) {
        waitFor("the dialog \"" + text + "\"", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Matches against the list's string form, so the text may be a substring of any entry.
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).toString().contains(text);
        });
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idle();
    }

    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static String text(Activity activity, int id) {
        // Fails with ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 400 ms of looper time; the Rx test clock is
        // left alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
