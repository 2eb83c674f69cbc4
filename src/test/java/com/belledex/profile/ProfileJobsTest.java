package com.belledex.profile;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.find;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.locate;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.texts;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belledex.R;
import com.belledex.app.AppConfig;
import com.belledex.app.AppKey;
import com.belledex.data.local.AppDataTools;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.model.EditUserInfoModel;
import com.belledex.data.entity.req.UpdateUserInfoReq;
import com.belledex.stub.server.State;
import com.belledex.support.AppHarness.ShenzhenGeocoder;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.AboutActivity;
import com.belledex.ui.activity.AuthNormalActivity;
import com.belledex.ui.activity.CloseMinorPwdActivity;
import com.belledex.ui.activity.EditCustomerInfoActivity;
import com.belledex.ui.activity.EditLabelCharacterActivity;
import com.belledex.ui.activity.EditLabelChatAbilityActivity;
import com.belledex.ui.activity.EditLabelPlaceActivity;
import com.belledex.ui.activity.EditNicknameActivity;
import com.belledex.ui.activity.EditSignatureActivity;
import com.belledex.ui.activity.EditTalkerInfoActivity;
import com.belledex.ui.activity.FeedbackActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.MinorModelActivity;
import com.belledex.ui.activity.MyAlbumActivity;
import com.belledex.ui.activity.NotifySettingsActivity;
import com.belledex.ui.activity.PrivateSettingsActivity;
import com.belledex.ui.activity.RealAuthActivity;
import com.belledex.ui.activity.SelfCameraAuthActivity;
import com.belledex.ui.activity.SelfCameraViewActivity;
import com.belledex.ui.activity.SettingsActivity;
import com.belledex.ui.activity.SettingsMinorConfirmPwdActivity;
import com.belledex.ui.activity.SettingsMinorPwdActivity;
import com.belledex.ui.activity.X5WebActivity;
import com.belledex.utils.SPUtils;
import com.belledex.widget.SwitchButton;
import com.belledex.widget.dialog.MinorProtectDialog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Edit my profile and my talker profile, talker certification,
 * real-name check, copy my id, minor mode on and off, notifications, privacy, location,
 * permissions and cache, About, feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @After
    public void leaveIm() {
        closeScreens();
        RongIM.getInstance().logout();
    }

    // ---------------------------------------------------------------- J. profile and verification

    @Test
    public void editMyProfile() throws Exception {
        User me = signIn("小林", "1");
        MainActivity main = openMain().get();
        mine(main).findViewById(R.id.tv_edit).performClick();
        EditCustomerInfoActivity edit = next(main, EditCustomerInfoActivity.class);
        waitFor("my profile", () -> "小林".equals(text(edit, R.id.tv_nickname)));

        EditNicknameActivity nick = open(edit, R.id.ll_nickname, EditNicknameActivity.class);
        type(nick, R.id.et_nickname, "林小北");
        reply(edit, nick);
        EditSignatureActivity sign = open(edit, R.id.ll_signature, EditSignatureActivity.class);
        type(sign, R.id.et_public_content, "爱旅行，爱生活");
        reply(edit, sign);
        EditLabelChatAbilityActivity labels = open(edit, R.id.ll_chat_ability, EditLabelChatAbilityActivity.class);
        tapTags(labels, 0, 2);
        reply(edit, labels);
        MyAlbumActivity album = open(edit, R.id.iv_add_photo, MyAlbumActivity.class);
        addPhoto(album, jpeg(album));
        reply(edit, album);
        pickAvatar(edit);
        edit.findViewById(R.id.ll_city).performClick();
        choose(18); // 广东省, its first city
        edit.findViewById(R.id.ll_profession).performClick();
        choose(1);
        edit.findViewById(R.id.ll_height).performClick();
        choose(4);
        edit.findViewById(R.id.ll_weight).performClick();
        choose(5);
        assertEquals("林小北", text(edit, R.id.tv_nickname));
        assertEquals("广州市", text(edit, R.id.tv_city));
        assertEquals("1/8", text(edit, R.id.tv_album_count));

        edit.findViewById(R.id.btn_save).performClick();
        SweetAlertDialog done = sweet("提交成功");
        assertEquals("资料已提交，请耐心等待审核", done.getContentText());
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> profile = state().profile(me.id);
        List<String> chosen = Arrays.asList(AppDataTools.getChatAbilityData().get(0), AppDataTools.getChatAbilityData().get(2));
        assertEquals("林小北", profile.get("nickName"));
        assertEquals("爱旅行，爱生活", profile.get("signature"));
        assertEquals(chosen, profile.get("themes"));
        assertEquals("广州市", profile.get("city"));
        assertEquals(AppDataTools.getProfessionListData().get(1), profile.get("job"));
        String height = AppDataTools.getHeightData().get(4);
        assertEquals(Integer.valueOf(height.substring(0, height.length() - 2)), profile.get("height"));
        List<?> photos = (List<?>) profile.get("album");
        assertEquals(1, photos.size());
        assertTrue(state().hasObject((String) photos.get(0)));
        assertTrue(((String) profile.get("headUrl")).contains("user_head/MY_HEAD_" + me.id));
        assertTrue(state().hasObject((String) profile.get("headUrl")));
        assertEquals(true, profile.get("infoReview"));
    }

    @Test
    public void editMyTalkerProfile() {
        User me = signIn("小美", "0");
        completeProfile();
        state().approveProfile(me.id);
        state().reviewAnchor(me.id, true);
        MainActivity main = openMain().get();
        View mine = mine(main);
        assertEquals("已认证", text(mine, R.id.tv_self_cert));
        mine.findViewById(R.id.tv_edit).performClick();
        EditTalkerInfoActivity edit = next(main, EditTalkerInfoActivity.class);
        waitFor("my profile", () -> "爱唱歌".equals(text(edit, R.id.tv_signature)));

        EditLabelCharacterActivity character = open(edit, R.id.ll_character, EditLabelCharacterActivity.class);
        tapTags(character, 1, 3);
        reply(edit, character);
        EditLabelPlaceActivity place = open(edit, R.id.ll_place, EditLabelPlaceActivity.class);
        tapTags(place, 0);
        reply(edit, place);
        List<String> traits = Arrays.asList(AppDataTools.getCharacterData().get(1), AppDataTools.getCharacterData().get(3));
        String where = AppDataTools.getOftenPlacesData().get(0);
        assertTrue(texts(edit.findViewById(R.id.flow_layout_character)).containsAll(traits));
        assertTrue(texts(edit.findViewById(R.id.flow_layout_place)).contains(where));

        edit.findViewById(R.id.btn_save).performClick();
        SweetAlertDialog done = sweet("提交成功");
        assertEquals("资料已提交，请耐心等待审核", done.getContentText());
        Map<String, Object> profile = state().profile(me.id);
        assertEquals(String.join(",", traits), profile.get("character"));
        assertEquals(where, profile.get("oftenGoArea"));
        assertEquals("爱唱歌", profile.get("signature"));
        assertEquals(true, profile.get("infoReview"));
    }

    @Test
    public void applyForTalkerCertificationWithASelfie() throws Exception {
        User me = signIn("小雪", "0");
        MainActivity main = openMain().get();
        View mine = mine(main);
        assertEquals("认证聊主", text(mine, R.id.tv_self_cert));
        mine.findViewById(R.id.tv_self_cert).performClick();
        SelfCameraAuthActivity intro = next(main, SelfCameraAuthActivity.class);
        SelfCameraViewActivity camera = open(intro, R.id.btn_self_photo, SelfCameraViewActivity.class);

        camera.findViewById(R.id.btn_take_photo).performClick();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Files.copy(jpeg(camera).toPath(), shot.toPath());
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        assertTrue(camera.findViewById(R.id.iv_preview).isShown());
        assertFalse(camera.findViewById(R.id.btn_take_photo).isShown());

        camera.findViewById(R.id.btn_submit).performClick();
        waitFor("the answer", camera::isFinishing);
        assertEquals("认证资料已提交，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(intro.isFinishing());
        assertEquals(true, state().profile(me.id).get("selfCertReview"));
        assertEquals(1, state().objectKeys("user_certification/" + me.id + "_CERT_").size());
    }

    @Test
    public void realNameVerificationWithIdPhotos() throws Exception {
        User me = signIn("小周", "1");
        MainActivity main = openMain().get();
        mine(main).findViewById(R.id.rl_real_auth).performClick();
        RealAuthActivity status = next(main, RealAuthActivity.class);
        waitFor("the entry form", () -> status.findViewById(R.id.normal_layout).isShown());
        assertEquals("实名认证仅用于身份核验，信息将严格保密", text(status, R.id.tv_verified_notice));

        AuthNormalActivity form = open(status, R.id.tv_other_verify, AuthNormalActivity.class);
        type(form, R.id.edt_alipay_name, "周小明");
        type(form, R.id.edt_alipay_account, "11010519900307123X");
        pickIdPhoto(form, R.id.layout_positive, jpeg(form));
        pickIdPhoto(form, R.id.layout_negative, jpeg(form));
        assertTrue(form.findViewById(R.id.tv_click_preview_pos).isShown());
        assertTrue(form.findViewById(R.id.tv_click_preview_neg).isShown());
        form.findViewById(R.id.btn_complete).performClick();
        sweet("你的申请已提交,\n请耐心等待审核!").getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idle();
        assertTrue(form.isFinishing());

        Map<String, Object> profile = state().profile(me.id);
        assertEquals("1", profile.get("realStatus"));
        assertEquals("周小明", profile.get("realName"));
        assertEquals("11010519900307123X", profile.get("idCard"));
        assertEquals(1, state().objectKeys("user_authentica/" + me.id + "1_cert_").size());
        assertEquals(1, state().objectKeys("user_authentica/" + me.id + "2_cert_").size());

        state().reviewRealName(me.id, true);
        RealAuthActivity again = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        waitFor("the result", () -> "你已完成实名认证哦".equals(text(again, R.id.tv_tips)));
        assertFalse(again.findViewById(R.id.normal_layout).isShown());
    }

    @Test
    public void copyMyId() {
        User me = signIn("小陈", "1");
        MainActivity main = openMain().get();
        View mine = mine(main);
        assertEquals("伊言号：" + me.id, text(mine, R.id.tv_mine_customid));
        mine.findViewById(R.id.tv_copy_id).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---------------------------------------------------------------- K. settings and safety

    @Test
    public void turnMinorModeOnWithAPasswordTwice() {
        User me = signIn("小赵", "1");
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        mine(main).findViewById(R.id.rl_minor).performClick();
        MinorModelActivity intro = next(main, MinorModelActivity.class);
        SettingsMinorPwdActivity first = open(intro, R.id.btn_open_minor_model, SettingsMinorPwdActivity.class);
        assertEquals("设置密码", text(first, R.id.tv_tip));
        typeCode(first, "2580");
        SettingsMinorConfirmPwdActivity second = open(first, R.id.tv_next, SettingsMinorConfirmPwdActivity.class);
        assertEquals("再次输入", text(second, R.id.tv_tip));
        typeCode(second, "2580");
        second.findViewById(R.id.tv_next).performClick();

        waitFor("the answer", second::isFinishing);
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2580", state().profile(me.id).get("minorPwd"));
        // MainActivity is singleTask: the running one gets the intent and asks again
        controller.newIntent(startedMain(second));
        MinorProtectDialog locked = minorDialog();
        assertTrue(texts(locked.getWindow().getDecorView()).contains("你已开启未成年模式，所有功能已关闭"));
        assertFalse(locked.findViewById(R.id.layout_i_know).isShown());
    }

    @Test
    public void minorModeAtStartAndOffByPassword() {
        User me = signIn("小钱", "1");
        RetrofitUtils.getHttpService().onMinor("1234").blockingFirst();
        grantStartPermissions();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MinorProtectDialog locked = minorDialog();
        assertTrue(texts(locked.getWindow().getDecorView()).contains("你已开启未成年模式，所有功能已关闭"));

        locked.findViewById(R.id.tv_close_teen).performClick();
        SettingsMinorPwdActivity close = next(main, SettingsMinorPwdActivity.class);
        assertEquals("输入密码", text(close, R.id.tv_tip));
        typeCode(close, "1234");
        close.findViewById(R.id.tv_next).performClick();
        waitFor("the answer", close::isFinishing);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertNull(state().profile(me.id).get("minorPwd"));

        controller.newIntent(startedMain(close));
        // mode off: the lock is gone, the everyday reminder shows instead
        waitFor("the reminder", () -> !locked.isShowing() && minorDialog() != locked);
        assertTrue(minorDialog().findViewById(R.id.layout_i_know).isShown());
    }

    @Test
    public void minorModeOffBySmsCode() {
        User me = signIn("小孙", "1");
        RetrofitUtils.getHttpService().onMinor("1234").blockingFirst();
        grantStartPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        minorDialog().findViewById(R.id.tv_forget_pwd).performClick();
        CloseMinorPwdActivity forgot = next(main, CloseMinorPwdActivity.class);

        type(forgot, R.id.et_login_phone, me.phone);
        forgot.findViewById(R.id.tv_getCode).performClick();
        waitFor("the code is sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(forgot, R.id.et_login_code, state().lastSmsCode(me.phone));
        forgot.findViewById(R.id.btn_submit).performClick();
        waitFor("the answer", forgot::isFinishing);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), startedMain(forgot).getComponent().getClassName());
        assertNull(state().profile(me.id).get("minorPwd"));
    }

    @Test
    public void messageNotificationsOffAndOn() {
        signIn("小李", "1");
        MainActivity main = openMain().get();
        mine(main).findViewById(R.id.rl_settings).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        NotifySettingsActivity notify = open(settings, R.id.rl_notify_settings, NotifySettingsActivity.class);
        CompoundButton toggle = notify.findViewById(R.id.sb_msg_notify);
        assertTrue(toggle.isChecked());

        tap(toggle);
        waitFor("switched off", () -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        String[] quiet = quietHours();
        assertEquals("00:00:00", quiet[0]);
        assertEquals(String.valueOf(23 * 60 + 59), quiet[1]);
        NotifySettingsActivity again = Robolectric.buildActivity(NotifySettingsActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.sb_msg_notify)).isChecked());

        tap(again.findViewById(R.id.sb_msg_notify));
        waitFor("switched on", () -> "开启成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(quietHours()[0]);
    }

    @Test
    public void privacySettings() {
        User me = signIn("小吴", "1");
        SettingsActivity settings = settings();
        PrivateSettingsActivity privacy = open(settings, R.id.rl_private_settings, PrivateSettingsActivity.class);
        SwitchButton home = privacy.findViewById(R.id.sb_private_home);
        SwitchButton consumption = privacy.findViewById(R.id.sb_private_consumption);
        assertFalse(home.isSelected());

        home.performClick();
        waitFor("gifts hidden", home::isSelected);
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
        consumption.performClick();
        waitFor("consumption hidden", consumption::isSelected);
        Map<String, Object> profile = state().profile(me.id);
        assertEquals(1, profile.get("privateHome"));
        assertEquals(1, profile.get("privateConsumption"));

        home.performClick();
        waitFor("gifts shown", () -> !home.isSelected());
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, state().profile(me.id).get("privateHome"));
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void refreshMyLocation() throws Exception {
        User me = signIn("小郑", "1");
        grantStartPermissions();
        locate(true);
        SettingsActivity settings = settings();
        settings.findViewById(R.id.rl_refresh_location).performClick();
        waitFor("the update", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> where = state().location(me.id);
        assertEquals("深圳市", where.get("currentCity"));
        assertEquals("广东省", where.get("currentProvince"));
        assertEquals(22.54, (Double) where.get("latitude"), 0.001);
        assertEquals(114.06, (Double) where.get("longitude"), 0.001);
    }

    @Test
    public void grantPermissionsAndClearTheCache() throws Exception {
        signIn("小王", "1");
        SettingsActivity settings = settings();
        settings.findViewById(R.id.rl_open_permission).performClick();
        idle();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(texts(explain.getWindow().getDecorView()).contains("开启权限"));
        clickText(explain.getWindow().getDecorView(), "去开启");
        assertFalse(explain.isShowing());
        // the system asks; the user allows all six
        String[] asked = shadowOf(settings).getLastRequestedPermission().requestedPermissions;
        assertEquals(6, asked.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        settings.onRequestPermissionsResult(shadowOf(settings).getLastRequestedPermission().requestCode, asked, granted);
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());

        File cached = new File(new File(settings.getCacheDir(), "MYCache"), "page.tmp");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        settings.findViewById(R.id.rl_clear_cache).performClick();
        idle();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定清除缓存吗？"));
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void aboutVersionUpdateCheckAndAgreements() {
        signIn("小冯", "1");
        SettingsActivity settings = settings();
        AboutActivity about = open(settings, R.id.rl_about_my, AboutActivity.class);
        assertEquals("版本 v1.0.0", text(about, R.id.about_tv_version));
        about.findViewById(R.id.update_check).performClick();
        waitFor("the check", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        String apk = backend().getUrl() + "/download/belledex-1.1.0.apk";
        state().publishApp(2, "1.1.0", apk, false, "修复已知问题");
        try {
            about.findViewById(R.id.update_check).performClick();
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
            android.app.AlertDialog update = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(texts(update.getWindow().getDecorView()).containsAll(Arrays.asList("发现新版本 1.1.0", "修复已知问题")));
            update.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(apk, browser.getDataString());
        } finally {
            state().publishApp(0, null, null, false, null);
        }

        about.findViewById(R.id.tv_protocol).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(AppConfig.PROTOCO_URL + "?v="));
    }

    @Test
    public void sendFeedback() {
        User me = signIn("小蒋", "1");
        MainActivity main = openMain().get();
        mine(main).findViewById(R.id.rl_feedback).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        type(feedback, R.id.et_public_content, "视频偶尔卡顿");
        assertEquals("6/300", text(feedback, R.id.et_font_count));
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor("the thanks", feedback::isFinishing);
        assertEquals("感谢你提供的宝贵意见！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> last = state().feedbacks().get(state().feedbacks().size() - 1);
        assertEquals(me.id, last.get("customerId"));
        assertEquals("视频偶尔卡顿", last.get("content"));
    }

    // ---------------------------------------------------------------- helpers (shared with ProfileRulesTest)

    static State state() {
        return backend().state();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main as the splash screen opens it for a logged-in user, the minor-mode reminder put aside. */
    static ActivityController<MainActivity> openMain() {
        grantStartPermissions();
        // "我知道了" puts the reminder off for a day
        boolean snoozed = Long.parseLong((String) SPUtils.get(RuntimeEnvironment.getApplication(),
                AppKey.PROTECT_TIMESTAMP, "0")) > System.currentTimeMillis();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        if (!snoozed) {
            minorDialog().findViewById(R.id.tv_i_know).performClick();
        }
        return controller;
    }

    /** The minor-mode dialog Main shows at start. */
    static MinorProtectDialog minorDialog() {
        waitFor("the minor-mode dialog", () -> ShadowDialog.getLatestDialog() instanceof MinorProtectDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (MinorProtectDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the Mine tab; its view once my info has loaded. */
    static View mine(MainActivity main) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        waitFor("my info on the mine tab", () -> main.findViewById(R.id.tv_mine_customid) != null
                && !"伊言号：--".equals(text(main.findViewById(R.id.tv_mine_customid))));
        return main.findViewById(R.id.tv_mine_customid).getRootView();
    }

    /** Settings as Mine opens it (rl_settings). */
    static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Clicks a view and returns the screen it opened, its intent passed through a Parcel as the
     * system passes it (the two screens never share the extras' objects).
     */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, parceled(intent)).setup().get();
    }

    /** Saves a sub-screen (its toolbar "保存") and hands its result to the screen that opened it. */
    static void reply(Activity caller, com.belledex.base.BaseActivity screen) {
        screen.getSubTitle().performClick();
        idle();
        assertTrue("the screen stays open: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                parceled(shadowOf(screen).getResultIntent()));
        idle();
    }

    static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    static Intent startedMain(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types digits into the four-box code view of the minor-mode screens. */
    static void typeCode(Activity activity, String code) {
        ViewGroup view = activity.findViewById(R.id.verification_pwd_view);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof EditText) {
                ((EditText) view.getChildAt(i)).setText(code);
            }
        }
        idle();
    }

    /** Taps tags of a label screen's flow layout. */
    static void tapTags(Activity activity, int... positions) {
        ViewGroup flow = activity.findViewById(R.id.flow_layout_ability);
        for (int p : positions) {
            flow.getChildAt(p).performClick();
        }
    }

    /** A touch on a switch (the screen reacts to pressed switches only). */
    static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** Chooses row `index` of the first column of the picker now showing and confirms. */
    static void choose(int index) {
        idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, NumberPicker.class).setValue(index);
        clickText(root, "确定");
        idle();
    }

    /** The SweetAlertDialog with this title, once shown. */
    static SweetAlertDialog sweet(String title) {
        waitFor("the dialog " + title, () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText())
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static boolean clickText(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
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

    /** A small JPEG photo (a plain gradient) in the app's cache folder. */
    static File jpeg(Context context) throws Exception {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 160; y++) {
                image.setRGB(x, y, (x * 255 / 160) << 16 | (y * 255 / 160) << 8 | 0x60);
            }
        }
        File file = new File(context.getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Answers the EasyPhotos picker a screen just opened with this photo. */
    static void answerPicker(Activity activity, File file) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(EasyPhotosActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getName(), Uri.fromFile(file), file.getPath(), "image/jpeg", 160, 160, file.length()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        idle();
    }

    /** Adds a photo with the album screen's "+" cell. */
    static void addPhoto(MyAlbumActivity album, File file) {
        RecyclerView grid = album.findViewById(R.id.rlv_img);
        RecyclerView.ViewHolder add = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1);
        add.itemView.findViewById(R.id.iv_post_img).performClick();
        answerPicker(album, file);
    }

    /** Picks a new avatar (album, then crop) and waits for its upload and review. */
    static void pickAvatar(Activity activity) throws Exception {
        File file = jpeg(activity);
        activity.findViewById(R.id.layout_choose_pic).performClick();
        answerPicker(activity, file);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        Files.copy(file.toPath(), new File(output.getPath()).toPath());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        waitFor("the avatar upload", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "正在上传".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText())
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks an ID photo for one side with the Matisse picker. */
    static void pickIdPhoto(AuthNormalActivity form, int side, File file) {
        form.findViewById(side).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(file.getPath()));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        idle();
    }

    /** A profile with every field the editors require, saved earlier through the app's model. */
    static void completeProfile() {
        UpdateUserInfoReq req = new UpdateUserInfoReq();
        req.setNickName("小美");
        req.setSignature("爱唱歌");
        req.setJob(AppDataTools.getProfessionListData().get(0));
        req.setBirthday("1998-06-01");
        req.setCity("北京市");
        UpdateUserInfoReq.ChatThemeListBean themes = new UpdateUserInfoReq.ChatThemeListBean();
        themes.setChatTheme(new ArrayList<>(Collections.singletonList(AppDataTools.getChatAbilityData().get(1))));
        req.setChatThemeList(themes);
        UpdateUserInfoReq.PhotoUrlsBean photos = new UpdateUserInfoReq.PhotoUrlsBean();
        photos.setImgUrls(new ArrayList<>(Collections.singletonList(backend().getUrl() + "/img/user_album_1.png")));
        req.setPhotoUrls(photos);
        UpdateUserInfoReq.AnchorBaseInfoDtoBean anchor = new UpdateUserInfoReq.AnchorBaseInfoDtoBean();
        anchor.setBloodType(1);
        anchor.setEmotionStatus(1);
        anchor.setHeight("165");
        anchor.setWeight("48");
        req.setAnchorBaseInfoDto(anchor);
        assertTrue(new EditUserInfoModel().updateUserInfo(req).blockingFirst().isSuccessFul());
    }

    /** The quiet hours the IM client keeps: start time (null when none) and span in minutes. */
    static String[] quietHours() {
        String[] out = new String[2];
        boolean[] done = {false};
        RongIMClient.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                out[0] = startTime;
                out[1] = String.valueOf(spanMinutes);
                done[0] = true;
            }
        });
        waitFor("the quiet hours", () -> done[0]);
        return out;
    }
}
