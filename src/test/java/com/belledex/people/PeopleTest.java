/*
 * Drives the app's people screens in Robolectric against a stub backend: homepages, follows, the
 * blacklist, remarks, fan, follow, visitor, footprint and guardian lists, gift lists and the
 * avatar viewer. Each test signs users in, sets up server state either through the UI or by
 * calling the HTTP service directly, then checks two things: the text of the screens, and the
 * stub's State for what the server recorded. actAs swaps the cached identity so one test can play
 * several phones. Screens load asynchronously, so every check of loaded content goes through
 * waitFor.
 */
package com.belledex.people;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.data;
import static com.belledex.support.AppHarness.find;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.row;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belledex.R;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.model.RemarkModel;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.stub.server.State;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.EditRemarkActivity;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.MyBlackListActivity;
import com.belledex.ui.activity.MyFansListActivity;
import com.belledex.ui.activity.MyFollowListActivity;
import com.belledex.ui.activity.MyFootprintListActivity;
import com.belledex.ui.activity.MyGuardianListActivity;
import com.belledex.ui.activity.MyRemarkListActivity;
import com.belledex.ui.activity.MyVisitedListActivity;
import com.belledex.ui.activity.PhotoViewActivity;
import com.belledex.ui.activity.ReceiveGiftListActivity;
import com.belledex.ui.activity.SendGiftListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;

/** Homepages, follows, blacklist, remarks, people lists, gift lists, photos. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Runs once before any test, so the stub backend exists before the first sign-in; the returned
     * value is not needed here.
     */
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    /**
     * JUnit runs this after every test, failed ones too, so activities opened by one test are
     * closed before the next begins.
     */
    @After
    public void leaveScreens() {
        closeScreens();
    }

    /**
     * Server-side truth the assertions compare against, fetched through backend() on each call
     * rather than cached in a field.
     */
    static State state() {
        return backend().state();
    }

    /** Switches the app to another signed-in user (whose token stays valid), as a second phone would be. */
    static void actAs(User user) {
        // Only rewrites the local user cache and makes no server call; requests made after this
        // are expected to act as the given user, so the tests call it before each request that
        // must come from someone else.
        UserCacheInfo cache = new UserCacheInfo();
        cache.setCustomerId(user.id);
        cache.setToken(user.token);
        cache.setInitCustomerInfo(true);
        UserCacheManager.saveUserCache(cache);
    }

    /**
     * A null extra leaves the intent without extras. setup() takes the activity through create,
     * start and resume before it is returned, so its views exist but remote data may still be
     * loading.
     */
    static <T extends Activity> T open(Class<T> screen, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A user's homepage as the lists, feed and ranks open it, once loaded. */
    static HomePageActivity homePage(String customerId) {
        // The custom id label is empty until the profile answer is bound, so a non-empty label is
        // the sign that the page has loaded. With a null id no extra is sent, and the gift test
        // relies on that to reach the signed-in user's own page.
        HomePageActivity page = open(HomePageActivity.class, "home_customerId", customerId);
        waitFor("the homepage", () -> text(page, R.id.tv_custom_id).length() > 0);
        return page;
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if the view is absent.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Only the most recent toast is visible, so a later toast in the same test hides an earlier
     * one.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The loaded list of a screen, once it has items. */
    static RecyclerView loadedList(Activity activity) {
        return loadedList(activity, R.id.mRecyclerView);
    }

    /**
     * Assumes the adapter is a BaseQuickAdapter; a screen whose list stays empty never satisfies
     * this wait.
     */
    static RecyclerView loadedList(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        waitFor("the list", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        return list;
    }

    /** Taps a row of the homepage's ⋯ menu (0 block, 1 remark). */
    static void menu(HomePageActivity page, int position) {
        // The click opens a dialog, and the latest shown dialog is taken as the menu, so no other
        // dialog may open in between.
        page.findViewById(R.id.iv_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        row(find(menu.getWindow().getDecorView(), RecyclerView.class), position).performClick();
    }

    /** Sends a gift as the signed-in user (coins credited first). */
    static void sendGift(User from, int giftId, User to, double coins) {
        // Coins are credited before the switch to the sender, and blockingFirst waits for the
        // reply, so the gift is already on the server when this returns.
        state().credit(from.id, coins);
        actAs(from);
        assertTrue(RetrofitUtils.getHttpService().sendChatRoomGift(giftId, to.id).blockingFirst().isSuccessFul());
    }

    // ---------------------------------------------------------------- 19

    @Test
    public void homepageShowsTheUserAndRecordsTheVisit() {
        // The assertions treat the user signed in last as the one using the app.
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        HomePageActivity page = homePage(her.id);

        assertEquals("小红", text(page, R.id.tv_nick_name));
        assertEquals("伊言号:" + her.id, text(page, R.id.tv_custom_id));
        assertEquals("女", text(page, R.id.tv_gender));
        assertEquals("聊天价格：50聊币/分钟", text(page, R.id.tv_price));
        assertEquals("关注", text(page, R.id.tv_follow));
        assertEquals("0 粉丝", text(page, R.id.tv_fans_count));
        assertEquals(View.VISIBLE, visibility(page, R.id.ll_bottom_chat));
        // Masks out the secure-window bit; any non-zero result means screenshots of the homepage
        // are blocked.
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // Opening the page alone records the visit; no separate call is made.
        assertTrue(state().hasVisited(me.id, her.id));
    }

    // ---------------------------------------------------------------- 20

    @Test
    public void followAndUnfollowFromTheHomepage() {
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        HomePageActivity page = homePage(her.id);

        // The same container toggles between follow and unfollow, so the second click below
        // reverses the first, and the fan count moves from 0 to 1 and back.
        page.findViewById(R.id.ll_relation_container).performClick();
        waitFor("followed", () -> text(page, R.id.tv_follow).equals("已关注"));
        assertEquals("1 粉丝", text(page, R.id.tv_fans_count));
        assertTrue(state().isFollowing(me.id, her.id));

        page.findViewById(R.id.ll_relation_container).performClick();
        waitFor("unfollowed", () -> text(page, R.id.tv_follow).equals("关注"));
        assertEquals("0 粉丝", text(page, R.id.tv_fans_count));
        assertFalse(state().isFollowing(me.id, her.id));
    }

    // ---------------------------------------------------------------- 21

    @Test
    public void blockingFromTheHomepageClosesIt() {
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        HomePageActivity page = homePage(her.id);

        menu(page, 0);
        // A successful block finishes the homepage, which is why the wait is on isFinishing rather
        // than on a label.
        waitFor("the page to close", page::isFinishing);
        assertEquals("加入黑名单成功", toast());
        assertTrue(state().isBlocking(me.id, her.id));
    }

    // ---------------------------------------------------------------- 22

    @Test
    public void blacklistShowsTheBlockedUserAndUnblocks() {
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        // The block is set up by a direct service call as the current user, so only the blacklist
        // screen's own behaviour is under test.
        RetrofitUtils.getHttpService().addBlackList(me.id, her.id).blockingFirst();
        MyBlackListActivity screen = open(MyBlackListActivity.class, null, null);
        RecyclerView list = loadedList(screen);

        List<String> shown = texts(row(list, 0));
        assertTrue(shown.toString(), shown.contains("小红"));
        // Relies on the row's texts coming out in layout order, with the third one being the block
        // time; the year prefix only checks that a date was filled in.
        assertTrue(shown.toString(), shown.get(2).startsWith("拉黑时间：20"));

        row(list, 0).findViewById(R.id.item_remove_black).performClick();
        waitFor("the row to go", () -> data(list).isEmpty());
        assertFalse(state().isBlocking(me.id, her.id));
    }

    // ---------------------------------------------------------------- 23

    @Test
    public void remarkIsSavedThenDeletedAndTheImNameFollows() {
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        HomePageActivity page = homePage(her.id);
        menu(page, 1);
        // next returns the activity the homepage started from the menu's remark row.
        EditRemarkActivity edit = next(page, EditRemarkActivity.class);
        EditText field = edit.findViewById(R.id.et_nickname);
        // With no remark saved, the field starts with the user's nickname.
        assertEquals("小红", field.getText().toString());

        field.setText("老同学");
        // The toolbar subtitle acts as the save button.
        edit.findViewById(R.id.toolbar_subtitle).performClick();
        waitFor("saved", edit::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals("老同学", state().remark(me.id, her.id));
        assertEquals("老同学", RemarkDaoManager.getInstance().queryRemarkById(her.id));
        // The IM user cache is updated asynchronously after saving, so its name is polled rather
        // than read once.
        waitFor("the IM name", () -> "老同学".equals(imName(her.id)));

        HomePageActivity again = homePage(her.id);
        assertEquals("老同学", text(again, R.id.tv_nick_name));
        menu(again, 1);
        EditRemarkActivity delete = next(again, EditRemarkActivity.class);
        ((EditText) delete.findViewById(R.id.et_nickname)).setText("");
        // Clearing the field switches the subtitle's label to the delete action, and the same view
        // then deletes the remark.
        assertEquals("删除", text(delete, R.id.toolbar_subtitle));
        delete.findViewById(R.id.toolbar_subtitle).performClick();
        waitFor("deleted", delete::isFinishing);
        assertEquals("备注删除成功", toast());
        // After deletion the server reports an empty string, while the local store returns null
        // for the missing row.
        assertEquals("", state().remark(me.id, her.id));
        assertNull(RemarkDaoManager.getInstance().queryRemarkById(her.id));
        waitFor("the IM name back", () -> "小红".equals(imName(her.id)));
    }

    /**
     * Null when the IM cache has no entry for this id.
     */
    static String imName(String id) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(id);
        return info == null ? null : info.getName();
    }

    // ---------------------------------------------------------------- 24

    @Test
    public void remarkListShowsRemarksAndRemovesOne() {
        User him = signIn("小刚", "1");
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        // saveRemark takes only the target and the text, so both remarks belong to the user signed
        // in last.
        RetrofitUtils.getHttpService().saveRemark(him.id, "同事").blockingFirst();
        RetrofitUtils.getHttpService().saveRemark(her.id, "老同学").blockingFirst();
        // the phone's copy, as a log-in brings it
        RemarkModel local = new RemarkModel();
        local.setCustomerId(me.id);
        local.setMarkCustomerId(her.id);
        local.setRemark("老同学");
        RemarkDaoManager.getInstance().saveRemark(local);
        MyRemarkListActivity screen = open(MyRemarkListActivity.class, null, null);
        RecyclerView list = loadedList(screen);

        List<String> shown = texts(row(list, 0));
        assertTrue(shown.toString(), shown.contains("昵称：小红") && shown.contains("老同学"));

        // two removals before the first answer
        View second = row(list, 1).findViewById(R.id.item_remove_mark);
        row(list, 0).findViewById(R.id.item_remove_mark).performClick();
        second.performClick();
        waitFor("the rows to go", () -> data(list).isEmpty());
        assertEquals("", state().remark(me.id, her.id));
        assertEquals("", state().remark(me.id, him.id));
        // Removing through the list also deletes the local row, and the IM name falls back to the
        // nickname.
        assertNull(RemarkDaoManager.getInstance().queryRemarkById(her.id));
        waitFor("the IM name", () -> "小红".equals(imName(her.id)));
    }

    // ---------------------------------------------------------------- 25

    @Test
    public void fansListFollowsBack() {
        User him = signIn("小刚", "1");
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        // Each fan must be the acting user when their follow is sent.
        for (User fan : new User[]{him, her}) {
            actAs(fan);
            RetrofitUtils.getHttpService().addFollow(fan.id, me.id).blockingFirst();
        }
        // Switches back so the fans list belongs to the user being followed.
        actAs(me);
        MyFansListActivity screen = open(MyFansListActivity.class, null, null);
        RecyclerView list = loadedList(screen);
        // Both buttons are held before clicking, so the two clicks stay on the original rows even
        // if the list rebinds.
        TextView button = row(list, 0).findViewById(R.id.tv_follow);
        TextView second = row(list, 1).findViewById(R.id.tv_follow);
        assertTrue(texts(row(list, 0)).contains("小红"));
        assertEquals("关注", button.getText().toString());

        // two follow-backs before the first answer
        button.performClick();
        second.performClick();
        // A followed-back row shows the unfollow label, and both rows must reach it.
        waitFor("followed back", () -> button.getText().toString().equals("取消关注")
                && second.getText().toString().equals("取消关注"));
        assertEquals("关注成功", toast());
        assertTrue(state().isFollowing(me.id, her.id));
        assertTrue(state().isFollowing(me.id, him.id));
    }

    // ---------------------------------------------------------------- 26

    @Test
    public void followsListUnfollows() {
        User him = signIn("小刚", "1");
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        // Follows are created as the user signed in last, who is the owner of the follow list
        // opened next.
        RetrofitUtils.getHttpService().addFollow(me.id, him.id).blockingFirst();
        RetrofitUtils.getHttpService().addFollow(me.id, her.id).blockingFirst();
        MyFollowListActivity screen = open(MyFollowListActivity.class, null, null);
        RecyclerView list = loadedList(screen);
        assertTrue(texts(row(list, 0)).contains("小红"));

        // two unfollows before the first answer
        View second = row(list, 1).findViewById(R.id.tv_follow);
        row(list, 0).findViewById(R.id.tv_follow).performClick();
        second.performClick();
        waitFor("the rows to go", () -> data(list).isEmpty());
        assertFalse(state().isFollowing(me.id, her.id));
        assertFalse(state().isFollowing(me.id, him.id));
    }

    // ---------------------------------------------------------------- 27

    @Test
    public void visitorsFromTheMineBadgeClearTheBadge() {
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        actAs(her);
        // Loading the page as her records a visit to him on the server, which feeds the visitor
        // badge; parseInt needs a numeric id.
        RetrofitUtils.getHttpService().getHomePage(Integer.parseInt(me.id)).blockingFirst();
        actAs(me);
        ActivityController<MainActivity> main = mine();
        View visit = main.get().findViewById(R.id.rl_visit);
        waitFor("the visitor badge", () -> badgeShown(visit));

        visit.performClick();
        // Pausing and stopping main puts it behind the visitors list, as happens on a phone; next
        // then returns the list that the click started.
        main.pause().stop();
        MyVisitedListActivity screen = next(main.get(), MyVisitedListActivity.class);
        RecyclerView list = loadedList(screen);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("谁看过我"));
        assertTrue(texts(row(list, 0)).contains("小红"));
        // Opening the visitors list resets the server's new-visit count, which the badge depends
        // on.
        waitFor("the count to clear", () -> state().newVisits(me.id) == 0);

        screen.finish();
        // Bringing main back to the front lets it refresh, and the badge must then disappear
        // because the count is zero.
        main.restart().resume();
        waitFor("the badge to go", () -> !badgeShown(visit));
        RongIM.getInstance().logout();
    }

    /** Main on the Mine tab, as a logged-in start reaches it. */
    static ActivityController<MainActivity> mine() {
        // The doc comment gives tab index 4 as the Mine tab; the wait below confirms it by looking
        // for the visitor row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabIndex", 4);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor("the Mine tab", () -> main.get().findViewById(R.id.rl_visit) != null);
        return main;
    }

    /** Whether a QBadgeView shows over a view (the badge draws in the view's overlay). */
    static boolean badgeShown(View target) {
        try {
            // getOverlayView is not public, so reflection reaches the overlay's view group, and
            // the badge's presence is checked among its children.
            Method overlayView = ViewOverlay.class.getDeclaredMethod("getOverlayView");
            overlayView.setAccessible(true);
            ViewGroup overlay = (ViewGroup) overlayView.invoke(target.getOverlay());
            for (int i = 0; i < overlay.getChildCount(); i++) {
                // A badge that is attached but not visible counts as not shown.
                if (overlay.getChildAt(i) instanceof QBadgeView && overlay.getChildAt(i).getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            // Reflection failure becomes an assertion failure instead of a silent false.
            throw new AssertionError(e);
        }
    }

    // ---------------------------------------------------------------- 28

    @Test
    public void footprintsShowWhomIVisited() {
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        // Opening her page is what writes the footprint; the returned page is not needed.
        homePage(her.id);
        MyFootprintListActivity screen = open(MyFootprintListActivity.class, null, null);
        RecyclerView list = loadedList(screen);

        List<String> shown = texts(row(list, 0));
        assertTrue(shown.toString(), shown.contains("小红"));
        assertTrue(shown.toString(), shown.get(2).startsWith("访问时间：20"));
        assertTrue(state().hasVisited(me.id, her.id));
    }

    // ---------------------------------------------------------------- 29

    @Test
    public void guardiansListShowsWhoGuardsMe() {
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        actAs(her);
        // The guard gift's id comes from the initialization answer rather than being hard-coded.
        int guardId = RetrofitUtils.getHttpService().initialization().blockingFirst().getData().getGuardId();
        // 1000 coins are credited to her before she sends the guard gift to him.
        sendGift(her, guardId, me, 1000);
        actAs(me);
        MyGuardianListActivity screen = open(MyGuardianListActivity.class, null, null);
        // This screen's list uses its own id, so the two-argument loadedList is needed.
        RecyclerView list = loadedList(screen, R.id.guard_recycler);

        assertEquals("我的守护: 1人", text(screen, R.id.tv_guardian_num));
        List<String> shown = texts(row(list, 0));
        assertTrue(shown.toString(), shown.contains("小红") && shown.contains("1个"));
    }

    // ---------------------------------------------------------------- 30

    @Test
    public void giftListsShowReceivedAndSentGifts() {
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        // Gift id 1 is the one whose row shows the rose name below; 10 coins are credited before
        // sending.
        sendGift(me, 1, her, 10);

        HomePageActivity hers = homePage(her.id);
        assertEquals("收到的礼物（1）", text(hers, R.id.tv_rec_gift));
        hers.findViewById(R.id.rl_receive_gift).performClick();
        ReceiveGiftListActivity received = next(hers, ReceiveGiftListActivity.class);
        List<String> shown = texts(row(loadedList(received), 0));
        assertTrue(shown.toString(), shown.contains("玫瑰") && shown.contains("x1"));

        // With no id, the homepage opens for the signed-in sender, whose sent count should then be
        // 1.
        HomePageActivity mine = homePage(null);
        assertEquals("送出的礼物（1）", text(mine, R.id.tv_send_gift));
        mine.findViewById(R.id.rl_send_gift).performClick();
        SendGiftListActivity sent = next(mine, SendGiftListActivity.class);
        assertTrue(texts(sent.getWindow().getDecorView()).contains("送出的礼物"));
        shown = texts(row(loadedList(sent), 0));
        assertTrue(shown.toString(), shown.contains("玫瑰") && shown.contains("x1"));
    }

    // ---------------------------------------------------------------- 31

    @Test
    public void avatarOpensFullScreenInThePhotoViewer() {
        User her = signIn("小红", "0");
        signIn("阿强", "1");
        HomePageActivity page = homePage(her.id);

        page.findViewById(R.id.iv_homepage_avatar).performClick();
        PhotoViewActivity viewer = next(page, PhotoViewActivity.class);
        ViewPager pager = viewer.findViewById(R.id.mViewpager);
        // A single avatar gives the pager one page, and the position indicator is hidden for it.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, visibility(viewer, R.id.tv_indicator));
        // The viewer sets the same secure-window flag as the homepage.
        assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
