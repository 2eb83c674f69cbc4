/*
 * Drives the main screen and its discover pages end to end under Robolectric against the stub
 * backend started by AppHarness. Each test signs users in, seeds data through the app's own HTTP
 * service or the backend's State, and then opens MainActivity and taps views. It waits with
 * waitFor for each asynchronous result and then checks both the screen text and the server-side
 * state. Static app fields and sticky bus events survive from test to test in one JVM, so
 * freshProcess resets them before each test and disconnect closes screens and logs out of the IM
 * client afterwards. RankWebTest reuses the static helpers here (freshStart, fragment, tap, toast,
 * state).
 */
package com.belledex.discover;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.logIn;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.rx.RxBus;
import com.belledex.R;
import com.belledex.amap.LocationTask;
import com.belledex.app.App;
import com.belledex.app.AppConfig;
import com.belledex.app.AppConstant;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.entity.UserCacheInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.data.entity.req.PublishDynamicReq;
import com.belledex.data.local.SearchRecordManager;
import com.belledex.data.local.cache.SPFilterParams;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.model.InitConfigInfoModel;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.event.NewDynamicCountEvent;
import com.belledex.event.UnReadVisitedEvent;
import com.belledex.mvp.model.PublishDynModel;
import com.belledex.stub.server.State;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.PhotoViewActivity;
import com.belledex.ui.activity.SearchActivity;
import com.belledex.ui.activity.SearchResultActivity;
import com.belledex.ui.activity.X5WebActivity;
import com.belledex.ui.fragment.HomeFragment;
import com.belledex.ui.fragment.VideoFragment;
import com.belledex.ui.fragment.video.FollowListFragment;
import com.belledex.ui.fragment.video.HotListFragment;
import com.belledex.ui.fragment.video.NanshenListFragment;
import com.belledex.ui.fragment.video.NewListFragment;
import com.belledex.ui.fragment.video.RecommendListFragment;
import com.belledex.ui.adapter.RecommendUserAdapter;
import com.belledex.data.entity.RecommendUser;
import com.belledex.widget.dialog.MinorProtectDialog;
import com.jaygoo.widget.RangeSeekBar;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;

/**
 * Main's start-up sync and the discover jobs: greeting, home feed and banners, recommended users, the
 * video lists with their filter, pin to top, search.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /** The guard gift of the backend catalogue (888 coins). */
    static final int GUARD_GIFT = 100;

    @BeforeClass
    public static void startBackend() {
        // Called once per class only so the stub server is up before the first test; the returned
        // harness object is not kept.
        backend();
    }

    @Before
    public void freshProcess() {
        // Must run before any activity is built, because start-up code reads the sex, city and API
        // root reset here.
        freshStart();
        // Sticky counts start at 0 so a later toObservableSticky read reflects this test only;
        // mainSyncsOnStart waits for a count of 1, which says nothing unless the value began at 0.
        RxBus.getDefault().postSticky(new UnReadVisitedEvent(0));
        RxBus.getDefault().postSticky(new NewDynamicCountEvent(0));
    }

    /** What a new process starts with (static state lives on in the JVM across tests). */
    static void freshStart() {
        // With sex null, the tests' "own profile" waits only pass once this run's start-up has
        // loaded the profile again.
        AppConstant.sex = null;
        AppConstant.city = null;
        // no server config saved yet: the API root comes from the setting
        AppConfig.BASE_URL = System.getProperty("belledex.base.url");
        // Recomputes the web page URLs from BASE_URL, so it has to follow the assignment above; in
        // the other order the pages would keep the previous root.
        AppConfig.updateWebUrls();
    }

    @After
    public void disconnect() {
        // Screens are closed before the IM logout so no open screen is still using the IM session
        // when it ends.
        closeScreens();
        RongIM.getInstance().logout();
    }

    /**
     * Shortcut to the stub backend's state, used to seed data and to read back what the app sent.
     */
    static State state() {
        return backend().state();
    }

    /** Main as the splash screen opens it for a logged-in user, the minor-mode reminder put aside. */
    static MainActivity openMain(Intent intent) {
        // Granted before setup(), because the activity's whole start-up (create, start, resume)
        // runs inside setup().
        grantStartPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The reminder appears asynchronously after start-up, so the wait is needed before
        // tv_i_know can be clicked; later dialogs then become the latest one.
        waitFor("the minor-mode reminder", () -> ShadowDialog.getLatestDialog() instanceof MinorProtectDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know).performClick();
        return main;
    }

    static MainActivity openMain() {
        // A null intent builds MainActivity as a plain launch, with no extras such as newUserSex.
        return openMain(null);
    }

    /**
     * Depth-first search in list order: a fragment is tested before its children, and the first
     * instance of the type wins. Child managers are only searched for fragments that are added,
     * and the method returns null when nothing matches.
     */
    static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? fragment(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        return fragment(main.getSupportFragmentManager().getFragments(), type);
    }

    /** The first visible view showing exactly this text. */
    static TextView find(View root, String text) {
        // A view that is GONE or INVISIBLE hides its whole subtree, so text in hidden pages or
        // collapsed menus is never matched.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the shown text is trimmed, not the argument, so a search string with its own
        // surrounding blanks never matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        // Children are searched in index order and the first hit is returned, so with duplicate
        // texts the earliest one in the tree wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the click goes to the view (or its ancestor) that handles it. */
    static void tap(View root, String text) {
        // find returns null for a hidden view, so tapping invisible text fails the assertion below
        // instead of clicking.
        View v = find(root, text);
        // The failure message lists every text on screen, to show what was there instead.
        assertTrue("no \"" + text + "\" on screen: " + texts(root), v != null);
        // Climbs to the nearest ancestor with a click listener, as a row or button would receive
        // the touch; if none has one, the loop stops at the topmost View and that click does
        // nothing.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static String toast() {
        // Returns the text of the most recent toast only, so tests compare it inside waitFor until
        // the expected message arrives.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Publishes a dynamic with one picture as the signed-in user, through the app's own model. */
    static void publish(String text, String city) {
        // The single picture URL points at the stub backend's image path, so the published dynamic
        // needs no upload.
        PublishDynamicReq.ImgUrlBean.UrlsBean url = new PublishDynamicReq.ImgUrlBean.UrlsBean();
        url.setUrl(backend().getUrl() + "/img/dynamic.png");
        List<PublishDynamicReq.ImgUrlBean.UrlsBean> urls = new ArrayList<>();
        urls.add(url);
        PublishDynamicReq.ImgUrlBean img = new PublishDynamicReq.ImgUrlBean();
        img.setUrls(urls);
        PublishDynamicReq req = new PublishDynamicReq();
        req.setDynamicText(text);
        req.setCity(city);
        req.setImgUrl(img);
        // blockingFirst waits for the server's reply, so the dynamic exists before the caller goes
        // on; a failed result fails the test with the server's message.
        BaseHttpResult<Object> r = new PublishDynModel().save(req).blockingFirst();
        assertTrue(r.getMessage(), r.isSuccessFul());
    }

    /** The phone's location service as the app's one-shot locator reads it. */
    private static LocationManager locationService() throws Exception {
        // The locator keeps its own LocationManager in a private field; the shadow has to be set
        // on that exact instance for a stored position to reach it.
        Field f = LocationTask.class.getDeclaredField("mLocationManager");
        f.setAccessible(true);
        // getInstance with the application context gives the singleton that the app itself uses.
        return (LocationManager) f.get(LocationTask.getInstance(App.getContext()));
    }

    @Test
    public void mainSyncsOnStart() throws Exception {
        // First publishes one dynamic as me and passes true to reviewDynamics for it, so the
        // visitor signed in next can like it.
        User me = signIn("林夕", "0");
        publish("第一条动态", "北京市");
        state().reviewDynamics(me.id, true);
        int dynamicId = ((Number) state().dynamics(me.id).get(0).get("dynamicId")).intValue();
        signIn("访客甲", "1");
        // As the signed-in visitor, viewing my home page and liking my dynamic give me one visit
        // and one like, which the badges below expect.
        RetrofitUtils.getHttpService().getHomePage(Integer.parseInt(me.id)).blockingFirst();
        RetrofitUtils.getHttpService().like(dynamicId).blockingFirst();
        // Logs back in as me, so MainActivity starts for me and not for the visitor.
        logIn(me.phone, me.password);
        // Latitude 31.23 and longitude 121.47, stamped with the current time, become the stored
        // GPS position the locator reads.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationService()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        grantStartPermissions();
        // Built directly rather than through openMain, because this test checks the reminder's
        // text before dismissing it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("IM connected", () -> me.id.equals(RongIM.getInstance().getCurrentUserId()));
        waitFor("own profile", () -> "0".equals(AppConstant.sex));
        waitFor("start config", () -> InitConfigCacheManager.getInitConfig() != null);
        // The start config's guard id must equal GUARD_GIFT, the gift id the other tests send as a
        // guard.
        assertEquals(GUARD_GIFT, InitConfigCacheManager.getInitConfig().getGuardId());
        // Each badge must reach exactly 1, counted up from the 0 set before the test.
        waitFor("badges", () -> RxBus.getDefault().toObservableSticky(UnReadVisitedEvent.class).blockingFirst().getCount() == 1
                && RxBus.getDefault().toObservableSticky(NewDynamicCountEvent.class).blockingFirst().getCount() == 1);
        waitFor("minor-mode reminder", () -> ShadowDialog.getLatestDialog() instanceof MinorProtectDialog);
        // Checked as a substring of all texts in the dialog's window.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("请设置保护密码"));
        // the phone is bound: no banner
        assertEquals(View.GONE, main.findViewById(R.id.home_bind_phone_layout).getVisibility());
        // Exact equality holds because the same double is passed through unchanged; the wait ends
        // only when the app has reported its location.
        waitFor("location reported", () -> ((Number) state().location(me.id).get("latitude")).doubleValue() == 31.23);
        assertEquals(121.47, ((Number) state().location(me.id).get("longitude")).doubleValue(), 1e-9);
        // the locator outlives this test's Application: later tests start without a fix
        shadowOf(locationService()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
    }

    @Test
    public void womanGreetsTheSuggestedMen() {
        // A man is created first so that a suggested man exists; signing in as 小美 last leaves her
        // as the current session.
        signIn("阿强", "1");
        User me = signIn("小美", "0");
        MainActivity main = openMain();
        waitFor("own profile", () -> "0".equals(AppConstant.sex));

        // view_float opens the greeting dialog; the dialog's items and title are read before
        // confirming, since the click closes it.
        main.findViewById(R.id.view_float).performClick();
        waitFor("greeting dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CharSequence[] greetings = shadowOf(dialog).getItems();
        String title = shadowOf(dialog).getTitle().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only after this toast does the backend hold the sent messages read below.
        waitFor("greeted", () -> "打招呼成功".equals(toast()));

        List<Map<String, Object>> sent = state().sentMessages(me.id);
        // The title carries the number of messages sent, e.g. "一键打招呼（1人）" when one man was
        // greeted.
        assertEquals("一键打招呼（" + sent.size() + "人）", title);
        for (Map<String, Object> m : sent) {
            // Each message contains the first greeting option, and every target is a man (sex 1).
            assertTrue(m.get("content").toString().contains(greetings[0].toString()));
            assertEquals(1, state().account(m.get("targetId").toString()).get("sex"));
        }
    }

    @Test
    public void newManIsOfferedTheGreetingAtOnce() {
        // A woman is created first so the new man has someone to greet.
        signIn("小雅", "0");
        User me = signIn("新来的", "1");
        Intent fromSignUp = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The newUserSex extra, as sign-up passes it, makes Main offer the greeting at once, with
        // no tap and no minor-mode reminder dismissed first.
        fromSignUp.putExtra("newUserSex", "1");
        grantStartPermissions();
        Robolectric.buildActivity(MainActivity.class, fromSignUp).setup();
        waitFor("greeting dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("greeted", () -> "打招呼成功".equals(toast()));

        List<Map<String, Object>> sent = state().sentMessages(me.id);
        // Without this check, an empty list would let the loop below pass with nothing sent.
        assertFalse(sent.isEmpty());
        for (Map<String, Object> m : sent) {
            // A man's greeting goes only to women (sex 0).
            assertEquals(0, state().account(m.get("targetId").toString()).get("sex"));
        }
    }

    @Test
    public void homeFeedFiltersByCityPagesAndCountsViews() {
        // Six dynamics per city; the Beijing ones are published later, so 北京的第6天 is expected first
        // in the feed.
        User shanghai = signIn("海上客", "0");
        for (int i = 1; i <= 6; i++) {
            publish("上海的第" + i + "天", "上海市");
        }
        state().reviewDynamics(shanghai.id, true);
        User beijing = signIn("京城人", "0");
        for (int i = 1; i <= 6; i++) {
            publish("北京的第" + i + "天", "北京市");
        }
        state().reviewDynamics(beijing.id, true);
        User me = signIn("阿木", "1");
        // Following the Beijing user prepares the follow-only filter at the end.
        RetrofitUtils.getHttpService().addFollow(me.id, beijing.id).blockingFirst();
        MainActivity main = openMain();
        HomeFragment home = fragment(main, HomeFragment.class);
        RecyclerView feed = home.getView().findViewById(R.id.rlv_dynamic);
        waitFor("the feed", () -> texts(feed).contains("北京的第6天"));

        // a banner opens its page
        View banner = home.getView().findViewById(R.id.banner);
        // The banner's click listener sits on an inner page view, so the wait lasts until
        // clickable finds one.
        waitFor("banner pages", () -> banner.getVisibility() == View.VISIBLE && clickable(banner) != null);
        clickable(banner).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), page.getComponent().getClassName());
        // The page opened is the chat strategy H5 page on the stub backend.
        assertEquals(backend().getUrl() + "/h5/chat_strategy.html", page.getStringExtra("url"));

        // paging: the next page follows the last dynamic shown
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        // Scrolling again on every poll matters: each loaded page adds rows, and the next load
        // starts only when the new last row is reached; one of the oldest Shanghai dynamics
        // showing proves a further page arrived.
        waitFor("the next page", () -> {
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            return texts(feed).contains("上海的第2天") || texts(feed).contains("上海的第1天");
        });

        // a picture counts a view and opens the viewer
        feed.scrollToPosition(0);
        waitFor("first row", () -> texts(feed).contains("北京的第6天"));
        // Index 5 of the backend's list for the Beijing user is taken as the dynamic shown in row
        // 0 (北京的第6天); its view count is read before the tap.
        int views = ((Number) state().dynamics(beijing.id).get(5).get("views")).intValue();
        ViewGroup pictures = feed.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_trend_rlv_pic);
        // Tapping the first picture must both open PhotoViewActivity and raise that count on the
        // server.
        pictures.getChildAt(0).performClick();
        next(main, PhotoViewActivity.class);
        waitFor("view counted", () -> ((Number) state().dynamics(beijing.id).get(5).get("views")).intValue() > views);

        // city filter: the picker's first city (北京市)
        home.getView().findViewById(R.id.tv_filter).performClick();
        // Choosing the city option opens a picker; its 确定 accepts the picker's first city, and
        // then the filter dialog comes back for confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_select_city).performClick();
        waitFor("city picker", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor("filter again", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_filter) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_filter).performClick();
        // texts(...).toString() is searched as one string, so any row that merely contains 上海的
        // also counts, not only exact elements.
        waitFor("Beijing only", () -> texts(feed).contains("北京的第6天") && !texts(feed).toString().contains("上海的"));
        // paging to the end and a pull to refresh keep the chosen city
        waitFor("paging ends", () -> {
            // The end view appears only when the server has no further page for Beijing.
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            View end = feed.findViewById(R.id.load_more_load_end_view);
            return end != null && end.isShown();
        });
        SwipeRefreshLayout refresh = home.getView().findViewById(R.id.mRefreshLayout);
        // The spinner is set by hand because pull only calls the listener; the wait below then
        // proves the reload has finished and cleared it.
        refresh.setRefreshing(true);
        pull(refresh);
        waitFor("refreshed", () -> !refresh.isRefreshing());
        // Every loaded row, including the paged ones, must still carry 北京市 after the refresh.
        for (Object row : ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData()) {
            assertEquals("北京市", ((DynamicInfo.DynamicItemDtoBean) row).getAddress().getCity());
        }
        feed.scrollToPosition(0);

        // only the dynamics of those I follow
        home.getView().findViewById(R.id.tv_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_only_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_filter).performClick();
        // My own name 阿木 must be gone as well, since the follow-only feed excludes my posts.
        waitFor("followed only", () -> texts(feed).contains("北京的第6天") && !texts(feed).contains("阿木"));
        for (int i = 0; i < feed.getChildCount(); i++) {
            // Rows without a nickname view, such as the load-more footer, give null and are
            // allowed.
            TextView name = feed.getChildAt(i).findViewById(R.id.item_trend_tv_nickname);
            assertTrue(name == null || "京城人".equals(name.getText().toString()));
        }
    }

    /** What a user's pull on the refresh layout starts. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            // Reaches the listener that the layout stores privately and calls onRefresh as the end
            // of a pull gesture would; a missing field or access error becomes an AssertionError,
            // so the test fails.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View clickable(View v) {
        // Depth-first: a view is checked before its children, and null is returned when no view in
        // the tree has a click listener.
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    @Test
    public void followFromTheRecommendedStrip() {
        signIn("推荐甲", "0");
        User me = signIn("看推荐", "1");
        MainActivity main = openMain();
        HomeFragment home = fragment(main, HomeFragment.class);
        RecyclerView strip = home.getView().findViewById(R.id.rlv_recommend);
        // The strip counts as loaded once it has the expected adapter, laid-out rows and a visible
        // 关注 button.
        waitFor("recommended users", () -> strip.getAdapter() instanceof RecommendUserAdapter
                && strip.getChildCount() > 0 && find(strip, "关注") != null);
        // The data item at index 0 is taken to match the first laid-out row, whose follow button
        // is clicked next.
        RecommendUser.RecommendAnchorListBean first = ((RecommendUserAdapter) strip.getAdapter()).getData().get(0);
        strip.getChildAt(0).findViewById(R.id.tv_follow).performClick();

        // Once followed, the user drops out of the reloaded recommendations, and the backend must
        // record the follow.
        waitFor("the strip reloaded", () -> !shownIds(strip).contains(first.getCustomerId()));
        assertTrue(state().isFollowing(me.id, first.getCustomerId()));
    }

    private static List<String> shownIds(RecyclerView strip) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data, not the laid-out rows, so users scrolled off screen are
        // included.
        for (RecommendUser.RecommendAnchorListBean u : ((RecommendUserAdapter) strip.getAdapter()).getData()) {
            ids.add(u.getCustomerId());
        }
        return ids;
    }

    static RecyclerView list(MainActivity main, Class<? extends Fragment> page) {
        // Every video list page keeps its list under mRecyclerView; if the page fragment is not
        // found this throws rather than returning null.
        return fragment(main, page).getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void videoListsWithTheAgeAndPriceFilter() {
        User dear = signIn("高价女", "0");
        // 高价女 sets a fee of 150, which lies inside the 100–200 band chosen below.
        RetrofitUtils.getHttpService().updateVideoFees("150").blockingFirst();
        User generous = signIn("大方哥", "1");
        // 2000 coins cover the two guard gifts sent next.
        state().credit(generous.id, 2000);
        RetrofitUtils.getHttpService().sendChatRoomGift(GUARD_GIFT, dear.id).blockingFirst();
        RetrofitUtils.getHttpService().sendChatRoomGift(GUARD_GIFT, dear.id).blockingFirst();
        User me = signIn("看列表", "1");
        RetrofitUtils.getHttpService().addFollow(me.id, dear.id).blockingFirst();
        MainActivity main = openMain();
        // The video tab creates its list fragments lazily, hence the wait for the 推荐 page.
        tap(main.findViewById(R.id.tab_layout), "视频");
        waitFor("the video tab", () -> fragment(main, RecommendListFragment.class) != null);
        View video = fragment(main, VideoFragment.class).getView();
        RecyclerView recommend = list(main, RecommendListFragment.class);
        waitFor("推荐", () -> texts(recommend).contains("高价女"));

        // 100–200 coins a minute
        video.findViewById(R.id.main_iv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((RangeSeekBar) filter.findViewById(R.id.range_seek_bar)).setProgress(20, 40);
        filter.findViewById(R.id.tv_coin100_200).performClick();
        // Runs the work the selection posted to the main thread before confirming, so the dialog
        // applies the chosen values.
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.btn_ensure).performClick();
        // The filter has taken effect once no 50-coin row is left and 高价女 (150) is still shown.
        waitFor("filtered", () -> !texts(recommend).contains("50聊币/分钟") && texts(recommend).contains("高价女"));
        for (String t : texts(recommend)) {
            if (t.endsWith("聊币/分钟")) {
                // Each fee row is parsed, e.g. "150聊币/分钟" gives 150, and must lie within 100–200;
                // age rows such as "25岁" must lie within 20–40.
                int fee = Integer.parseInt(t.replace("聊币/分钟", ""));
                assertTrue(t, fee >= 100 && fee <= 200);
            } else if (t.endsWith("岁")) {
                int age = Integer.parseInt(t.replace("岁", ""));
                assertTrue(t, age >= 20 && age <= 40);
            }
        }
        // The chosen start age is also saved in the filter preferences.
        assertEquals("20", SPFilterParams.getStartAge());

        tap(video, "热门");
        waitFor("热门", () -> texts(list(main, HotListFragment.class)).contains("高价女"));
        tap(video, "新人");
        waitFor("新人", () -> texts(list(main, NewListFragment.class)).contains("高价女"));
        tap(video, "关注");
        waitFor("关注", () -> texts(list(main, FollowListFragment.class)).contains("高价女"));
        assertFalse(texts(list(main, FollowListFragment.class)).contains("大方哥"));
        tap(video, "男神");
        waitFor("男神", () -> texts(list(main, NanshenListFragment.class)).contains("大方哥"));
        // 男神 lists 大方哥 and not 高价女.
        assertFalse(texts(list(main, NanshenListFragment.class)).contains("高价女"));
    }

    /** Opens the floating menu of the 推荐 list and gives its pin button. */
    private static View pinButton(MainActivity main) {
        // Safe to call again on the same Main: tapping the current tab keeps the existing page.
        tap(main.findViewById(R.id.tab_layout), "视频");
        waitFor("the video tab", () -> fragment(main, RecommendListFragment.class) != null);
        View page = fragment(main, RecommendListFragment.class).getView();
        ViewGroup menu = page.findViewById(R.id.fabs_menu);
        // Idling the main looper before and after the tap lets the menu finish its layout and
        // expansion, so the pin button's visibility is settled when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu's last child is the button that opens it.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returned even when hidden, so callers can check its visibility themselves.
        return page.findViewById(R.id.to_top);
    }

    @Test
    public void womanPinsHerselfToTheTopOnceAMinute() {
        User me = signIn("置顶女", "0");
        MainActivity main = openMain();
        waitFor("own profile", () -> "0".equals(AppConstant.sex));
        View toTop = pinButton(main);
        waitFor("the pin button", () -> toTop.getVisibility() == View.VISIBLE);
        toTop.performClick();
        waitFor("pinned", () -> "置顶成功".equals(toast()));
        // The backend's pin time must fall within the last 60000 ms, e.g. less than a minute
        // before this check.
        long pinned = state().pinnedAt(me.id);
        assertTrue(System.currentTimeMillis() - pinned < 60000L);

        // at most once a minute: the app refuses before asking the server
        View again = pinButton(main);
        waitFor("the pin button", () -> again.getVisibility() == View.VISIBLE);
        again.performClick();
        waitFor("refused", () -> "您刚刚已置顶过，给别人留点机会吧！".equals(toast()));
        // The backend's pin time is unchanged, so the second tap never reached it.
        assertEquals(pinned, state().pinnedAt(me.id));
    }

    @Test
    public void menHaveNoPinButton() {
        signIn("男用户", "1");
        MainActivity main = openMain();
        waitFor("own profile", () -> "1".equals(AppConstant.sex));
        View toTop = pinButton(main);
        // to_scroll_top being visible proves the menu did open, so the hidden to_top comes from
        // the user's sex and not from a closed menu.
        assertTrue(fragment(main, RecommendListFragment.class).getView().findViewById(R.id.to_scroll_top).getVisibility()
                == View.VISIBLE);
        assertNotEquals(View.VISIBLE, toTop.getVisibility());
    }

    @Test
    public void emptySearchAndEmptyFollowFeed() {
        signIn("空搜索", "1");
        MainActivity main = openMain();
        HomeFragment home = fragment(main, HomeFragment.class);
        SwipeRefreshLayout refresh = home.getView().findViewById(R.id.mRefreshLayout);
        // Waits for the first load to end, so its result cannot mix with the filtered reload.
        waitFor("the feed", () -> !refresh.isRefreshing());

        // only followed users' dynamics, and I follow nobody
        home.getView().findViewById(R.id.tv_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_only_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_filter).performClick();
        // With no followed users, the follow-only filter gives an empty feed and this toast.
        waitFor("nothing new", () -> "没有最新动态".equals(toast()));

        // a keyword of blanks searches nothing
        home.getView().findViewById(R.id.tv_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("   ");
        // Even a blank keyword opens SearchResultActivity; the refusal is made there, by toast.
        search.findViewById(R.id.ll_search_tip).performClick();
        next(search, SearchResultActivity.class);
        waitFor("refused", () -> "搜索的关键字为空".equals(toast()));
    }

    @Test
    public void searchFindsUsersAndKeepsTheHistory() {
        // The name contains the keyword 目标星星, so a part of the name is enough to find her.
        User found = signIn("搜索目标星星", "0");
        signIn("找人的", "1");
        MainActivity main = openMain();
        fragment(main, HomeFragment.class).getView().findViewById(R.id.tv_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("目标星星");
        // The keyboard's search action starts the search, just as tapping the tip row does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity results = next(search, SearchResultActivity.class);
        waitFor("results", () -> texts(results.findViewById(R.id.mRecyclerView)).contains("搜索目标星星"));
        // The result row also shows the user's id after the "伊言号：" label.
        assertTrue(texts(results.findViewById(R.id.mRecyclerView)).contains("伊言号：" + found.id));
        // The newest record comes first in getDescRecordList.
        assertEquals("目标星星", SearchRecordManager.getInstance().getDescRecordList().get(0).getKeyword());

        // the history is kept: opening search again lists the keyword first
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.rvHistoryView);
        waitFor("history", () -> history.getChildCount() > 0);
        assertEquals("目标星星", texts(history.getChildAt(0)).get(0));
        again.findViewById(R.id.tv_clear_history).performClick();
        // Clearing both hides the history block and empties the stored records.
        assertEquals(View.GONE, again.findViewById(R.id.ll_history).getVisibility());
        assertTrue(SearchRecordManager.getInstance().getDescRecordList().isEmpty());
    }

    @Test
    public void accountWithoutPhoneIsAskedToBindOne() {
        // The nanoTime suffix gives each run a new third-party account id, and therefore an
        // account created with no phone.
        BaseHttpResult<UserCacheInfo> qq = RetrofitUtils.getHttpService()
                .loginAndRegister("qq-" + System.nanoTime(), "QQ用户", 1, "qq-token", "robolectric").blockingFirst();
        // Saved locally as the app's logged-in user, so Main starts as this account.
        UserCacheManager.saveUserCache(qq.getData());
        // Completes the profile as sign-up would, so Main opens directly instead of asking for the
        // profile.
        BaseHttpResult<Object> init = new InitConfigInfoModel().initUserInfo("1996-03-03", "北京市",
                Integer.parseInt(qq.getData().getCustomerId()), backend().getUrl() + "/belledex/avatar.jpg", "", "QQ用户",
                1, "").blockingFirst();
        assertTrue(init.getMessage(), init.isSuccessFul());
        MainActivity main = openMain();
        View banner = main.findViewById(R.id.home_bind_phone_layout);
        waitFor("the bind-phone banner", () -> banner.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.home_bind_phone_close_btn).performClick();
        // The close button hides the banner right away, with no server round trip.
        assertEquals(View.GONE, banner.getVisibility());
        // The account's phone is still empty on the server, so closing the banner bound nothing.
        assertEquals("", state().account(qq.getData().getCustomerId()).get("phone"));
    }
}
