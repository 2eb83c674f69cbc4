package com.belledex.people;

import static com.belledex.people.PeopleTest.actAs;
import static com.belledex.people.PeopleTest.homePage;
import static com.belledex.people.PeopleTest.loadedList;
import static com.belledex.people.PeopleTest.sendGift;
import static com.belledex.people.PeopleTest.state;
import static com.belledex.people.PeopleTest.text;
import static com.belledex.people.PeopleTest.toast;
import static com.belledex.people.PeopleTest.visibility;
import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.row;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belledex.R;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.HomePageActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.MyVisitedListActivity;
import com.belledex.ui.activity.PhotoViewActivity;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The rules and error paths of the people jobs. */
@RunWith(RobolectricTestRunner.class)
public class PeopleRulesTest {

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @After
    public void leaveScreens() {
        closeScreens();
    }

    /** 19: my own page, from the Mine avatar, has no follow button or chat bar and is no visit. */
    @Test
    public void myOwnHomepageFromMineHidesFollowAndChat() {
        User me = signIn("阿强", "1");
        ActivityController<MainActivity> main = PeopleTest.mine();
        // Tapping the avatar before the IM connection is made would open the page without a
        // current IM user.
        waitFor("the IM connection", () -> me.id.equals(RongIM.getInstance().getCurrentUserId()));

        main.get().findViewById(R.id.layout_photo).performClick();
        HomePageActivity page = next(main.get(), HomePageActivity.class);
        waitFor("my homepage", () -> text(page, R.id.tv_custom_id).length() > 0);
        assertEquals("阿强", text(page, R.id.tv_nick_name));
        assertEquals(View.GONE, visibility(page, R.id.ll_relation_container));
        assertEquals(View.GONE, visibility(page, R.id.ll_bottom_chat));
        // Opening my own homepage must not record a visit to myself.
        assertFalse(state().hasVisited(me.id, me.id));
        // The IM session is logged out so it does not carry over into later tests.
        RongIM.getInstance().logout();
    }

    /** 19: a user I blocked is masked and the page closes; a private user's gifts stay hidden. */
    @Test
    public void blockedHomepageClosesAndPrivateGiftsStayHidden() {
        User blocked = signIn("小红", "0");
        User secret = signIn("小美", "0");
        User me = signIn("阿强", "1");
        actAs(secret);
        // Called while acting as the private user, so it is that user's homepage that hides its
        // gifts.
        RetrofitUtils.getHttpService().privateHomeInfo().blockingFirst();
        // sendGift leaves the app acting as the sender, so the block below is made as this user.
        sendGift(me, 1, secret, 10);
        RetrofitUtils.getHttpService().addBlackList(me.id, blocked.id).blockingFirst();

        HomePageActivity page = homePage(blocked.id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你已将对方加入黑名单",
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // A blocked user's nickname is masked even before the dialog is confirmed.
        assertEquals("******", text(page, R.id.tv_nick_name));
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor("the page to close", page::isFinishing);

        HomePageActivity hidden = homePage(secret.id);
        assertEquals("TA开启了隐私保护，隐藏了礼物", text(hidden, R.id.tv_rec_tip));
        // With privacy on, the title shows no count, and the gift row is hidden.
        assertEquals("收到的礼物", text(hidden, R.id.tv_rec_gift));
        assertEquals(View.GONE, visibility(hidden, R.id.rl_receive_gift));
    }

    /** 20: a user who blocked me refuses my follow with the server's message. */
    @Test
    public void followIsRefusedByAUserWhoBlockedMe() {
        User her = signIn("小红", "0");
        User me = signIn("阿强", "1");
        actAs(her);
        // The block must be made by her, so the app acts as her for this call and is switched back
        // before opening the page.
        RetrofitUtils.getHttpService().addBlackList(her.id, me.id).blockingFirst();
        actAs(me);
        HomePageActivity page = homePage(her.id);

        page.findViewById(R.id.ll_relation_container).performClick();
        waitFor("the refusal", () -> "对方已将你拉黑".equals(toast()));
        // A refused follow leaves the button and the server state unchanged.
        assertEquals("关注", text(page, R.id.tv_follow));
        assertFalse(state().isFollowing(me.id, her.id));
    }

    /** 27: another user's visitors ("谁看过TA", from their homepage) leave their badge count alone. */
    @Test
    public void anotherUsersVisitorsLeaveTheirCount() {
        User her = signIn("小红", "0");
        signIn("阿强", "1");
        HomePageActivity page = homePage(her.id);

        page.findViewById(R.id.rl_visited).performClick();
        MyVisitedListActivity screen = next(page, MyVisitedListActivity.class);
        RecyclerView list = loadedList(screen);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("谁看过TA"));
        assertTrue(texts(row(list, 0)).contains("阿强"));
        // The one new visit on her count is mine. Only her own visitor list would clear it.
        assertEquals(1, state().newVisits(her.id));
    }

    /** 31: several photos show "n/N" from the tapped one and follow the paging. */
    @Test
    public void photoViewerCountsThePhotos() {
        String img = backend().getUrl() + "/img/";
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(img + "a.png", img + "b.png", img + "c.png"));
        // Starting at index 1 (zero-based), the indicator reads 2/3; paging to index 2 gives 3/3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra("0x001", 1).putStringArrayListExtra("0x002", photos);
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();

        assertEquals("2/3", text(viewer, R.id.tv_indicator));
        ((ViewPager) viewer.findViewById(R.id.mViewpager)).setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.tv_indicator));
    }
}
