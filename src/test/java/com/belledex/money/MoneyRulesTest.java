package com.belledex.money;

import static com.belledex.money.Money.confirm;
import static com.belledex.money.Money.giftPanel;
import static com.belledex.money.Money.loadedList;
import static com.belledex.money.Money.loadedUrl;
import static com.belledex.money.Money.pickGift;
import static com.belledex.money.Money.rechargePage;
import static com.belledex.money.Money.shareTo;
import static com.belledex.money.Money.showsDialog;
import static com.belledex.money.Money.state;
import static com.belledex.money.Money.text;
import static com.belledex.money.Money.type;
import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.registerInvited;
import static com.belledex.support.AppHarness.row;
import static com.belledex.support.AppHarness.started;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.im.message.ConverSendGiftMessage;
import com.belledex.ui.activity.CashAlipayActivity;
import com.belledex.ui.activity.ConversationActivity;
import com.belledex.ui.activity.DailyTaskActivity;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.activity.InviteShareActivity;
import com.belledex.ui.activity.MyWalletActivity;
import com.belledex.ui.activity.X5WebActivity;
import com.belledex.utils.ClipeBoardUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths of the money jobs (balance, cached config, input checks, once a day). */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest {

    /**
     * Set by each test; it stays null when a test fails before building it, so teardown then skips
     * the logout.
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

    /** 60, 61: code 5001 opens the "余额不足" prompt, whose "去充值" opens the recharge page; nothing is sent. */
    @Test
    public void withoutCoinsGiftsAndGuardsOpenTheRechargePrompt() {
        // A zero start credits nothing, so the first paid action meets the backend's
        // insufficient-balance answer.
        m = new Money(0);
        HomePageActivity home = m.homepage(m.her.id);
        home.findViewById(R.id.ll_send_gift).performClick();
        // Taps the first gift and confirms it at once; the refusal brings both a toast and a
        // prompt dialog.
        pickGift(giftPanel(home), 0).findViewById(R.id.tv_ok).performClick();
        waitFor("the prompt", () -> showsDialog("余额不足"));
        assertTrue(ShadowToast.showedToast("余额不足，请充值"));
        confirm("去充值");
        X5WebActivity page = rechargePage(home);
        // The recharge page loads the URL cached from the start-up config.
        assertEquals(InitConfigCacheManager.getCzUrl(), loadedUrl(page));

        ConversationActivity chat = m.chat();
        // The same refusal is checked for a guard sent from the chat, whose confirmation is the
        // latest dialog after the tap.
        chat.findViewById(R.id.ll_send_guard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("the prompt in the chat", () -> showsDialog("余额不足"));

        // Her balance stays at zero and her client never got a gift message, so neither attempt
        // was charged or forwarded.
        assertEquals(0.0, state().balance(m.her.id), 0);
        assertNull(m.herFind(ConverSendGiftMessage.class));
    }

    /** 61, 62: without the cached start-up config a guard does nothing and "购买聊币" can't recharge. */
    @Test
    public void withoutTheCachedConfigNoGuardIsSentAndNoRechargeOpens() {
        m = new Money(1000);
        // Clearing happens after the fixture has waited for the config, so the app starts with it
        // and loses it only afterwards.
        InitConfigCacheManager.Clear();
        HomePageActivity home = m.homepage(m.her.id);
        home.findViewById(R.id.ll_send_guard).performClick();
        Dialog guard = ShadowDialog.getLatestDialog();
        guard.findViewById(R.id.tv_ok).performClick();
        Money.idle();
        // The confirmation stays open because no guard could be sent.
        assertTrue(guard.isShowing());

        m.mine().findViewById(R.id.rl_buy).performClick();
        assertTrue(ShadowToast.showedToast("无法充值,请联系客服"));
        // No web screen starts and the credited 1000 coins are untouched.
        assertFalse(started(X5WebActivity.class));
        assertEquals(1000.0, state().balance(m.me.id), 0);
    }

    /** 62, 64: the wallet's "充值" opens the backend's recharge page, "how to earn" its own page. */
    @Test
    public void theWalletOpensTheBackendsPages() {
        m = new Money(0);
        MyWalletActivity wallet = m.wallet();
        // A zero balance is shown in the wallet as 0.00.
        waitFor("the balance", () -> "0.00".equals(text(wallet, R.id.tv_balance)));
        wallet.findViewById(R.id.tv_recharge).performClick();
        X5WebActivity page = rechargePage(wallet);
        assertTrue(Money.shows(page, "购买聊币"));
        assertEquals(InitConfigCacheManager.getCzUrl(), loadedUrl(page));
        Money.idle();
        wallet.findViewById(R.id.tv_how_makemoney).performClick();
        // The how-to-earn page comes from the backend's h5 path, not from the cached recharge URL.
        assertEquals(backend().getUrl() + "/h5/easy_money.html", loadedUrl(next(wallet, X5WebActivity.class)));
    }

    /** 65: the input checks, and the backend's own checks of the account and the balance. */
    @Test
    public void withdrawalChecksTheInputTheAccountAndTheBalance() {
        m = new Money(100);
        CashAlipayActivity cash = Robolectric.buildActivity(CashAlipayActivity.class).setup().get();
        // The screen counts as loaded when it shows the credited 100 as 100.00.
        waitFor("the balance", () -> "100.00".equals(text(cash, R.id.tv_balance)));

        // An empty amount is refused at once by a toast; the no-account answer for an amount of 5
        // is awaited instead, because it arrives later.
        cash.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入提现金额"));
        type(cash, R.id.et_cash_amount, "5");
        Money.idle();
        cash.findViewById(R.id.btn_submit).performClick();
        waitFor("no account", () -> ShadowToast.showedToast("请先设置支付宝账号"));
        type(cash, R.id.edt_alipay_account, "lin@example.com");
        // Setting an account without a real name is refused on the spot; once both fields are
        // filled, the screen shows the name and the account separated by a space.
        cash.findViewById(R.id.tv_set_account).performClick();
        assertTrue(ShadowToast.showedToast("请输入支付宝实名"));
        type(cash, R.id.edt_alipay_name, "林小林");
        Money.idle();
        cash.findViewById(R.id.tv_set_account).performClick();
        waitFor("the account", () -> "林小林 lin@example.com".equals(text(cash, R.id.tv_account)));
        // This time the input checks pass and the backend refuses: the successful withdrawal in
        // MoneyTest takes 50 coins for 5, so 20 would need 200 of the 100 held. The screen stays
        // open and the balance is unchanged.
        type(cash, R.id.et_cash_amount, "20");
        Money.idle();
        cash.findViewById(R.id.btn_submit).performClick();

        waitFor("the backend's refusal", () -> ShadowToast.showedToast("可提现余额不足"));
        assertFalse(cash.isFinishing());
        assertEquals(100.0, state().balance(m.me.id), 0);
    }

    /** 66: my id and the link can be copied, an invitee opens a homepage, the rules open their page. */
    @Test
    public void theInviteScreenCopiesOpensInviteesAndTheRules() {
        m = new Money(0);
        // The app is set back to me with my token after the invitee is registered, before the
        // invite screen loads.
        String invitee = registerInvited("阿花", m.me.id);
        Money.actAs(m.me);
        InviteShareActivity invite = Robolectric.buildActivity(InviteShareActivity.class).setup().get();

        invite.findViewById(R.id.tv_copy).performClick();
        // The copy button puts my id on the clipboard.
        assertEquals(m.me.id, ClipeBoardUtil.getClipeBoardContent(App.getContext()));
        Money.idle();
        invite.findViewById(R.id.tv_share_link).performClick();
        // The share dialog's copy-link entry puts an invite link carrying my id as its code on the
        // clipboard.
        shareTo("复制链接");
        assertTrue(ShadowToast.showedToast("复制链接"));
        assertEquals(backend().getUrl() + "/h5/invite.html?code=" + m.me.id,
                ClipeBoardUtil.getClipeBoardContent(App.getContext()));

        // Tapping the first invitee row opens a homepage for that invitee's id.
        row(loadedList(invite, R.id.rlv_invite_list), 0).performClick();
        assertEquals(invitee, next(invite, HomePageActivity.class).getIntent().getStringExtra("home_customerId"));
        Money.idle();
        // Waiting for the rewards text makes sure the invite info has loaded before the rules
        // entry is tapped.
        waitFor("the invite info", () -> text(invite, R.id.tv_accumulated_rewards).length() > 0);
        invite.findViewById(R.id.tv_reward_intro).performClick();
        X5WebActivity rules = next(invite, X5WebActivity.class);
        assertTrue(Money.shows(rules, "奖励规则"));
        assertEquals(backend().getUrl() + "/h5/reward_rule.html", loadedUrl(rules));
    }

    /** 67: a share the backend refuses (already shared today elsewhere) still locks the task for today. */
    @Test
    public void aRefusedDailyShareStillLocksTheTask() {
        m = new Money(0);
        // The share is reported straight through the HTTP service first, so the backend already
        // counts today's share while the freshly opened screen still offers the button.
        assertTrue(RetrofitUtils.getHttpService().shareSuccess().blockingFirst().isSuccessFul());
        DailyTaskActivity task = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        TextView button = task.findViewById(R.id.btn_share_state);
        assertEquals("分享", button.getText().toString());

        button.performClick();
        shareTo("QQ空间");

        waitFor("the refusal", () -> ShadowToast.showedToast("今日已分享"));
        // After the refusal toast, the button is still relabelled and disabled, as after a
        // successful share.
        assertEquals("已分享", button.getText().toString());
        assertFalse(button.isEnabled());
    }
}
