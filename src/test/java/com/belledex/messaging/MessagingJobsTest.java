/*
 * Runs the messaging tasks from the screens the user reaches, under Robolectric, with a peer user
 * on a second IM client managed by the Chat helper. Most tests create a Chat, which supplies the
 * signed-in user, the peer, a Main screen and ways to make the peer send or to read what it
 * received. Each test then checks the views, the IM unread counts and history, and the backend's
 * records such as balances, stored objects, reports and blocks. The chat and other fields are set
 * per test and cleaned up in @After, so a test that leaves one null only skips that logout.
 */
package com.belledex.messaging;

import static com.belledex.messaging.Chat.conversations;
import static com.belledex.messaging.Chat.find;
import static com.belledex.messaging.Chat.history;
import static com.belledex.messaging.Chat.unread;
import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belledex.R;
import com.belledex.app.AppConfig;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.ConversationActivity;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.activity.LoginActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.NotifyBillActivity;
import com.belledex.ui.activity.NotifySystemActivity;
import com.belledex.ui.activity.ReportActivity;
import com.belledex.ui.activity.SettingsActivity;
import com.belledex.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/** The messaging jobs from the screens the user reaches, with a peer on a second IM client. */
@RunWith(RobolectricTestRunner.class)
public class MessagingJobsTest {

    /**
     * Set by every test that uses the Chat helper; it stays null in the first test.
     */
    private Chat chat;
    /**
     * A second IM client, used only to connect elsewhere with the user's own token.
     */
    private RongIMClient other;

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @After
    public void logOutIm() {
        // Screens close first, then the peer and extra clients log out, then the app's own IM
        // session.
        closeScreens();
        if (other != null) {
            other.logout();
        }
        if (chat != null) {
            chat.logout();
        }
        RongIM.getInstance().logout();
    }

    /** N2: the start connects IM with the backend's token; a login of the same user elsewhere forces this one out. */
    @Test
    public void imConnectsAtStartAndALoginElsewhereForcesOffline() {
        User me = signIn("小林", "1");
        AppConfig.saveFirstEnterApp();
        grantStartPermissions();
        // The token is fetched before the splash runs, so the second client can later connect as
        // the same user.
        String myToken = Chat.imToken("小林");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        // The app's IM connection must be CONNECTED as the signed-in user before the second client
        // connects.
        waitFor("IM connected", () -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        assertEquals(me.id, RongIM.getInstance().getCurrentUserId());

        other = new RongIMClient();
        // Connecting with the same token counts as a login elsewhere: the app shows the toast,
        // opens the login screen, finishes Main and drops its login, while the other client stays
        // connected as the user.
        other.connect(myToken, null);
        waitFor("forced offline", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("账号在其他地方登录，你已被迫下线", ShadowToast.getTextOfLatestToast());
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(UserCacheManager.isLogin());
        assertEquals(me.id, other.getCurrentUserId());
    }

    /** 40: the peer's texts show in the 消息 tab with its name from the backend and the unread count; mark all read. */
    @Test
    public void messageCentreShowsUnreadConversationsAndMarksAllRead() {
        chat = new Chat("1");
        chat.peerSends(TextMessage.obtain("在吗"));
        chat.peerSends(TextMessage.obtain("晚上好"));
        // Two peer texts give 2 private unread; the SYSTEM conversation "10000" must also show 1
        // unread before the tab opens.
        waitFor("two unread", () -> unread(Conversation.ConversationType.PRIVATE, chat.peer.id) == 2
                && unread(Conversation.ConversationType.SYSTEM, "10000") == 1);

        chat.tab(3);
        View tab = chat.main.findViewById(R.id.mViewPager);
        waitFor("the conversation row", () -> texts(tab).contains("小红"));
        // the backend's welcome notice
        View systemCount = ((ViewGroup) find(tab, TextView.class, "系统通知").getParent()).getChildAt(1);
        waitFor("the system count", () -> systemCount.getVisibility() == View.VISIBLE);
        List<String> shown = texts(chat.main.findViewById(R.id.ll_titleBar));
        assertTrue(shown.toString(), shown.contains("消息") && shown.contains("通话"));
        // The row shows the latest text and its unread count, "2", next to both notice rows.
        assertTrue(texts(tab).containsAll(Arrays.asList("系统通知", "账单通知", "晚上好", "2")));

        chat.main.findViewById(R.id.iv_clear_all).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("全部标记已读？", dialog.getTitleText());
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Marking all read must clear the IM count, the "2" on the row and the system count view
        // together.
        waitFor("all read", () -> unread(Conversation.ConversationType.PRIVATE, chat.peer.id) == 0
                && !texts(tab).contains("2") && systemCount.getVisibility() == View.GONE);

        // the row opens the chat once chat/info allows it
        ListView list = find(tab, ListView.class, null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The chat opens only after the chat/info answer, so the started activity is polled.
        waitFor("the chat opens", () -> shadowOf(chat.main).peekNextStartedActivity() != null);
        ConversationActivity conversation = Chat.chatStartedBy(chat.main);
        assertEquals("小红", ((TextView) conversation.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /** 41: 私聊 on the peer's homepage asks chat/info, then opens the chat with the backend's tips. */
    @Test
    public void privateChatFromAHomepage() {
        chat = new Chat("1");
        // home_customerId picks whose homepage is shown; the peer's nickname confirms it loaded.
        Intent intent = new Intent(chat.main, HomePageActivity.class).putExtra("home_customerId", chat.peer.id);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        waitFor("the homepage", () -> "小红".equals(((TextView) home.findViewById(R.id.tv_nick_name)).getText().toString()));
        home.findViewById(R.id.ll_private_chat).performClick();
        waitFor("the chat opens", () -> shadowOf(home).peekNextStartedActivity() != null);

        ConversationActivity conversation = Chat.chatStartedBy(home);
        TextView tip = conversation.findViewById(R.id.tv_tip);
        waitFor("the chat tips", () -> tip.getText().length() > 0);
        assertEquals("小红", ((TextView) conversation.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("平台严禁发布色情、诈骗等违规内容，请注意保护个人隐私和财产安全。", tip.getText().toString());
        // The only message in the new private conversation is the reminder notice, not any user
        // text.
        waitFor("the reminder in the chat", () -> history(Conversation.ConversationType.PRIVATE, chat.peer.id).size() == 1);
        InformationNotificationMessage reminder = (InformationNotificationMessage)
                history(Conversation.ConversationType.PRIVATE, chat.peer.id).get(0).getContent();
        assertEquals("温馨提示：请勿轻信对方的转账、借钱等要求，谨防诈骗。", reminder.getMessage());
    }

    /** 42: a man's text is charged by the backend, then sent by IM; the peer gets it. */
    @Test
    public void sendAText() {
        chat = new Chat("1");
        backend().state().credit(chat.me.id, 100);
        ConversationActivity conversation = chat.openChat();
        View root = conversation.getWindow().getDecorView();
        find(root, EditText.class, null).setText("你好呀");
        find(root, Button.class, "发送").performClick();

        waitFor("the peer gets the text", () -> chat.peerReceived(TextMessage.class).size() == 1);
        assertEquals("你好呀", chat.peerReceived(TextMessage.class).get(0).getContent());
        // The credit was 100 and a text costs 10, leaving 90; the charge happens before IM sends
        // it.
        assertEquals(90, backend().state().balance(chat.me.id), 0.001);
        waitFor("the text in the chat", () -> texts(conversation.findViewById(R.id.rong_content)).contains("你好呀"));
    }

    /** 43: holding the voice button records; on release the backend charges, then the voice goes out. */
    @Test
    public void sendAVoiceMessage() {
        chat = new Chat("1");
        backend().state().credit(chat.me.id, 100);
        ConversationActivity conversation = chat.openChat();
        View root = conversation.getWindow().getDecorView();
        // The 语音 button swaps the text input for the hold-to-talk button.
        find(root, Button.class, "语音").performClick();
        Button talk = find(root, Button.class, "按住 说话");
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // a finger that drifts up a little still sends
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 5, 0));
        // While held the label reads "松开 发送"; releasing restores "按住 说话".
        assertEquals("松开 发送", talk.getText().toString());
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));

        waitFor("the peer gets the voice", () -> chat.peerReceived(VoiceMessage.class).size() == 1);
        // A sent voice lasts at least one second.
        assertTrue(chat.peerReceived(VoiceMessage.class).get(0).getDuration() >= 1);
        assertEquals("按住 说话", talk.getText().toString());
        assertEquals(90, backend().state().balance(chat.me.id), 0.001);
    }

    /** 44: a picked picture is compressed, uploaded, moderated and charged before IM sends it; a short video goes straight. */
    @Test
    public void sendAPictureAndAShortVideo() throws Exception {
        chat = new Chat("1");
        backend().state().credit(chat.me.id, 100);
        ConversationActivity conversation = chat.openChat();
        File picture = picture(conversation);
        pick(conversation, Uri.fromFile(picture));

        waitFor("the peer gets the picture", () -> chat.peerReceived(ImageMessage.class).size() == 1);
        assertEquals(Uri.fromFile(picture), chat.peerReceived(ImageMessage.class).get(0).getLocalUri());
        // The picture is stored once under the user's conversation key with index 0.
        assertEquals(1, backend().state().objectKeys("user_conversion_pic/" + chat.me.id + "_conversation_0").size());
        // The picture is charged 10, so 100 becomes 90.
        assertEquals(90, backend().state().balance(chat.me.id), 0.001);

        File video = new File(conversation.getCacheDir(), "clip.mp4");
        // A few bytes are written under an .mp4 name, and the file is picked the same way as the
        // picture.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        pick(conversation, Uri.fromFile(video));
        waitFor("the peer gets the video", () -> chat.peerReceived(SightMessage.class).size() == 1);
        // The balance stays at 90, so the short video is sent without a charge.
        assertEquals(90, backend().state().balance(chat.me.id), 0.001);
    }

    /** 45: 举报 in the chat takes a screenshot to ReportActivity; the report is uploaded and the peer blocked. */
    @Test
    public void reportAUserWithAScreenshot() {
        chat = new Chat("0");
        ConversationActivity conversation = chat.openChat();
        conversation.findViewById(R.id.tv_report).performClick();
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定提交当前显示的聊天内容截图吗？", confirm.getContentText());
        // Confirming the screenshot prompt opens the report screen for the current peer.
        confirm.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        ReportActivity report = next(conversation, ReportActivity.class);
        assertEquals("我要举报", ((TextView) report.findViewById(R.id.toolbar_title)).getText().toString());
        View types = report.findViewById(R.id.flow_type);
        waitFor("the report types", () -> texts(types).contains("广告骚扰"));
        find(types, TextView.class, "广告骚扰").performClick();
        ((EditText) report.findViewById(R.id.et_report_content)).setText("一直发广告");
        report.findViewById(R.id.btn_save).performClick();

        // The report screen finishes itself once the report has been sent.
        waitFor("the report is sent", report::isFinishing);
        assertEquals("感谢你的提交！", ShadowToast.getTextOfLatestToast());
        // The last report on the backend is taken as this one.
        Map<String, Object> sent = backend().state().reports().get(backend().state().reports().size() - 1);
        assertEquals(chat.me.id, sent.get("customerId"));
        assertEquals(chat.peer.id, sent.get("toCustomerId"));
        assertEquals("广告骚扰", sent.get("content"));
        assertEquals("一直发广告", sent.get("describes"));
        String url = (String) ((List<?>) sent.get("urls")).get(0);
        // The uploaded screenshot's key holds the user id with index 0, and the backend must hold
        // that object.
        assertTrue(url, url.contains("/user_report_pic/" + chat.me.id + "_report_0") && backend().state().hasObject(url));
        // Sending a report also leaves the user blocking the peer.
        assertTrue(backend().state().isBlocking(chat.me.id, chat.peer.id));
    }

    /** 46: system and bill notices from the backend count as unread in 消息 and list in their screens. */
    @Test
    public void systemAndBillNotices() {
        chat = new Chat("1");
        // The boolean picks the notice kind: false for the 系统通知 row, true for 账单通知; each lands in
        // its own SYSTEM conversation.
        backend().state().sendNotice(chat.me.id, false, "系统通知", "你的资料已通过审核");
        backend().state().sendNotice(chat.me.id, true, "账单通知", "你收到一个玫瑰，收益10聊币");
        // the backend welcomed the new user with a system notice too
        waitFor("both notices", () -> unread(Conversation.ConversationType.SYSTEM, "10000") == 2
                && unread(Conversation.ConversationType.SYSTEM, "10001") == 1);

        chat.tab(3);
        View tab = chat.main.findViewById(R.id.mViewPager);
        // Each notice row must show its unread count, 2 and 1, before it is opened.
        waitFor("the unread notice counts", () -> texts(tab).containsAll(Arrays.asList("系统通知", "2", "账单通知", "1")));
        // the click listener sits on the row around the title
        ((View) find(tab, TextView.class, "系统通知").getParent()).performClick();
        NotifySystemActivity system = next(chat.main, NotifySystemActivity.class);
        View list = system.findViewById(R.id.mRecyclerView);
        waitFor("the system notice", () -> texts(list).contains("你的资料已通过审核"));
        // Opening the system notice list marks its conversation read.
        assertEquals(0, unread(Conversation.ConversationType.SYSTEM, "10000"));

        // The subtitle acts as the clear-all button for system notices.
        system.getSubTitle().performClick();
        SweetAlertDialog clear = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定清空全部系统消息吗？", clear.getTitleText());
        clear.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // The same dialog changes its title to "删除成功!" when the delete completes.
        waitFor("deleted", () -> "删除成功!".equals(clear.getTitleText()));
        assertTrue(history(Conversation.ConversationType.SYSTEM, "10000").isEmpty());

        NotifyBillActivity bill = Robolectric.buildActivity(NotifyBillActivity.class).setup().get();
        waitFor("the bill notice", () -> texts(bill.findViewById(R.id.mRecyclerView)).contains("你收到一个玫瑰，收益10聊币"));
        // Opening the bill notice screen directly also marks its conversation read.
        assertEquals(0, unread(Conversation.ConversationType.SYSTEM, "10001"));
    }

    /** 47: Settings 清除聊天记录 deletes every private conversation. */
    @Test
    public void clearAllChatHistoryFromSettings() {
        chat = new Chat("1");
        chat.peerSends(TextMessage.obtain("在吗"));
        waitFor("the conversation", () -> conversations(Conversation.ConversationType.PRIVATE).size() == 1);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_clear_chat).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定清除所有聊天记录吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming clears every private conversation and its messages, then shows a toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("cleared", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(conversations(Conversation.ConversationType.PRIVATE).isEmpty());
        assertTrue(history(Conversation.ConversationType.PRIVATE, chat.peer.id).isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down and up use the same point, (10,10), with the current uptime as both the down time
        // and the event time.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    /** A small plain JPEG in the app's cache folder. */
    static File picture(Activity activity) throws Exception {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 90; y++) {
                image.setRGB(x, y, (x * 2) << 16 | (y * 2) << 8 | 0x80);
            }
        }
        // The nanoTime in the name keeps files from repeated calls apart.
        File file = new File(activity.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** "+" → 图片 in the chat's input bar, and the system picker answers with the file. */
    static void pick(ConversationActivity conversation, Uri uri) {
        View root = conversation.getWindow().getDecorView();
        find(root, Button.class, "+").performClick();
        find(root, Button.class, "图片").performClick();
        Intent picker = shadowOf(conversation).getNextStartedActivityForResult().intent;
        // The picker must be an ACTION_GET_CONTENT request; the chosen file's URI goes back as the
        // result data.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(conversation).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // The looper is idled so the chat handles the result before the caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
