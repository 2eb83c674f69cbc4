/*
 * Checks the refusals and limits around private chat, each test on a fresh Chat fixture built with
 * the app user's sex. Tests change backend state directly (credits, alerts) or through peerApi
 * acting as the peer. They then drive views, touch events and broadcasts, and check toasts,
 * started activities, what the peer's client received, the app's history and backend state. The
 * backend starts once per class; after each test the harness closes screens and both IM clients
 * log out.
 */
package com.belledex.messaging;

import static com.belledex.messaging.Chat.find;
import static com.belledex.messaging.Chat.history;
import static com.belledex.messaging.MessagingJobsTest.pick;
import static com.belledex.messaging.MessagingJobsTest.touch;
import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belledex.R;
import com.belledex.ui.activity.ConversationActivity;
import com.belledex.ui.activity.EditRemarkActivity;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.ReportActivity;
import com.belledex.widget.dialog.NoticeDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/** The rules and error paths of the messaging jobs. */
@RunWith(RobolectricTestRunner.class)
public class MessagingChecksTest {

    private Chat chat;

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @After
    public void logOutIm() {
        closeScreens();
        if (chat != null) {
            chat.logout();
        }
        // The separate logout covers a test whose Chat failed after the app had already connected,
        // when chat is still null.
        RongIM.getInstance().logout();
    }

    /** 41: no chat with oneself, and none when the other side blocked the user (chat/info freezeMsg), from a homepage or the list. */
    @Test
    public void privateChatIsRefusedWithOneselfAndWhenBlocked() {
        // A peer message first makes a conversation row exist for the list check at the end of the
        // test.
        chat = new Chat("1");
        chat.peerSends(TextMessage.obtain("在吗"));
        // Built without a home_customerId extra, unlike the homepage below, so its chat button
        // gives the refusal for chatting with oneself at once.
        HomePageActivity own = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        own.findViewById(R.id.ll_private_chat).performClick();
        assertEquals("不能和自己聊天哦~", ShadowToast.getTextOfLatestToast());

        // The peer blocks the app user through the backend. The refusal then depends on a server
        // answer, so its toast is awaited rather than read at once.
        chat.peerApi("api/user/customer/add/blackList?customerId=" + chat.peer.id + "&targetCustomerId=" + chat.me.id);
        Intent intent = new Intent(chat.main, HomePageActivity.class).putExtra("home_customerId", chat.peer.id);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        home.findViewById(R.id.ll_private_chat).performClick();
        waitFor("the refusal", () -> "对方已将你拉黑，无法发送消息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(own).getNextStartedActivity());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Resetting toasts makes the wait below prove that the list path shows its own refusal,
        // not the one left by the homepage.
        ShadowToast.reset();
        chat.tab(3);
        View tab = chat.main.findViewById(R.id.mViewPager);
        waitFor("the conversation row", () -> texts(tab).contains("小红"));
        ListView list = find(tab, ListView.class, null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("the refusal", () -> "对方已将你拉黑，无法发送消息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(chat.main).getNextStartedActivity());
    }

    /** 42, 43: blank text is dropped; once the coins are spent the backend refuses text and voice with its text; a slide up cancels. */
    @Test
    public void unpaidOrBlankMessagesAreNotSent() {
        // A credit of 10 pays for exactly one text in this flow: the second text is refused, and
        // the balance ends at 0, as checked near the end.
        chat = new Chat("1");
        backend().state().credit(chat.me.id, 10);
        ConversationActivity conversation = chat.openChat();
        View root = conversation.getWindow().getDecorView();
        EditText input = find(root, EditText.class, null);
        Button send = find(root, Button.class, "发送");
        // Input of only spaces is dropped. The peer's text count reaching exactly 1 after the next
        // send shows the blank one never went out.
        input.setText("   ");
        send.performClick();
        input.setText("你好");
        send.performClick();
        waitFor("the paid text", () -> chat.peerReceived(TextMessage.class).size() == 1);
        input.setText("再见");
        send.performClick();
        waitFor("the refusal", () -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));

        // Switches to voice input, presses, drags 200 pixels up and releases. The slide-up cancels
        // the recording, so the button keeps its idle label.
        find(root, Button.class, "语音").performClick();
        Button talk = find(root, Button.class, "按住 说话");
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -200, 0));
        assertEquals("按住 说话", talk.getText().toString());
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // Reset so the next wait matches the refusal for the second, completed recording, not the
        // earlier text refusal.
        ShadowToast.reset();
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        waitFor("the voice refusal", () -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("按住 说话", talk.getText().toString());

        // the peer's typing shows in the title
        chat.peerIm.sendTypingStatus(Conversation.ConversationType.PRIVATE, chat.me.id, "RC:TxtMsg");
        // The typing status sent above must replace the toolbar title with the typing text.
        TextView title = conversation.findViewById(R.id.toolbar_title);
        waitFor("typing", () -> "对方正在输入...".equals(title.getText().toString()));

        // Only the first paid text reached the peer and no voice did. The 10 coins are spent, and
        // the refused voice does not remain in the app's own history.
        assertEquals("你好", chat.peerReceived(TextMessage.class).get(0).getContent());
        assertEquals(1, chat.peerReceived(TextMessage.class).size());
        assertTrue(chat.peerReceived(VoiceMessage.class).isEmpty());
        assertEquals(0, backend().state().balance(chat.me.id), 0.001);
        for (Message m : history(Conversation.ConversationType.PRIVATE, chat.peer.id)) {
            assertFalse(m.getContent() instanceof VoiceMessage);
        }
    }

    /** N6: a remark set from the chat menu names the peer in the chat and in the conversation list. */
    @Test
    public void aRemarkNamesThePeer() {
        // Sex "0" is not the paying side, so no credit is needed for the remark flow.
        chat = new Chat("0");
        chat.peerSends(TextMessage.obtain("在吗"));
        ConversationActivity conversation = chat.openChat();
        // The toolbar's right image opens a menu dialog; idling the main looper lets it show
        // before getLatestDialog reads it.
        conversation.getmToolbarRightImage().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "设置备注").performClick();
        EditRemarkActivity edit = next(conversation, EditRemarkActivity.class);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("红红");
        edit.findViewById(R.id.toolbar_subtitle).performClick();
        waitFor("saved", edit::isFinishing);

        // The remark is checked in the backend, in RongIM's user info cache, in a reopened chat's
        // title and in the message tab's list.
        assertEquals("红红", backend().state().remark(chat.me.id, chat.peer.id));
        waitFor("the IM name", () -> RongUserInfoManager.getInstance().getUserInfo(chat.peer.id) != null
                && "红红".equals(RongUserInfoManager.getInstance().getUserInfo(chat.peer.id).getName()));
        ConversationActivity again = chat.openChat();
        assertEquals("红红", ((TextView) again.findViewById(R.id.toolbar_title)).getText().toString());
        chat.tab(3);
        waitFor("the list row", () -> texts(chat.main.findViewById(R.id.mViewPager)).contains("红红"));
    }

    /** 44: a picture holding a QR code is refused before anything is uploaded. */
    @Test
    public void aPictureWithAQrCodeIsRefused() throws Exception {
        chat = new Chat("1");
        backend().state().credit(chat.me.id, 100);
        ConversationActivity conversation = chat.openChat();
        // Paints a 240 by 240 QR code into an RGB image, set bits black (0) and the rest white
        // (0xFFFFFF), so the chat is given a real, decodable picture.
        BitMatrix matrix = new QRCodeWriter().encode("weixin://add/xiaohong", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = new File(conversation.getCacheDir(), "qr.png");
        ImageIO.write(image, "png", file);

        pick(conversation, Uri.fromFile(file));
        waitFor("the refusal", () -> "发送的图片中涉及违规\n请重新选择！".equals(ShadowToast.getTextOfLatestToast()));
        // No object key under the user's conversation-picture prefix and an unchanged balance of
        // 100 show the refusal came before upload and before any charge.
        assertTrue(backend().state().objectKeys("user_conversion_pic/" + chat.me.id + "_").isEmpty());
        assertEquals(100, backend().state().balance(chat.me.id), 0.001);
    }

    /** 45: a report needs a type and a screenshot; the description stops at 500 characters. */
    @Test
    public void aReportNeedsATypeAndAScreenshot() {
        chat = new Chat("0");
        // Counted first so the last assertion shows that none of the refused attempts filed a
        // report.
        int reports = backend().state().reports().size();
        Intent intent = new Intent(chat.main, ReportActivity.class).putExtra("targetId", chat.peer.id);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        report.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());

        View types = report.findViewById(R.id.flow_type);
        // Report types arrive asynchronously, so the wait must come before clicking one.
        waitFor("the report types", () -> texts(types).contains("诈骗"));
        find(types, TextView.class, "诈骗").performClick();
        report.findViewById(R.id.btn_save).performClick();
        // With a type but no screenshot, saving opens a SweetAlertDialog; idling the looper lets
        // it show before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("系统截图无效", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        EditText describe = report.findViewById(R.id.et_report_content);
        // 499 copies of one character are built by replacing the NULs of a fresh char array.
        // Appending two more would make 501, so the field must stop at 500 and show the over-limit
        // toast.
        describe.setText(new String(new char[499]).replace('\0', '字'));
        describe.append("多余");
        assertEquals("字数已超出限制！", ShadowToast.getTextOfLatestToast());
        assertEquals(500, describe.length());
        assertEquals(reports, backend().state().reports().size());
    }

    /** N4, N5: an alert notice pops up while the app is in front; a tapped notice push opens the main screen. */
    @Test
    public void noticeAlertsPopUpAndNoticePushesOpenMain() {
        chat = new Chat("1");
        backend().state().sendAlert(chat.me.id, false, "活动通知", "今晚八点有新活动");
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the started activity in the queue, so next can still take NoticeDialog after
        // the wait.
        waitFor("the notice dialog", () -> shadowOf(app).peekNextStartedActivity() != null);
        NoticeDialog notice = next(chat.main, NoticeDialog.class);
        assertEquals("活动通知", ((TextView) notice.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("今晚八点有新活动", ((TextView) notice.findViewById(R.id.tv_notice_content)).getText().toString());
        notice.findViewById(R.id.dialog_btn_positive).performClick();
        assertTrue(notice.isFinishing());

        // A clicked push whose sender is the peer starts nothing, while one from sender 10001
        // starts MainActivity. The looper is idled after each broadcast so the receiver has run
        // before the queue is read.
        app.sendBroadcast(push(PushMessageReceiver.ACTION_MESSAGE_CLICKED, chat.peer.id));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(push(PushMessageReceiver.ACTION_MESSAGE_CLICKED, "10001"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a SYSTEM-conversation push with the same id as sender and target, carried in the
     * "message" extra and limited to the app's own package.
     */
    private static Intent push(String action, String senderId) {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setSenderId(senderId);
        message.setTargetId(senderId);
        message.setConversationType("SYSTEM");
        message.setPushContent("账单通知");
        return new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("message", message);
    }
}
