/*
 * Tests the rank tab's boards, the invite board, and web pages with their in-page links to the
 * app, using the same stub backend and harness as DiscoverTest and reusing its static helpers and
 * freshStart. A board is reached by tapping its tab title and found among RankFragment's children
 * by its rankType argument, and its header is read only after it shows a rank. The web tests load
 * the page HTML straight from the backend and hand its title and link to the WebView's clients
 * themselves, then check what the app does with them.
 */
package com.belledex.discover;

import static com.belledex.discover.DiscoverTest.GUARD_GIFT;
import static com.belledex.discover.DiscoverTest.fragment;
import static com.belledex.discover.DiscoverTest.state;
import static com.belledex.discover.DiscoverTest.tap;
import static com.belledex.discover.DiscoverTest.toast;
import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.logIn;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.registerInvited;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belledex.R;
import com.belledex.app.AppConfig;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.X5WebActivity;
import com.belledex.ui.fragment.RankFragment;
import com.belledex.ui.fragment.RankInvitePageFragment;
import com.belledex.ui.fragment.RankPageFragment;
import com.belledex.widget.dialog.MinorProtectDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.rong.imkit.RongIM;

/** Leaderboards, the invite leaderboard, and web pages with their in-page app links. */
@RunWith(RobolectricTestRunner.class)
public class RankWebTest {

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Before
    public void freshProcess() {
        // Resets the same process-wide app fields as DiscoverTest, since the two classes share one
        // JVM.
        DiscoverTest.freshStart();
        // currentTab is static, so a board chosen in one test would otherwise carry over into the
        // next.
        RankInvitePageFragment.currentTab = 0;
    }

    @After
    public void disconnect() {
        closeScreens();
        RongIM.getInstance().logout();
    }

    /**
     * Like DiscoverTest.openMain, but returns the controller so a test can later deliver a new
     * intent to the same Main.
     */
    private static ActivityController<MainActivity> startMain() {
        grantStartPermissions();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the minor-mode reminder", () -> ShadowDialog.getLatestDialog() instanceof MinorProtectDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know).performClick();
        return main;
    }

    /** The page of a board once it shows its header (my rank). */
    private static View board(MainActivity main, String title, int rankType) {
        // Tabs are selected by their visible title; the page for a rankType exists only after its
        // tab has been opened.
        tap(fragment(main, RankFragment.class).getView().findViewById(R.id.mTabLayout), title);
        waitFor(title, () -> page(main, rankType) != null);
        View page = page(main, rankType);
        // The header counts as filled once my rank reads either 第N名 or 100名以后.
        waitFor(title + " data", () -> text(page, R.id.rank_my_rank).matches("第\\d+名|100名以后"));
        return page;
    }

    private static View page(MainActivity main, int rankType) {
        for (Fragment f : fragment(main, RankFragment.class).getChildFragmentManager().getFragments()) {
            // Matches on the rankType argument, because the pages are all of one class and differ
            // only in that argument; pages without a view yet are skipped.
            if (f instanceof RankPageFragment && f.getView() != null
                    && f.getArguments().getInt("rankType") == rankType) {
                return f.getView();
            }
        }
        return null;
    }

    private static String text(View page, int id) {
        // Assumes the id names a TextView; any other view throws ClassCastException.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void leaderboardsShowGiftsGuardsSpendingAndWealth() {
        User star = signIn("榜上女", "0");
        User fan = signIn("榜上男", "1");
        // 1000 coins pay for the guard gift and gift 1, both sent to the star.
        state().credit(fan.id, 1000);
        RetrofitUtils.getHttpService().sendChatRoomGift(GUARD_GIFT, star.id).blockingFirst();
        RetrofitUtils.getHttpService().sendChatRoomGift(1, star.id).blockingFirst();
        // Logs back in as the star, so the boards show her own rank and totals.
        logIn(star.phone, star.password);
        MainActivity main = startMain().get();
        tap(main.findViewById(R.id.tab_layout), "排行");
        waitFor("the rank tab", () -> fragment(main, RankFragment.class) != null);

        View guard = board(main, "守护榜", RankPageFragment.RANK_TYPE_SHOUHU);
        // One guard, from the single guard gift.
        assertEquals("1个", text(guard, R.id.tv_my_coin));
        String myRank = text(guard, R.id.rank_my_rank);
        assertTrue(myRank, myRank.matches("第\\d+名"));
        // my row: on the podium, or in the list at my place
        RecyclerView rows = guard.findViewById(R.id.rcv_list);
        // The rank number becomes a list position: 第3名 keeps only the digit 3, which gives
        // position 2.
        rows.scrollToPosition(Integer.parseInt(myRank.replaceAll("\\D", "")) - 1);
        waitFor("my row", () -> texts(guard).contains("榜上女"));
        guard.findViewById(R.id.iv_top1).performClick();
        // The first place on the podium opens that user's home page.
        assertEquals(HomePageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        View gift = board(main, "礼物榜", RankPageFragment.RANK_TYPE_GIFT);
        assertEquals("10", text(gift, R.id.tv_my_coin));
        View spend = board(main, "消费榜", RankPageFragment.RANK_TYPE_XIAOFEI);
        // The star has spent nothing, so the spending board places her after 100.
        assertEquals("100名以后", text(spend, R.id.rank_my_rank));
        View wealth = board(main, "财富榜", RankPageFragment.RANK_TYPE_CAIFU);
        assertEquals("聊币总额:", text(wealth, R.id.tv_rank_type));
        // The wealth header equals her balance on the server: 898 for her and 102 for the fan,
        // which add up to the 1000 credited.
        assertEquals("898", text(wealth, R.id.tv_my_coin));
        assertEquals(898.0, state().balance(star.id), 0.001);
        assertEquals(102.0, state().balance(fan.id), 0.001);
    }

    @Test
    public void inviteLeaderboardShowsMyInvites() {
        User me = signIn("邀请达人", "1");
        // Registers one new user with me as the inviter, giving the count of 1 checked below.
        registerInvited("被邀请的", me.id);
        logIn(me.phone, me.password);
        MainActivity main = startMain().get();
        tap(main.findViewById(R.id.tab_layout), "排行");
        waitFor("the rank tab", () -> fragment(main, RankFragment.class) != null);
        tap(fragment(main, RankFragment.class).getView().findViewById(R.id.mTabLayout), "邀请榜");
        waitFor("invite board", () -> fragment(main, RankInvitePageFragment.class) != null
                && fragment(main, RankInvitePageFragment.class).getView() != null);
        View page = fragment(main, RankInvitePageFragment.class).getView();
        waitFor("my invites", () -> "邀请:1人".equals(text(page, R.id.tv_last_amount)));
        assertTrue(text(page, R.id.rank_my_rank).matches("第\\d+名"));
    }

    private static String fetch(String url) throws Exception {
        // The \A delimiter makes next() return the whole UTF-8 body as one token; an empty body
        // throws NoSuchElementException.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void chatStrategyPageAndItsLinkToTheRanks() throws Exception {
        signIn("读攻略", "1");
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.tab_layout), "我的");
        waitFor("the mine tab", () -> main.findViewById(R.id.rl_chat_strategy) != null);
        main.findViewById(R.id.rl_chat_strategy).performClick();
        X5WebActivity web = next(main, X5WebActivity.class);
        // The container holds the WebView as its first child.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.mWebView)).getChildAt(0);
        assertEquals(AppConfig.CHAT_STRATEGY_URL, shadowOf(view).getLastLoadedUrl());

        // what the browser engine does with the page: report its title, follow a tapped link
        String html = fetch(AppConfig.CHAT_STRATEGY_URL);
        // The non-greedy group takes the first title element of the page.
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        assertTrue(title.find());
        // The shadow WebView runs no page, so the chrome client is handed the title by hand; the
        // activity must copy it into its toolbar.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title.group(1));
        assertEquals("聊天攻略", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        Matcher link = Pattern.compile("href=\"([^\"]*belledex_look_rank[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        // Returning true means the app handled the link itself, by starting Main as checked below.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));

        Intent toRanks = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toRanks.getComponent().getClassName());
        // Delivers the intent to the running Main, the way a top-of-stack activity receives it,
        // and this must switch Main to the rank tab.
        controller.newIntent(toRanks);
        waitFor("the rank tab", () -> fragment(main, RankFragment.class) != null
                && fragment(main, RankFragment.class).isVisible());
    }

    @Test
    public void noNetworkNoPage() {
        signIn("没网的", "1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline for the page check.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5WebActivity.class);
        intent.putExtra("url", AppConfig.USER_RULE_URL);
        intent.putExtra("isShowTitle", true);
        X5WebActivity web = Robolectric.buildActivity(X5WebActivity.class, intent).setup().get();
        // Reported during setup() by toast, and the page is never loaded.
        assertEquals("网络状况不好，请检查！", toast());
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.mWebView)).getChildAt(0);
        assertEquals(null, shadowOf(view).getLastLoadedUrl());
    }
}
