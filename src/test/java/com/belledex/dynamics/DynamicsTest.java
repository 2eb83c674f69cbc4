/*
 * Drives the app's dynamics (post) screens under Robolectric against the backend that AppHarness
 * provides, using the harness's ShenzhenGeocoder shadow. Each test signs in one or more users,
 * seeds posts and comments through the app's own model and HTTP service, then clicks through real
 * activities and checks both the views and what backend().state() recorded. Helpers such as post,
 * comment and dynamic read backend state to learn ids. waitForRow and row match RecyclerView
 * children by their visible text, so a row counts only once it is laid out. The order of signIn
 * calls decides who authors, who comments and who views, because each later call acts as the
 * current user.
 */
package com.belledex.dynamics;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.locate;
import static com.belledex.support.AppHarness.logIn;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.basic.baselibs.rx.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.R;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.entity.req.PublishDynamicReq;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.event.NewDynamicCountEvent;
import com.belledex.mvp.model.PublishDynModel;
import com.belledex.service.AddPageIntentService;
import com.belledex.support.AppHarness.ShenzhenGeocoder;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.DynamicDetailActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.NewDynamicListActivity;
import com.belledex.ui.activity.OwnDynamicListActivity;
import com.belledex.ui.activity.PublishDynActivity;
import com.belledex.ui.adapter.HomeDynamicAdapter;
import com.belledex.ui.fragment.dynamic.DynLikeListFragment;
import com.belledex.ui.fragment.dynamic.DynReviewListFragment;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Dynamics: publish, like, detail, comment and reply, delete, own dynamics, new interactions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShenzhenGeocoder.class)
public class DynamicsTest {

    @BeforeClass
    public static void startBackend() {
        // The result is discarded; calling backend() once before the first test makes the shared
        // backend ready before any sign-in or screen uses it.
        backend();
    }

    @After
    public void logoutIm() {
        // Screens are closed before the IM logout, so no activity from this test is left running
        // against a logged-out session.
        closeScreens();
        // Every test signs in afresh, so the IM session of the previous user must not carry into
        // the next test.
        RongIM.getInstance().logout();
    }

    // ------------------------------------------------------------------ jobs

    /** Home → 发布 (saveable) → text, two picked photos, place → published, in review; in the feed once passed. */
    @Test
    public void publishADynamicWithPhotos() throws Exception {
        User me = signIn("小美", "0");
        grantStartPermissions();
        // The city checked below ("深圳市") is expected from granting location here together with the
        // geocoder shadow set on the class.
        locate(true);

        MainActivity main = startMain();
        main.findViewById(R.id.btn_publish_dynamic).performClick();
        // The publish screen opens only after Home's saveable check answers, so the started
        // activity is polled rather than read at once.
        waitFor("publish screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        PublishDynActivity publish = next(main, PublishDynActivity.class);
        ((EditText) publish.findViewById(R.id.et_public_content)).setText("周末去海边");
        // Two real JPEGs in the cache dir go through the same result path the album screen uses;
        // they are uploaded in this order.
        pick(publish, photo(publish, "sea1.jpg"), photo(publish, "sea2.jpg"));
        publish.findViewById(R.id.btn_publish_dynamic).performClick();
        // Success is recognised only by a showing dialog that holds this text, not by any return
        // value.
        waitFor("published", () -> dialogShows("发布成功"));

        // The user has exactly one dynamic here, so index 0 is the one just published.
        Map<String, Object> posted = backend().state().dynamics(me.id).get(0);
        assertEquals("周末去海边", posted.get("text"));
        assertEquals("深圳市", posted.get("city"));
        // Right after publishing the record must carry status 1, before the review step below
        // passes it.
        assertEquals(1, posted.get("status"));
        List<?> images = (List<?>) posted.get("images");
        assertEquals(2, images.size());
        // Uploaded keys carry the user id and the photo's index in picking order: the first photo
        // gets _dynamic_0 and the second gets _dynamic_1.
        assertTrue(images.get(0).toString().contains("/user_dynamic_pic/" + me.id + "_dynamic_0"));
        assertTrue(images.get(1).toString().contains("/user_dynamic_pic/" + me.id + "_dynamic_1"));

        // Only after the review passes does the post appear in a feed; a fresh Main is started
        // because the first one loaded its feed earlier.
        backend().state().reviewDynamics(me.id, true);
        RecyclerView feed = startMain().findViewById(R.id.rlv_dynamic);
        View row = waitForRow(feed, "周末去海边");
        assertTrue(texts(row).contains("深圳市"));
    }

    /** Like and unlike from the feed, then like from TA's dynamics list. */
    @Test
    public void likeAndUnlikeFromTheFeedAndFromAList() {
        User author = signIn("阿紫", "0");
        // The post is authored by the first user; the second sign-in makes the likes come from
        // someone else.
        int id = post("今天的晚霞");
        User me = signIn("阿强", "1");

        RecyclerView feed = startMain().findViewById(R.id.rlv_dynamic);
        waitForRow(feed, "今天的晚霞").findViewById(R.id.iv_like).performClick();
        // The row is looked up again on each poll rather than reused, so the count is read from
        // whatever view currently shows that post.
        waitFor("liked", () -> likes(waitForRow(feed, "今天的晚霞")).equals("1"));
        // The likers list must hold exactly the liker's id, once; after unliking it must be empty.
        assertEquals(Arrays.asList(me.id), dynamic(author, id).get("likers"));
        waitForRow(feed, "今天的晚霞").findViewById(R.id.iv_like).performClick();
        waitFor("unliked", () -> likes(waitForRow(feed, "今天的晚霞")).equals("0"));
        assertEquals(Collections.emptyList(), dynamic(author, id).get("likers"));

        // The custom_id extra makes this list show the author's dynamics as seen by the current
        // user, so liking works there too.
        OwnDynamicListActivity list = Robolectric.buildActivity(OwnDynamicListActivity.class,
                new Intent().putExtra("custom_id", author.id)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rlv_dynamic);
        waitForRow(rows, "今天的晚霞").findViewById(R.id.iv_like).performClick();
        waitFor("liked in the list", () -> likes(waitForRow(rows, "今天的晚霞")).equals("1"));
        assertEquals(Arrays.asList(me.id), dynamic(author, id).get("likers"));
    }

    /** 关注 on two authors' posts in the feed, the second before the first answer: both are followed. */
    @Test
    public void followTwoAuthorsFromTheFeed() {
        User river = signIn("小河", "0");
        post("河边散步");
        User hill = signIn("小山", "0");
        post("山顶日出");
        User me = signIn("阿明", "1");

        RecyclerView feed = startMain().findViewById(R.id.rlv_dynamic);
        // The follow view of the newest post is captured before scrolling, so it can still be
        // clicked after the older post has come into view.
        View followHill = waitForRow(feed, "山顶日出").findViewById(R.id.item_trend_tv_follow);
        feed.scrollBy(0, 200); // brings the older post in
        // The older author is followed first and the newer one straight after, before either
        // answer arrives, so both requests are in flight at once.
        row(feed, "河边散步").findViewById(R.id.item_trend_tv_follow).performClick();
        followHill.performClick();
        waitFor("both followed", () -> {
            // The condition holds only when every item in the adapter's data is marked as
            // followed, so neither answer may undo the other.
            for (DynamicInfo.DynamicItemDtoBean d : ((HomeDynamicAdapter) feed.getAdapter()).getData()) {
                if (!d.isFollowMySelf()) {
                    return false;
                }
            }
            return true;
        });
        assertTrue(backend().state().isFollowing(me.id, river.id));
        assertTrue(backend().state().isFollowing(me.id, hill.id));
    }

    /** A feed row → the detail with its likers, comments and one more page view. */
    @Test
    public void aDynamicsDetailShowsLikersAndComments() {
        User author = signIn("小雨", "0");
        int id = post("雨后的街道");
        signIn("小风", "1");
        // The like and the comment are made as the second user, straight through the HTTP service;
        // comment's owner argument only serves to look the record up.
        RetrofitUtils.getHttpService().like(id).blockingFirst();
        comment(author, id, "很有感觉");
        // A third user opens the detail, so the page view counted below is neither the author's
        // nor the commenter's.
        signIn("小云", "1");

        MainActivity main = startMain();
        waitForRow(main.findViewById(R.id.rlv_dynamic), "雨后的街道").findViewById(R.id.rl_item).performClick();
        DynamicDetailActivity detail = next(main, DynamicDetailActivity.class);
        waitFor("detail", () -> texts(detail.findViewById(R.id.item_trend_tv_content)).contains("雨后的街道"));
        List<String> header = texts(detail.getWindow().getDecorView());
        // The header must show the author and both counts ("点赞 1", "评论 1"); the list of texts is
        // the failure message.
        assertTrue(header.toString(), header.containsAll(Arrays.asList("小雨", "点赞 1", "评论 1")));
        waitFor("likers", () -> texts(fragment(detail, DynLikeListFragment.class).getView()).contains("小风"));
        waitFor("comments", () -> texts(fragment(detail, DynReviewListFragment.class).getView())
                .containsAll(Arrays.asList("小风", "很有感觉")));
        // Opening the detail as the third user must raise the backend's view count from 0 to 1.
        waitFor("a page view", () -> dynamic(author, id).get("views").equals(1));
    }

    /** N8: the feed rows on screen when scrolling stops are reported in one batch by AddPageIntentService. */
    @Test
    public void feedRowsSeenAreCountedInOneBatch() {
        User author = signIn("阿花", "0");
        int oldest = post("第一条");
        post("第二条");
        post("第三条");
        signIn("阿草", "1");

        RecyclerView feed = startMain().findViewById(R.id.rlv_dynamic);
        waitForRow(feed, "第三条");
        // Posts were made oldest first and the feed lists newest first, so position 2 is the
        // oldest row.
        feed.smoothScrollToPosition(2);
        // A one-slot array lets the polling lambda keep the matching intent, since a captured
        // local must be effectively final.
        Intent[] started = new Intent[1];
        // an earlier stop (the first rows) may have sent its own batch before
        waitFor("the batch with the oldest row", () -> {
            // Each poll takes the next started service off Robolectric's queue, so batches sent by
            // earlier stops are consumed and skipped until one holds the oldest id.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && AddPageIntentService.class.getName().equals(next.getComponent().getClassName())
                    && next.getIntegerArrayListExtra(AddPageIntentService.ID).contains(oldest)) {
                started[0] = next;
            }
            return started[0] != null;
        });
        Intent batch = started[0];
        List<Integer> seen = batch.getIntegerArrayListExtra(AddPageIntentService.ID);

        // Robolectric does not run a started service on its own, so the captured intent is fed to
        // a built instance (flags 0, startId 1).
        Robolectric.buildService(AddPageIntentService.class, batch).create().startCommand(0, 1);
        waitFor("one view each", () -> {
            for (Map<String, Object> d : backend().state().dynamics(author.id)) {
                // Each dynamic must have exactly one view if its id was in the batch, and none
                // otherwise; for example, if the batch holds only the two older ids, the newest
                // must still show 0.
                if (!d.get("views").equals(seen.contains(d.get("dynamicId")) ? 1 : 0)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Comment on a dynamic, then reply to someone's comment. */
    @Test
    public void commentAndReply() {
        User author = signIn("小桃", "0");
        int id = post("新买的花");
        signIn("小李", "1");
        // The first commenter's review id is kept to check the reply's parentId later.
        int theirs = comment(author, id, "好看");
        signIn("小王", "1");

        DynamicDetailActivity detail = openDetail(id);
        DynReviewListFragment comments = fragment(detail, DynReviewListFragment.class);
        waitFor("comments", () -> texts(comments.getView()).contains("好看"));
        EditText input = detail.findViewById(R.id.et_comment_input);
        input.setText("真漂亮");
        detail.findViewById(R.id.tv_send).performClick();
        waitFor("commented", () -> dialogShows("评论成功"));
        // After a successful send the input is emptied, and the comments tab title counts the new
        // one, 1 becoming 2.
        assertEquals("", input.getText().toString());
        assertEquals("评论 2", tabTitle(detail, 1));
        // The success dialog is dismissed so that later dialog checks see only new dialogs.
        ShadowDialog.getLatestDialog().dismiss();

        RecyclerView rows = comments.getView().findViewById(R.id.mRecyclerView);
        // iv_reply on the first commenter's row switches the input into reply mode for that
        // comment.
        waitForRow(rows, "好看").findViewById(R.id.iv_reply).performClick();
        // the hint comes 100 ms later, on the main thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The hint names the person being replied to in the form "回复 name：".
        assertEquals("回复 小李：", String.valueOf(input.getHint()));
        input.setText("同意");
        // The looper is idled so the text change is handled before the send click.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_send).performClick();
        waitFor("replied", () -> texts(comments.getView()).contains("同意"));

        List<?> reviews = (List<?>) dynamic(author, id).get("reviews");
        // The three reviews are, in order, the first comment, this user's top-level comment
        // (parentId 0) and the reply, whose parentId is the first comment's id.
        assertEquals(3, reviews.size());
        assertEquals(0, ((Map<?, ?>) reviews.get(1)).get("parentId"));
        assertEquals("真漂亮", ((Map<?, ?>) reviews.get(1)).get("text"));
        assertEquals(theirs, ((Map<?, ?>) reviews.get(2)).get("parentId"));
        // The reply's row shows the name of the person replied to as well as its own text.
        assertTrue(texts(waitForRow(rows, "同意")).contains("小李"));

        // the count follows each comment added, and each deleted
        assertEquals("评论 3", tabTitle(detail, 1));
        ShadowDialog.getLatestDialog().dismiss();
        // A long press on one's own comment opens a menu whose first item must be 删除.
        waitForRow(rows, "真漂亮").performLongClick();
        chooseFirstItem();
        waitFor("removed", () -> row(rows, "真漂亮") == null);
        assertEquals("评论 2", tabTitle(detail, 1));
    }

    /** The dynamic's author long-presses a comment → 删除. */
    @Test
    public void deleteACommentOnMyDynamic() {
        User author = signIn("小青", "0");
        int id = post("山顶的云");
        signIn("小蓝", "1");
        comment(author, id, "广告评论");
        // The test logs back in as the dynamic's author with the stored phone and password,
        // because the author may delete other users' comments.
        logIn(author.phone, author.password);

        DynamicDetailActivity detail = openDetail(id);
        DynReviewListFragment comments = fragment(detail, DynReviewListFragment.class);
        RecyclerView rows = comments.getView().findViewById(R.id.mRecyclerView);
        waitForRow(rows, "广告评论").performLongClick();
        chooseFirstItem();
        waitFor("removed", () -> row(rows, "广告评论") == null);
        // A confirming toast, a tab count back to 0 and an empty review list on the backend must
        // all follow the delete.
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("评论 0", tabTitle(detail, 1));
        assertEquals(Collections.emptyList(), dynamic(author, id).get("reviews"));
    }

    /** The delete icon on my own post in the feed. */
    @Test
    public void deleteMyDynamicFromTheFeed() {
        User me = signIn("小橙", "0");
        post("要删掉的动态");

        RecyclerView feed = startMain().findViewById(R.id.rlv_dynamic);
        View row = waitForRow(feed, "要删掉的动态");
        // A row for one's own post shows no 关注 text.
        assertFalse(texts(row).contains("关注"));
        row.findViewById(R.id.item_trend_delete).performClick();
        waitFor("removed", () -> row(feed, "要删掉的动态") == null);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The delete must reach the backend, leaving this user with no dynamics at all.
        assertTrue(backend().state().dynamics(me.id).isEmpty());
    }

    /** Mine → 我的动态 (mine, in review too); TA的动态 shows only the passed ones. */
    @Test
    public void myDynamicsAndAnotherUsersDynamics() {
        User author = signIn("小绿", "0");
        // post passes review, while save leaves the second dynamic in review.
        post("审核过的动态");
        save("还在审核的动态");

        MainActivity main = startMain();
        openMineTab(main);
        // The badge must read 0 before the click, since with a nonzero count the same
        // rl_my_dynamic click opens the new-interactions list instead (see
        // newInteractionsOnMyDynamics).
        awaitBadge(0);
        main.findViewById(R.id.rl_my_dynamic).performClick();
        OwnDynamicListActivity mine = next(main, OwnDynamicListActivity.class);
        waitForRow(mine.findViewById(R.id.rlv_dynamic), "还在审核的动态");
        // One's own list holds both dynamics, newest first, including the one still in review.
        assertEquals(Arrays.asList("还在审核的动态", "审核过的动态"), listed(mine.findViewById(R.id.rlv_dynamic)));
        assertTrue(texts(mine.getWindow().getDecorView()).contains("我的动态"));

        signIn("小黄", "1");
        OwnDynamicListActivity theirs = Robolectric.buildActivity(OwnDynamicListActivity.class,
                new Intent().putExtra("custom_id", author.id)).setup().get();
        waitForRow(theirs.findViewById(R.id.rlv_dynamic), "审核过的动态");
        // Another user sees only the dynamic that passed review, under the title TA的动态.
        assertEquals(Arrays.asList("审核过的动态"), listed(theirs.findViewById(R.id.rlv_dynamic)));
        assertTrue(texts(theirs.getWindow().getDecorView()).contains("TA的动态"));
    }

    /** A like and a comment on my dynamic → the Mine badge → 消息 lists them → detail. */
    @Test
    public void newInteractionsOnMyDynamics() {
        User author = signIn("小紫", "0");
        int id = post("我的新发型");
        signIn("小白", "1");
        RetrofitUtils.getHttpService().like(id).blockingFirst();
        comment(author, id, "很适合你");
        logIn(author.phone, author.password);
        // One like plus one comment make a count of 2 new interactions on the backend.
        assertEquals(2, backend().state().newDynamicNews(author.id));

        grantStartPermissions();
        // The controller is kept so Main's lifecycle can be driven again after visiting the
        // detail.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        openMineTab(main);
        // With a count of 2 the rl_my_dynamic click opens NewDynamicListActivity rather than the
        // own list.
        awaitBadge(2);
        main.findViewById(R.id.rl_my_dynamic).performClick();
        NewDynamicListActivity news = next(main, NewDynamicListActivity.class);
        RecyclerView rows = news.findViewById(R.id.mRecyclerView);
        waitForRow(rows, "很适合你");
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        assertTrue(texts(news.getWindow().getDecorView()).contains("消息"));
        // Loading the new-interactions list resets the backend's count to 0.
        assertEquals(0, backend().state().newDynamicNews(author.id));

        waitForRow(rows, "很适合你").performClick();
        DynamicDetailActivity detail = next(news, DynamicDetailActivity.class);
        waitFor("detail", () -> texts(detail.findViewById(R.id.item_trend_tv_content)).contains("我的新发型"));

        // back on Main, the badge is gone and 我的动态 opens my own dynamics
        screen.pause().stop().restart().resume();
        // After the restart Main must see the zeroed count, so the same click now opens the own
        // dynamics list.
        awaitBadge(0);
        main.findViewById(R.id.rl_my_dynamic).performClick();
        next(main, OwnDynamicListActivity.class);
    }

    // ------------------------------------------------------------------ rules and checks

    /** Publishing's checks: empty text, no photo, the 140-character warning (the QR check: ListAndQrTest). */
    @Test
    public void publishInputChecks() {
        signIn("小丁", "0");
        grantStartPermissions();
        // The publish screen is built directly, skipping Home's saveable gate, to reach the input
        // checks.
        PublishDynActivity publish = Robolectric.buildActivity(PublishDynActivity.class).setup().get();
        EditText text = publish.findViewById(R.id.et_public_content);
        View send = publish.findViewById(R.id.btn_publish_dynamic);

        // With empty text the first refusal is about the text, before any photo check.
        send.performClick();
        waitFor("empty text", () -> dialogShows("发布的文字不能为空"));
        ShadowDialog.getLatestDialog().dismiss();

        text.setText("只有文字");
        // Idling lets the screen handle the text change before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        send.performClick();
        waitFor("no photo", () -> dialogShows("发布的照片不能为空"));
        ShadowDialog.getLatestDialog().dismiss();

        char[] long139 = new char[139];
        Arrays.fill(long139, '好');
        text.setText(new String(long139));
        // 139 characters plus the appended "!" reach 140, which shows the warning toast and a
        // counter of "140/140".
        text.append("!");
        assertEquals("亲,动态不能超过140个字符！", ShadowToast.getTextOfLatestToast());
        assertEquals("140/140", ((TextView) publish.findViewById(R.id.et_font_count)).getText().toString());
    }

    /** Publishing's gate: when dynamic/saveable refuses, Home shows why and opens nothing. */
    @Test
    public void publishingIsRefusedWhenTheServerSaysSo() {
        signIn("小十", "0");
        // Ten saved dynamics are enough for the backend to refuse the next saveable check.
        for (int i = 0; i < 10; i++) {
            save("第" + i + "条");
        }
        MainActivity main = startMain();
        main.findViewById(R.id.btn_publish_dynamic).performClick();
        waitFor("refusal", () -> "今日发布动态次数已达上限".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal Home shows the toast and starts no activity at all.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    /** The comment rules: an empty comment; no delete menu on others' comments under others' dynamics. */
    @Test
    public void commentRules() {
        User author = signIn("小甲", "0");
        int id = post("公园散步");
        signIn("小乙", "1");
        comment(author, id, "不是你的评论");
        signIn("小丙", "1");

        DynamicDetailActivity detail = openDetail(id);
        // Sending with an empty input only shows a toast and sends nothing.
        detail.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        // The latest dialog is remembered so it can be checked that the long press below opens no
        // new one.
        Dialog before = ShadowDialog.getLatestDialog();
        RecyclerView rows = fragment(detail, DynReviewListFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitForRow(rows, "不是你的评论").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Another user's comment under another user's dynamic offers no delete menu, so the latest
        // dialog is still the same object.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity startMain() {
        // Permissions are granted before setup, so Main starts without a permission prompt.
        grantStartPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rlv_dynamic exists only once the home tab's content is in the view tree, so callers can
        // look the feed up straight away.
        waitFor("home tab", () -> main.findViewById(R.id.rlv_dynamic) != null);
        return main;
    }

    private static DynamicDetailActivity openDetail(int dynamicId) {
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("dynamicId", dynamicId)).setup().get();
        // The detail counts as loaded once the content view shows any text.
        waitFor("detail", () -> texts(detail.findViewById(R.id.item_trend_tv_content)).size() > 0);
        return detail;
    }

    private static void openMineTab(MainActivity main) {
        // The tab layout's first child holds one view per tab; the child at index 4 (the fifth
        // tab) is the Mine tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        waitFor("mine tab", () -> main.findViewById(R.id.rl_my_dynamic) != null);
    }

    /** Waits until MainActivity's count of new interactions (the Mine badge) is the given one. */
    private static void awaitBadge(int count) {
        // The count starts at -1, which no expected count equals, so the wait holds until an event
        // has actually arrived.
        AtomicInteger seen = new AtomicInteger(-1);
        // The sticky observable replays the last posted event, so a count posted before this
        // subscription still counts.
        Disposable d = RxBus.getDefault().toObservableSticky(NewDynamicCountEvent.class)
                .subscribe(e -> seen.set(e.getCount()));
        waitFor("badge " + count, () -> seen.get() == count);
        // Disposing ends the subscription, so the count stops being updated after the wait.
        d.dispose();
    }

    /** Saves a dynamic as the signed-in user through the app's model (it stays in review). */
    private static void save(String text) {
        PublishDynamicReq.ImgUrlBean.UrlsBean url = new PublishDynamicReq.ImgUrlBean.UrlsBean();
        // Every saved dynamic carries one image URL under the backend's own address; the city is
        // fixed to 北京市.
        url.setUrl(backend().getUrl() + "/belledex/user_dynamic_pic/seed.jpg");
        PublishDynamicReq.ImgUrlBean img = new PublishDynamicReq.ImgUrlBean();
        img.setUrls(new ArrayList<>(Collections.singletonList(url)));
        PublishDynamicReq req = new PublishDynamicReq();
        req.setCity("北京市");
        req.setDynamicText(text);
        req.setImgUrl(img);
        req.setCustomerId(Integer.parseInt(UserCacheManager.getCurrentUserId()));
        // A save that is not successful fails the test at once, naming the text.
        if (!new PublishDynModel().save(req).blockingFirst().isSuccessFul()) {
            throw new AssertionError("save " + text);
        }
    }

    /** Saves a dynamic as the signed-in user and lets the backend's review pass it; its id. */
    private static int post(String text) {
        save(text);
        String me = UserCacheManager.getCurrentUserId();
        backend().state().reviewDynamics(me, true);
        List<Map<String, Object>> mine = backend().state().dynamics(me);
        // The last dynamic in the backend's list for this user is taken as the one just saved.
        return (Integer) mine.get(mine.size() - 1).get("dynamicId");
    }

    /** Comments as the signed-in user through the app's API; the new comment's id. */
    private static int comment(User owner, int dynamicId, String text) {
        // The comment is a top-level one (parentId 0), sent as JSON through the app's HTTP
        // service.
        String json = "{\"dynamicId\":" + dynamicId + ",\"parentId\":0,\"reviewId\":0,\"reviewText\":\"" + text + "\",\"reviewType\":1}";
        RetrofitUtils.getHttpService().reviewSave(RequestBody.create(MediaType.parse("application/json"), json)).blockingFirst();
        List<?> reviews = (List<?>) dynamic(owner, dynamicId).get("reviews");
        // The last review on the record is taken as the new one.
        return (Integer) ((Map<?, ?>) reviews.get(reviews.size() - 1)).get("reviewId");
    }

    /** The backend's record of a dynamic. */
    private static Map<String, Object> dynamic(User owner, int dynamicId) {
        for (Map<String, Object> d : backend().state().dynamics(owner.id)) {
            // Ids are compared with equals, so the stored value must be an Integer matching the
            // boxed int.
            if (d.get("dynamicId").equals(dynamicId)) {
                return d;
            }
        }
        // A missing dynamic fails the test rather than returning null.
        throw new AssertionError("no dynamic " + dynamicId);
    }

    private static <T extends Fragment> T fragment(DynamicDetailActivity detail, Class<T> type) {
        // The first fragment of the given type wins; the detail must have attached it before this
        // call.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String tabTitle(DynamicDetailActivity detail, int index) {
        com.flyco.tablayout.CommonTabLayout tabs = detail.findViewById(R.id.mTabLayout);
        // Titles are trimmed so they can be compared with strings such as "评论 2".
        return tabs.getTitleView(index).getText().toString().trim();
    }

    /** The shown row of a list holding a text (waits for it). */
    private static View waitForRow(RecyclerView list, String text) {
        View[] found = new View[1];
        // The assignment inside the condition keeps the last found row for the return.
        waitFor("a row with " + text, () -> (found[0] = row(list, text)) != null);
        return found[0];
    }

    private static View row(RecyclerView list, String text) {
        // Only children currently laid out are searched, so a row scrolled off screen yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the dynamics a list holds, in order. */
    private static List<String> listed(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The adapter's data is read rather than its views, so rows off screen count too, in the
        // adapter's order.
        for (DynamicInfo.DynamicItemDtoBean d : ((HomeDynamicAdapter) list.getAdapter()).getData()) {
            out.add(d.getDynamicText());
        }
        return out;
    }

    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.item_trend_like_num)).getText().toString();
    }

    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed or missing dialog never matches, even if it once held the text.
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
    }

    /** Taps the first item of the list dialog on screen. */
    private static void chooseFirstItem() {
        waitFor("menu", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first item must be 删除 before it is clicked, so a different menu fails the test
        // rather than choosing something else.
        assertEquals("删除", items.getAdapter().getItem(0).toString());
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
    }

    /** Hands picked photos back as the album screen of EasyPhotos does. */
    private static void pick(PublishDynActivity publish, Photo... photos) {
        RecyclerView grid = publish.findViewById(R.id.rlv_img);
        waitFor("add button", () -> grid.getChildCount() > 0);
        // The last cell of the grid is the add button, so it opens the album whatever photos are
        // already shown.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_post_img).performClick();
        ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
        // The started album request is answered with RESULT_OK and the photos under EasyPhotos'
        // result key, as the album screen would answer it.
        shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, new ArrayList<>(Arrays.asList(photos))));
        // The grid keeps its add cell, so two photos show as three items, more than the two
        // picked.
        waitFor("photos shown", () -> grid.getAdapter().getItemCount() > photos.length);
    }

    /** A small real JPEG (a colour gradient) in the app's cache dir, as a picked photo. */
    private static Photo photo(Context context, String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                // Red runs from 0 to 252 in steps of 4 across x and green from 0 to 235 in steps
                // of 5 down y, with blue fixed at 0x80, so every channel stays within 0 to 255.
                image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x80);
            }
        }
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        // The Photo is built from the file's own path, size and dimensions, so uploads read the
        // real JPEG.
        return new Photo(name, Uri.fromFile(file), file.getAbsolutePath(), "image/jpeg",
                image.getWidth(), image.getHeight(), file.length());
    }
}
