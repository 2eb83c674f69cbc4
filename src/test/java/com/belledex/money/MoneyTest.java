package com.belledex.money;

import static com.belledex.money.Money.bills;
import static com.belledex.money.Money.giftPanel;
import static com.belledex.money.Money.loadedList;
import static com.belledex.money.Money.loadedUrl;
import static com.belledex.money.Money.pickGift;
import static com.belledex.money.Money.rechargePage;
import static com.belledex.money.Money.shareTo;
import static com.belledex.money.Money.shows;
import static com.belledex.money.Money.state;
import static com.belledex.money.Money.text;
import static com.belledex.money.Money.type;
import static com.belledex.money.Money.webView;
import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.data;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.registerInvited;
import static com.belledex.support.AppHarness.row;
import static com.belledex.support.AppHarness.started;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belledex.R;
import com.belledex.agora.ChatRoomActivity;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.im.message.ConverSendGiftMessage;
import com.belledex.im.message.SendGiftMessage;
import com.belledex.ui.activity.CashAlipayActivity;
import com.belledex.ui.activity.CashApplySuccessActivity;
import com.belledex.ui.activity.ConversationActivity;
import com.belledex.ui.activity.DailyTaskActivity;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.activity.InviteShareActivity;
import com.belledex.ui.activity.MyWalletActivity;
import com.belledex.ui.activity.PosterShareActivity;
import com.belledex.ui.activity.RechargeActivity;
import com.belledex.ui.activity.X5WebActivity;
import com.belledex.widget.dialog.GiftDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Gifts and guards, recharge (H5 page and native packages), wallet and bills,
 * withdrawal, invites and the daily share. Payment never completes: coins come only from the
 * backend stand-in's credit.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * Set by each test; left null if building the fixture failed, so teardown then skips the
     * logout.
     */
    private Money m;

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @After
    public void logOut() throws InterruptedException {
        // Screens are closed first, then the fixture logs out both clients and stops the worker
        // thread.
        closeScreens();
        if (m != null) {
            m.logout();
        }
    }

    // ---------------------------------------------------------------- 60 (homepage, chat, call room)

    @Test
    public void aGiftFromAHomepageIsChargedAndReachesHer() {
        m = new Money(100);
        HomePageActivity home = m.homepage(m.her.id);

        home.findViewById(R.id.ll_send_gift).performClick();
        GiftDialog gifts = giftPanel(home);
        // The homepage's panel shows the balance with two decimals.
        assertTrue(shows(gifts, "余额：100.00聊币"));
        Dialog confirm = pickGift(gifts, 0);
        assertTrue(texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList("是否赠送一个玫瑰礼物？", "10聊币")));
        confirm.findViewById(R.id.tv_ok).performClick();

        waitFor("the thanks", () -> ShadowToast.showedToast("赠送成功"));
        // Her client receives the gift as a conversation gift message that names me as its sender.
        ConverSendGiftMessage got = m.herAwait(ConverSendGiftMessage.class);
        assertEquals("玫瑰", got.getGiftName());
        assertEquals(m.me.id, got.getSendUserId());
        waitFor("the new balance", () -> shows(gifts, "余额：90.00聊币"));
        assertEquals(90.0, state().balance(m.me.id), 0);
        assertEquals(10.0, state().balance(m.her.id), 0);
        // A freshly opened homepage of hers counts one received gift.
        assertEquals("收到的礼物（1）", text(m.homepage(m.her.id), R.id.tv_rec_gift));
    }

    @Test
    public void aGiftInAChatPlaysForMeAndReachesHer() {
        m = new Money(100);
        ConversationActivity chat = m.chat();

        chat.findViewById(R.id.ll_gift).performClick();
        GiftDialog gifts = giftPanel(chat);
        // The second gift costs 20: my 100 becomes 80, and she receives 20.
        pickGift(gifts, 1).findViewById(R.id.tv_ok).performClick();

        // The gift animation's text appears on the chat screen itself.
        waitFor("the gift animation", () -> shows(chat, "送出了一个棒棒糖"));
        assertEquals("棒棒糖", m.herAwait(ConverSendGiftMessage.class).getGiftName());
        waitFor("the new balance", () -> shows(gifts, "余额：80.00聊币"));
        assertEquals(80.0, state().balance(m.me.id), 0);
        assertEquals(20.0, state().balance(m.her.id), 0);
    }

    @Test
    public void aGiftInTheCallRoomPlaysAndTheBalanceFollows() {
        m = new Money(200);
        ChatRoomActivity room = m.callRoom();
        // My 200 coins show as 150 once the call has started, so starting the call took 50; the
        // room shows whole numbers without decimals.
        assertEquals("150", text(room, R.id.tv_balance));

        room.findViewById(R.id.btn_gift).performClick();
        GiftDialog gifts = giftPanel(room);
        assertTrue(shows(gifts, "余额：150聊币"));
        pickGift(gifts, 0).findViewById(R.id.tv_ok).performClick();

        waitFor("the gift animation", () -> shows(room, "送出了一个玫瑰"));
        // In the call room the gift reaches her as a SendGiftMessage rather than the conversation
        // gift type.
        assertEquals("玫瑰", m.herAwait(SendGiftMessage.class).getGiftName());
        waitFor("the new balance", () -> "140".equals(text(room, R.id.tv_balance)));
        assertEquals(140.0, state().balance(m.me.id), 0);
        // Her 60 is the 50 from the call plus the 10 gift, while mine goes from 150 to 140.
        assertEquals(60.0, state().balance(m.her.id), 0);
    }

    // ---------------------------------------------------------------- 61

    @Test
    public void aGuardIsBoughtWithTheGuardGiftOfTheConfig() {
        m = new Money(2000);
        HomePageActivity home = m.homepage(m.her.id);

        home.findViewById(R.id.ll_send_guard).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation names the guard's price of 888 coins.
        assertEquals("是否愿意消费888聊币\n购买一个守护符守护TA", text(confirm, R.id.tv_send_gift_tip));
        confirm.findViewById(R.id.tv_ok).performClick();

        waitFor("the thanks", () -> ShadowToast.showedToast("赠送成功"));
        assertFalse(confirm.isShowing());
        assertEquals("守护符", m.herAwait(ConverSendGiftMessage.class).getGiftName());
        // 2000 − 888 leaves me 1112, and she receives the full 888.
        assertEquals(1112.0, state().balance(m.me.id), 0);
        assertEquals(888.0, state().balance(m.her.id), 0);

        // a gift after a guard reloads the balance again, on the homepage and in the chat
        home.findViewById(R.id.ll_send_gift).performClick();
        GiftDialog gifts = giftPanel(home);
        pickGift(gifts, 0).findViewById(R.id.tv_ok).performClick();
        // A 10-coin gift after the guard takes 1112 to 1102, showing that the panel reloaded the
        // balance after the guard.
        waitFor("the new balance", () -> shows(gifts, "余额：1102.00聊币"));
        ConversationActivity chat = m.chat();
        chat.findViewById(R.id.ll_send_guard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // A second guard from the chat takes 1102 − 888 = 214, which is awaited on the backend
        // balance itself.
        waitFor("the second guard", () -> state().balance(m.me.id) == 214.0);
        chat.findViewById(R.id.ll_gift).performClick();
        GiftDialog chatGifts = giftPanel(chat);
        pickGift(chatGifts, 0).findViewById(R.id.tv_ok).performClick();
        // The chat's panel then shows 214 − 10 = 204.
        waitFor("the balance after the guard", () -> shows(chatGifts, "余额：204.00聊币"));
    }

    // ---------------------------------------------------------------- 62

    @Test
    public void buyingCoinsOpensTheRechargePageAndPaymentStaysUnpaid() {
        m = new Money(0);
        m.mine().findViewById(R.id.rl_buy).performClick();
        // The buy entry on the mine tab opens the recharge page with my id in its query.
        X5WebActivity page = rechargePage(m.main);

        assertTrue(shows(page, "购买聊币"));
        assertEquals(backend().getUrl() + "/h5/recharge.html?customerId=" + m.me.id, loadedUrl(page));
        // the page hands the chosen package to Alipay's H5 cashier; the Alipay stand-in answers unpaid
        android.webkit.WebView web = webView(page);
        // The URL goes straight to the web view client's override, as a navigation from the page
        // would; the answer is a cancel toast, and the page stays open with no coins added.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mclient.alipay.com/cashier/mobilepay.htm?goodsId=2");
        waitFor("the answer", () -> ShadowToast.showedToast("取消支付"));
        assertFalse(page.isFinishing());
        assertEquals(0.0, state().balance(m.me.id), 0);
    }

    // ---------------------------------------------------------------- 63

    @Test
    public void aNativePackageMakesAnOrderThatStaysUnpaid() {
        m = new Money(0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(m.main, RechargeActivity.class)).setup().get();
        // Four packages are listed; the second, at index 1, is 300 coins for ¥30 with a bonus
        // line.
        RecyclerView packages = loadedList(recharge, R.id.recycler_pay_module);
        assertEquals(4, data(packages).size());
        List<String> second = texts(row(packages, 1));
        assertTrue(second.toString(), second.containsAll(Arrays.asList("300聊币", "¥30", "送5封情书")));

        row(packages, 1).performClick();

        waitFor("the answer", () -> ShadowToast.showedToast("支付未完成"));
        // Tapping index 1 creates my first order, carrying goodsId 2; it stays unpaid, no success
        // toast appears and no coins are added.
        Map<String, Object> order = m.orders().get(0);
        assertEquals(2, order.get("goodsId"));
        assertEquals(false, order.get("paid"));
        assertEquals(0.0, state().balance(m.me.id), 0);
        assertFalse(ShadowToast.showedToast("支付成功"));
    }

    // ---------------------------------------------------------------- 64

    @Test
    public void theWalletShowsTheBalanceAndTheBillsByType() {
        m = new Money(100);
        // The gift goes straight through the HTTP service and charges 10 of the 100 credited coins
        // before the wallet opens.
        assertTrue(RetrofitUtils.getHttpService().sendChatRoomGift(1, m.her.id).blockingFirst().isSuccessFul());

        MyWalletActivity wallet = m.wallet();
        waitFor("the balance", () -> "90.00".equals(text(wallet, R.id.tv_balance)));
        // Tab 0 lists both bills, newest first: the gift at −10 leaving 90, then the credit shown
        // as a recharge of +100 leaving 100.
        RecyclerView all = bills(wallet, 0);
        assertEquals(2, data(all).size());
        List<String> gift = texts(row(all, 0));
        assertTrue(gift.toString(), gift.containsAll(Arrays.asList("赠送礼物-玫瑰", "-10", "余额:90", "聊币")));
        List<String> recharge = texts(row(all, 1));
        assertTrue(recharge.toString(), recharge.containsAll(Arrays.asList("充值", "+100", "余额:100")));
        // Tab 2 holds only the gift bill.
        RecyclerView gifts = bills(wallet, 2);
        assertEquals(1, data(gifts).size());
        assertTrue(texts(row(gifts, 0)).contains("赠送礼物-玫瑰"));
        assertEquals(90.0, state().balance(m.me.id), 0);
    }

    // ---------------------------------------------------------------- 65

    @Test
    public void aWithdrawalToAlipayIsAppliedAndCharged() {
        m = new Money(100);
        MyWalletActivity wallet = m.wallet();
        wallet.findViewById(R.id.tv_cash).performClick();
        CashAlipayActivity cash = next(wallet, CashAlipayActivity.class);
        waitFor("the balance", () -> "100.00".equals(text(cash, R.id.tv_balance)));

        type(cash, R.id.edt_alipay_name, "林小林");
        type(cash, R.id.edt_alipay_account, "lin@example.com");
        cash.findViewById(R.id.tv_set_account).performClick();
        waitFor("the account", () -> ShadowToast.showedToast("设置成功"));
        type(cash, R.id.et_cash_amount, "5");
        Money.idle();
        // Withdrawing 5 with a 10% fee pays out 4.5, and the balance falls from 100 to 50, so the
        // 5 cost 50 coins.
        cash.findViewById(R.id.btn_submit).performClick();

        waitFor("the result", () -> started(CashApplySuccessActivity.class));
        CashApplySuccessActivity done = next(cash, CashApplySuccessActivity.class);
        assertEquals("lin@example.com", text(done, R.id.tv_cash_account));
        assertEquals("5元", text(done, R.id.tv_cash_money));
        assertEquals("10%", text(done, R.id.tv_cash_fee));
        assertEquals("4.5元", text(done, R.id.cash_actual));
        // After a successful application the cash screen finishes itself.
        assertTrue(cash.isFinishing());
        assertEquals(50.0, state().balance(m.me.id), 0);

        // opened again, the screen shows the saved account
        wallet.findViewById(R.id.tv_cash).performClick();
        CashAlipayActivity again = next(wallet, CashAlipayActivity.class);
        waitFor("the saved account", () -> "林小林 lin@example.com".equals(text(again, R.id.tv_account)));
    }

    // ---------------------------------------------------------------- 66

    @Test
    public void invitesListTheInviteesAndRewardsAndShareLinkAndPoster() {
        m = new Money(0);
        String invitee = registerInvited("阿花", m.me.id);
        // The invitee is credited 100 before the app is set back to me; that credit earns me a
        // reward of 10, shown on the invite screen and held as my whole balance.
        state().credit(invitee, 100);
        Money.actAs(m.me);

        m.mine().findViewById(R.id.rl_share_money).performClick();
        InviteShareActivity invite = next(m.main, InviteShareActivity.class);
        assertEquals(m.me.id, text(invite, R.id.tv_custom_id));
        RecyclerView invitees = loadedList(invite, R.id.rlv_invite_list);
        // Invitee names are shown masked after their first character.
        assertTrue(texts(row(invitees, 0)).contains("阿***"));
        waitFor("the rewards", () -> "10".equals(text(invite, R.id.tv_accumulated_rewards)));
        assertEquals(10.0, state().balance(m.me.id), 0);

        invite.findViewById(R.id.tv_share_link).performClick();
        shareTo("微信好友");
        waitFor("the link shared", () -> ShadowToast.showedToast("分享成功"));

        Money.idle();
        invite.findViewById(R.id.tv_share_poster).performClick();
        waitFor("the poster screen", () -> started(PosterShareActivity.class));
        PosterShareActivity poster = next(invite, PosterShareActivity.class);
        waitFor("the posters", () -> ((RecyclerView) poster.findViewById(R.id.rlv_poster)).getAdapter().getItemCount() > 0);
        // Toasts are reset here because the link's success toast would otherwise already satisfy
        // the wait for the poster's.
        ShadowToast.reset();
        poster.findViewById(R.id.tv_share_poster).performClick();
        shareTo("QQ好友");
        waitFor("the poster shared", () -> ShadowToast.showedToast("分享成功"));
    }

    // ---------------------------------------------------------------- 67

    @Test
    public void theDailyShareIsDoneOnceADay() {
        m = new Money(0);
        // The daily task screen is reached from the trend entry on the home tab.
        m.tab(0).findViewById(R.id.ll_trend).performClick();
        DailyTaskActivity task = next(m.main, DailyTaskActivity.class);
        TextView button = task.findViewById(R.id.btn_share_state);
        assertEquals("分享", button.getText().toString());

        button.performClick();
        shareTo("朋友圈");

        waitFor("the share reported", () -> ShadowToast.showedToast("分享成功"));
        assertEquals("已分享", button.getText().toString());
        assertFalse(button.isEnabled());
        // Afterwards the backend answers a second report with its already-shared message, and a
        // freshly built task screen starts locked.
        assertEquals("今日已分享", RetrofitUtils.getHttpService().shareSuccess().blockingFirst().getMessage());
        DailyTaskActivity again = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        assertEquals("已分享", text(again, R.id.btn_share_state));
        assertFalse(again.findViewById(R.id.btn_share_state).isEnabled());
    }
}
