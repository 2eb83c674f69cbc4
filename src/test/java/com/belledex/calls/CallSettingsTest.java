/*
 * Exercises the call-record list on the messages tab, deleting and clearing records, the
 * per-minute price dialog, the answering switch and the beauty settings screen under Robolectric.
 * Records come from a second signed-in user who calls through the backend API and cancels. The
 * test user is then signed in, and MainActivity opens on a chosen tab. Results are checked both in
 * the views and in the backend's stored state. After each test, screens are closed and both the
 * peer and the RongIM session are logged out.
 */
package com.belledex.calls;

import static com.belledex.calls.CallTest.confirm;
import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.find;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belledex.R;
import com.belledex.data.local.cache.SPBeautyParams;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.FuBeautySettingsActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.VideoRecordEditActivity;
import com.belledex.ui.fragment.MessageFragment;
import com.belledex.ui.fragment.MineFragment;
import com.belledex.ui.fragment.msg.NotifyCallFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;

/** Call records, deleting and clearing them, my price, the answering switch, beauty settings. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingsTest {

    /**
     * Set only by tests that create calls; otherwise it stays null, which the logout step checks.
     */
    private Peer peer;
    /**
     * The app's signed-in user, whose id keys the backend state the asserts read.
     */
    private User me;

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @After
    public void logOut() {
        closeScreens();
        if (peer != null) {
            peer.logout();
        }
        // Runs even when there is no peer, so each test starts without an IM connection.
        RongIM.getInstance().logout();
    }

    @Test
    public void theCallsTabListsMyCalls() {
        // One cancelled incoming call should show as a single record labelled incoming and
        // cancelled.
        callsFromThePeer(1);
        NotifyCallFragment records = callsTab(start(3));

        waitFor("the record", () -> texts(records.getView()).contains("小美"));
        assertTrue(texts(records.getView()).toString(), texts(records.getView()).contains("呼入 已取消"));
    }

    @Test
    public void deletingOneRecordThenClearingAll() {
        callsFromThePeer(2);
        MainActivity main = start(3);
        NotifyCallFragment records = callsTab(main);
        // Waits until both cancelled calls are listed before long-pressing the first row.
        waitFor("two records", () -> list(records.getView()).getChildCount() == 2);
        list(records.getView()).getChildAt(0).performLongClick();
        VideoRecordEditActivity edit = next(main, VideoRecordEditActivity.class);
        waitFor("the records to pick from", () -> list(edit.getWindow().getDecorView()).getChildCount() == 2);
        TextView action = edit.findViewById(R.id.toolbar_subtitle);
        // With nothing selected, the toolbar action clears all; selecting a row turns it into
        // delete.
        assertEquals("清空", action.getText().toString());

        list(edit.getWindow().getDecorView()).getChildAt(0).performClick();
        assertEquals("删除", action.getText().toString());
        action.performClick();
        confirm("你确定要删除吗？");
        waitFor("one record left", () -> list(edit.getWindow().getDecorView()).getChildCount() == 1);
        // The test expects the top row to be the later of the two stored calls: after the delete,
        // entry 1 is hidden and entry 0 is not.
        List<Map<String, Object>> calls = backend().state().calls(me.id);
        assertEquals(true, calls.get(1).get("hidden"));
        assertEquals(false, calls.get(0).get("hidden"));

        assertEquals("清空", action.getText().toString());
        // Clearing hides the remaining stored call too, and the empty state must then show on both
        // the edit screen and the calls tab.
        action.performClick();
        confirm("你确定要清空吗？");
        waitFor("no record left", () -> texts(edit.getWindow().getDecorView()).contains("暂无数据"));
        assertEquals(true, backend().state().calls(me.id).get(0).get("hidden"));
        waitFor("the calls tab to follow", () -> texts(records.getView()).contains("暂无数据"));
    }

    @Test
    public void settingMyPricePerMinute() {
        MineFragment mine = mineTab();
        // 50 per minute is the starting price shown before any change.
        waitFor("my price", () -> "50聊币/分钟".equals(text(mine, R.id.tv_price_show)));

        Dialog dialog = openPriceDialog(mine);
        priceField(dialog).setText("80");
        click(dialog, "确定");

        waitFor("the new price", () -> "80聊币/分钟".equals(text(mine, R.id.tv_price_show)));
        // Besides the new text and toast, the backend must hold 80 as videoFees.
        assertTrue(ShadowToast.showedToast("设置成功"));
        assertEquals(80, backend().state().videoSetting(me.id).get("videoFees"));
    }

    @Test
    public void switchingAnsweringOffAndOn() {
        MineFragment mine = mineTab();
        View online = mine.getView().findViewById(R.id.sb_online);
        // The switch's selected state mirrors the backend's videoOn, which starts on.
        waitFor("my answering switch", online::isSelected);

        online.performClick();
        waitFor("switched off", () -> ShadowToast.showedToast("视频收费已关闭"));
        assertFalse(online.isSelected());
        assertEquals(false, backend().state().videoSetting(me.id).get("videoOn"));

        online.performClick();
        waitFor("switched on", () -> ShadowToast.showedToast("视频收费已开启"));
        assertTrue(online.isSelected());
        assertEquals(true, backend().state().videoSetting(me.id).get("videoOn"));
    }

    @Test
    public void beautySettingsAreKeptForTheNextVisitAndCall() {
        MineFragment mine = mineTab();
        FuBeautySettingsActivity beauty = openBeauty(mine);
        SeekBar smoothing = beauty.findViewById(R.id.beauty_blur_level);
        assertEquals(70, smoothing.getProgress());

        // A right key press moves the bar by its key increment, from 70 to 75 here. Then the back
        // button saves and closes the screen.
        smoothing.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        beauty.findViewById(R.id.tv_back).performClick();
        idle();
        assertTrue(beauty.isFinishing());

        FuBeautySettingsActivity again = openBeauty(mine);
        // A fresh screen reads back 75, and the stored parameter is the progress divided by 100,
        // so 0.75.
        assertEquals(75, ((SeekBar) again.findViewById(R.id.beauty_blur_level)).getProgress());
        assertEquals(0.75f, SPBeautyParams.getBeautyParams(R.id.beauty_blur_level), 0.001f);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void aPriceMustBeGivenAndWithinTheAllowedRange() {
        MineFragment mine = mineTab();
        waitFor("my price", () -> "50聊币/分钟".equals(text(mine, R.id.tv_price_show)));
        Dialog dialog = openPriceDialog(mine);

        // An empty field is refused locally, and the dialog stays open.
        click(dialog, "确定");
        assertTrue(ShadowToast.showedToast("请输入价格"));
        assertTrue(dialog.isShowing());

        priceField(dialog).setText("1000");
        click(dialog, "确定");
        // 1000 is outside 50-500, so the price shown and the price stored both stay at 50.
        waitFor("the refusal", () -> ShadowToast.showedToast("价格范围为50-500聊币/分钟"));
        assertEquals("50聊币/分钟", text(mine, R.id.tv_price_show));
        assertEquals(50, backend().state().videoSetting(me.id).get("videoFees"));
    }

    @Test
    public void resettingBeautySettingsGoesBackToTheDefaults() {
        MineFragment mine = mineTab();
        FuBeautySettingsActivity beauty = openBeauty(mine);
        SeekBar smoothing = beauty.findViewById(R.id.beauty_blur_level);
        // A left key press takes the bar from 70 down to 65 before the reset.
        smoothing.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(65, smoothing.getProgress());

        beauty.findViewById(R.id.tv_reset).performClick();
        idle();
        // The reset confirmation is a dialog fragment found by its tag; pressing its positive
        // button applies the reset.
        DialogFragment confirm = (DialogFragment) beauty.getSupportFragmentManager()
                .findFragmentByTag("ConfirmDialogFragmentReset");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(70, smoothing.getProgress());
        // After the reset the bar shows 70 again, while the test expects the stored value to read
        // 0.
        assertEquals(0f, SPBeautyParams.getBeautyParams(R.id.beauty_blur_level), 0f);
    }

    // ------------------------------------------------------------------ steps

    /** 小美 calls me n times and cancels each call before I answer. */
    private void callsFromThePeer(int n) {
        peer = new Peer(signIn("小美", "0"));
        me = signIn("小林", "1");
        backend().state().credit(peer.user.id, 100);
        // Each pass asks the backend for a video session from the peer to me and then cancels it
        // with cancelType=cancel. That leaves one cancelled incoming record per pass.
        for (int i = 0; i < n; i++) {
            JsonObject call = peer.api("api/video/getToken?askCustomerId=" + peer.user.id + "&answerCustomerId="
                    + me.id + "&videoType=1").getAsJsonObject("data");
            peer.api("api/video/cancelSession?askCustomerId=" + peer.user.id + "&answerCustomerId=" + me.id
                    + "&sessionNo=" + call.get("sessionNo").getAsString() + "&sessionToken="
                    + call.get("sessionToken").getAsString() + "&cancelType=cancel");
        }
    }

    /**
     * Tabs are found by the tag main_tab_ plus their index, so in these tests 3 opens messages and
     * 4 opens my page.
     */
    private MainActivity start(int tab) {
        grantStartPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabIndex", tab);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor("the tab", () -> main.getSupportFragmentManager().findFragmentByTag("main_tab_" + tab) != null);
        return main;
    }

    private NotifyCallFragment callsTab(MainActivity main) {
        MessageFragment messages = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        waitFor("the message tabs", () -> messages.getView() != null
                && messages.getView().findViewById(R.id.mViewPager) != null);
        ((ViewPager) messages.getView().findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Page 1 of the message pager, selected just above, holds the calls list; both its
        // fragment and its view are awaited.
        waitFor("the calls tab", () -> callsFragment(messages) != null && callsFragment(messages).getView() != null);
        return callsFragment(messages);
    }

    private static NotifyCallFragment callsFragment(MessageFragment messages) {
        // Searches the message fragment's children by type; it returns null until the pager has
        // added the calls fragment.
        for (Fragment f : messages.getChildFragmentManager().getFragments()) {
            if (f instanceof NotifyCallFragment) {
                return (NotifyCallFragment) f;
            }
        }
        return null;
    }

    private MineFragment mineTab() {
        // Signs in before the screen opens, so the tab loads this user's price, switch and beauty
        // settings.
        me = signIn("小林", "0");
        MainActivity main = start(4);
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
    }

    /**
     * Waits until the latest dialog is showing and contains the price title, since other dialogs
     * may have been shown earlier.
     */
    private Dialog openPriceDialog(MineFragment mine) {
        mine.getView().findViewById(R.id.tv_price_show).performClick();
        waitFor("the price dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("设置聊天价格"));
        return ShadowDialog.getLatestDialog();
    }

    private static EditText priceField(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), EditText.class);
    }

    private FuBeautySettingsActivity openBeauty(MineFragment mine) {
        mine.getView().findViewById(R.id.rl_beauty_settings).performClick();
        // next returns the activity started from the fragment's host activity.
        return next(mine.getActivity(), FuBeautySettingsActivity.class);
    }

    private static RecyclerView list(View root) {
        // The id names a container, and find locates the RecyclerView inside it.
        return find(root.findViewById(R.id.mRecyclerView), RecyclerView.class);
    }

    private static void click(Dialog dialog, String label) {
        clickText(dialog.getWindow().getDecorView(), label);
        idle();
    }

    /**
     * Depth-first search that stops at the first matching view whose click ran a listener.
     * performClick returns false when no listener is set, and the search then goes on.
     */
    private static boolean clickText(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Advances the main looper's clock by 400 ms, so delayed posts run as well as pending
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
