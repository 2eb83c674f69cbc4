/*
 * Checks that the profile, certification, minor-mode, location and feedback screens refuse bad or
 * missing input and keep closed gates closed. Each check makes one harmless mistake and asserts
 * the toast or dialog the app shows. Where the backend keeps state, the test also reads it to
 * prove nothing was stored or submitted. All tests share one harness backend, started once for the
 * class. Screens and the IM session are torn down after each test. Most tests sign in their own
 * user, and screens are driven through shared helpers from the jobs test and the harness.
 */
package com.belledex.profile;

import static com.belledex.profile.ProfileJobsTest.addPhoto;
import static com.belledex.profile.ProfileJobsTest.choose;
import static com.belledex.profile.ProfileJobsTest.completeProfile;
import static com.belledex.profile.ProfileJobsTest.idle;
import static com.belledex.profile.ProfileJobsTest.mine;
import static com.belledex.profile.ProfileJobsTest.minorDialog;
import static com.belledex.profile.ProfileJobsTest.open;
import static com.belledex.profile.ProfileJobsTest.openMain;
import static com.belledex.profile.ProfileJobsTest.pickIdPhoto;
import static com.belledex.profile.ProfileJobsTest.reply;
import static com.belledex.profile.ProfileJobsTest.settings;
import static com.belledex.profile.ProfileJobsTest.state;
import static com.belledex.profile.ProfileJobsTest.sweet;
import static com.belledex.profile.ProfileJobsTest.tapTags;
import static com.belledex.profile.ProfileJobsTest.text;
import static com.belledex.profile.ProfileJobsTest.type;
import static com.belledex.profile.ProfileJobsTest.typeCode;
import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belledex.R;
import com.belledex.app.AppKey;
import com.belledex.data.entity.req.NormalCertifyReq;
import com.belledex.data.entity.req.UpdateTalkerInfoReq;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.model.EditTalkerInfoModel;
import com.belledex.mvp.model.NormalAuthModel;
import com.belledex.support.AppHarness.User;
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
import com.belledex.ui.activity.MyAlbumActivity;
import com.belledex.ui.activity.RealAuthActivity;
import com.belledex.ui.activity.SettingsActivity;
import com.belledex.ui.activity.SettingsMinorConfirmPwdActivity;
import com.belledex.ui.activity.SettingsMinorPwdActivity;
import com.belledex.utils.SPUtils;
import com.belledex.widget.dialog.MinorProtectDialog;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.rong.imkit.RongIM;

/** The input checks and gates the profile jobs rest on, each met with one harmless mistake. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {

    /**
     * Runs once for the whole class, so every test talks to the same backend and its stored
     * profiles, feedback and passwords persist between tests.
     */
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    /**
     * Runs after every test, passing or failing, so the next test does not find activities left
     * open or an IM session still logged in.
     */
    @After
    public void leaveIm() {
        closeScreens();
        RongIM.getInstance().logout();
    }

    @Test
    public void profileFieldChecks() {
        User me = signIn("小林", "1");
        MainActivity main = openMain().get();
        mine(main).findViewById(R.id.tv_edit).performClick();
        EditCustomerInfoActivity edit = next(main, EditCustomerInfoActivity.class);
        // The nickname is filled in only after the profile loads from the backend; waiting for it
        // keeps the edits below from racing that load.
        waitFor("my profile", () -> "小林".equals(text(edit, R.id.tv_nickname)));

        EditNicknameActivity nick = open(edit, R.id.ll_nickname, EditNicknameActivity.class);
        // Two spaces count as empty, so the nickname is judged after trimming.
        type(nick, R.id.et_nickname, "  ");
        nick.getSubTitle().performClick();
        idle();
        // A blank nickname is reported in a dialog rather than a toast, and the screen stays open
        // because nothing was saved.
        assertEquals("昵称不能为空", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertFalse(nick.isFinishing());

        EditSignatureActivity sign = open(edit, R.id.ll_signature, EditSignatureActivity.class);
        sign.getSubTitle().performClick();
        assertEquals("个性签名不能为空！", ShadowToast.getTextOfLatestToast());
        // Typing 29 characters passes silently; typing 35 then triggers the limit warning and is
        // cut to 30, which the counter shows as 30/30.
        type(sign, R.id.et_public_content, repeat("签", 29));
        type(sign, R.id.et_public_content, repeat("签", 35));
        assertEquals("亲,个性签名不能超过30个字符！", ShadowToast.getTextOfLatestToast());
        assertEquals("30/30", text(sign, R.id.et_font_count));

        EditLabelChatAbilityActivity labels = open(edit, R.id.ll_chat_ability, EditLabelChatAbilityActivity.class);
        // Saving with no tag chosen is refused and keeps the screen open.
        labels.getSubTitle().performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertFalse(labels.isFinishing());

        // a new user has no signature, job, height, weight or chat ability yet: the save stops at the first gap
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("个性签名不能为空", ShadowToast.getTextOfLatestToast());
        // Returns the 30-character signature to the edit screen, so the next save moves past the
        // signature and stops at the job.
        reply(edit, sign);
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择职业", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.ll_profession).performClick();
        // Picks the first entry of the picker that the tap opened; the height and weight steps
        // below do the same.
        choose(0);
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择你的身高", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.ll_height).performClick();
        choose(0);
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择你的体重", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.ll_weight).performClick();
        choose(0);
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择聊天能力", ShadowToast.getTextOfLatestToast());
        // Selects the first chat-ability tag and hands the choice back, filling the last text
        // field the save checks.
        tapTags(labels, 0);
        reply(edit, labels);
        edit.findViewById(R.id.btn_save).performClick();
        // With every field filled, the save still stops at the empty album, and the profile was
        // never sent for review.
        assertEquals("请上传相册", ShadowToast.getTextOfLatestToast());
        assertEquals(false, state().profile(me.id).get("infoReview"));
    }

    @Test
    public void anAlbumPhotoWithAQrCodeIsRefused() throws Exception {
        User me = signIn("小美", "0");
        // The profile is completed and approved first, so tapping edit opens the editor instead of
        // the under-review dialog.
        completeProfile();
        state().approveProfile(me.id);
        MainActivity main = openMain().get();
        mine(main).findViewById(R.id.tv_edit).performClick();
        EditCustomerInfoActivity edit = next(main, EditCustomerInfoActivity.class);
        // Waits until one photo is listed out of a limit of eight, so the added photo becomes
        // number 2.
        waitFor("my profile", () -> "1/8".equals(text(edit, R.id.tv_album_count)));
        MyAlbumActivity album = open(edit, R.id.iv_add_photo, MyAlbumActivity.class);
        // Adds a generated picture holding a QR code to the album and returns the album to the
        // edit screen.
        addPhoto(album, qrPicture(album));
        reply(edit, album);

        edit.findViewById(R.id.btn_save).performClick();
        // The refusal names photo 2, the one just added, so the check points at the right picture.
        waitFor("the refusal", () -> "发布的图片中2不能含有二维码\n请重新上传！".equals(ShadowToast.getTextOfLatestToast()));
        // The stored album still holds only the first photo, and the profile was not sent for
        // review.
        assertEquals(1, ((List<?>) state().profile(me.id).get("album")).size());
        assertEquals(false, state().profile(me.id).get("infoReview"));
    }

    @Test
    public void editingAndCertificationGates() {
        User her = signIn("小雪", "0");
        // Completed but not approved, the profile sits in review, so editing is blocked.
        completeProfile();
        MainActivity main = openMain().get();
        View mine = mine(main);
        // her profile edit is under review
        mine.findViewById(R.id.tv_edit).performClick();
        assertEquals("资料正在审核中", sweet("资料正在审核中").getTitleText());
        // The dialog is the only reaction, and no edit screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        state().approveProfile(her.id);
        // Submits a certification photo straight through the model, skipping the capture screen,
        // to put self-certification into review.
        UpdateTalkerInfoReq selfie = new UpdateTalkerInfoReq();
        selfie.setNickName("小雪");
        selfie.setCertificationUrl(backend().getUrl() + "/img/cert.png");
        assertTrue(new EditTalkerInfoModel().updateTalkerInfo(selfie).blockingFirst().isSuccessFul());
        // A fresh main screen is opened so the mine page reloads the certification status.
        mine = mine(openMain().get());
        mine.findViewById(R.id.tv_self_cert).performClick();
        assertEquals("正在审核中", sweet("正在审核中").getTitleText());

        // After the update, the profile is approved again and the talker review is passed, so both
        // gates are open.
        state().approveProfile(her.id);
        state().reviewAnchor(her.id, true);
        MainActivity again = openMain().get();
        mine = mine(again);
        mine.findViewById(R.id.tv_self_cert).performClick();
        assertEquals("你已认证聊主", sweet("你已认证聊主").getTitleText());
        mine.findViewById(R.id.tv_edit).performClick();
        // A certified talker's edit button opens the talker editor, not the customer editor used
        // above.
        next(again, EditTalkerInfoActivity.class);
        // Logs out before signing in as a second user in the same test.
        RongIM.getInstance().logout();

        signIn("小刚", "1");
        // For this user the self-certification entry is hidden entirely.
        assertEquals(View.GONE, mine(openMain().get()).findViewById(R.id.tv_self_cert).getVisibility());
    }

    @Test
    public void talkerTagChecks() {
        // The tag screens are built directly from an intent carrying an empty custom-tag list,
        // without going through a profile.
        EditLabelCharacterActivity character = Robolectric.buildActivity(EditLabelCharacterActivity.class,
                new Intent().putStringArrayListExtra("custom_character", new ArrayList<String>())).setup().get();
        character.getSubTitle().performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        // Six tags are tapped, but only five stay selected, as the count below shows.
        tapTags(character, 0, 1, 2, 3, 4, 5);
        int selected = 0;
        ViewGroup flow = character.findViewById(R.id.flow_layout_ability);
        // Counts selected chips in the flow layout; each selected child adds 1.
        for (int i = 0; i < flow.getChildCount(); i++) {
            selected += flow.getChildAt(i).isSelected() ? 1 : 0;
        }
        assertEquals(5, selected);

        EditLabelPlaceActivity place = Robolectric.buildActivity(EditLabelPlaceActivity.class,
                new Intent().putStringArrayListExtra("custom_place", new ArrayList<String>())).setup().get();
        place.getSubTitle().performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertFalse(place.isFinishing());
    }

    @Test
    public void realNameChecksAndStatuses() throws Exception {
        User me = signIn("小周", "1");
        AuthNormalActivity form = Robolectric.buildActivity(AuthNormalActivity.class).setup().get();
        // Each tap stops at the first missing item, in this order: name, ID number, front photo,
        // back photo.
        form.findViewById(R.id.btn_complete).performClick();
        assertEquals("请填写身份证上的姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_alipay_name, "周小明");
        form.findViewById(R.id.btn_complete).performClick();
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_alipay_account, "11010519900307123X");
        form.findViewById(R.id.btn_complete).performClick();
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
        pickIdPhoto(form, R.id.layout_positive, ProfileJobsTest.jpeg(form));
        form.findViewById(R.id.btn_complete).performClick();
        assertEquals("请上传身份证反面", ShadowToast.getTextOfLatestToast());
        // None of the refused tries reached the backend, so the real-name status is still "0".
        assertEquals("0", state().profile(me.id).get("realStatus"));

        // Submits a complete request through the model, so the status screen below has a pending
        // review to show.
        NormalCertifyReq earlier = new NormalCertifyReq();
        earlier.setRealName("周小明");
        earlier.setIdCard("11010519900307123X");
        earlier.setIdCardPositiveUrl(backend().getUrl() + "/img/front.png");
        earlier.setIdCardNegativeUrl(backend().getUrl() + "/img/back.png");
        assertTrue(new NormalAuthModel().normalCertify(earlier).blockingFirst().isSuccessFul());
        RealAuthActivity inReview = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        waitFor("in review", () -> "审核中".equals(text(inReview, R.id.tv_tips)));
        // While in review, tapping the entry starts nothing.
        inReview.findViewById(R.id.layout_have).performClick();
        assertNull(shadowOf(inReview).getNextStartedActivity());

        // Once the review is refused, the same entry opens the form again so the user can
        // resubmit.
        state().reviewRealName(me.id, false);
        RealAuthActivity failed = Robolectric.buildActivity(RealAuthActivity.class).setup().get();
        waitFor("refused", () -> "认证失败，请重新提交".equals(text(failed, R.id.tv_tips)));
        open(failed, R.id.layout_have, AuthNormalActivity.class);
    }

    @Test
    public void minorModeChecks() {
        User me = signIn("小钱", "1");
        // mode off: the reminder; "我知道了" puts it off for a day
        grantStartPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MinorProtectDialog reminder = minorDialog();
        assertTrue(texts(reminder.getWindow().getDecorView()).contains(
                "为保护未成年的健康成长，伊言特别推出未成年模式，该模式下可以禁止所有功能，如需使用，请设置保护密码"));
        // Tapping set opens the password screen, which is captured before the dialog is dismissed.
        reminder.findViewById(R.id.tv_set_teen).performClick();
        SettingsMinorPwdActivity set = next(main, SettingsMinorPwdActivity.class);
        reminder.findViewById(R.id.tv_i_know).performClick();
        assertFalse(reminder.isShowing());
        // The reminder time is stored as a string of milliseconds. It must equal now plus 24 ×
        // 3600 × 1000 = 86,400,000, within a 60,000 ms margin for the test's own run time.
        long next = Long.parseLong((String) SPUtils.get(RuntimeEnvironment.getApplication(), AppKey.PROTECT_TIMESTAMP, "0"));
        assertEquals(System.currentTimeMillis() + 24 * 3600 * 1000L, next, 60000);

        // With no digits entered, the four-digit code is refused.
        set.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入完整的4位数密码", ShadowToast.getTextOfLatestToast());
        typeCode(set, "2580");
        SettingsMinorConfirmPwdActivity confirm = open(set, R.id.tv_next, SettingsMinorConfirmPwdActivity.class);
        // The confirm code 2581 differs from 2580, so it is refused and no password is stored on
        // the backend.
        typeCode(confirm, "2581");
        confirm.findViewById(R.id.tv_next).performClick();
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(state().profile(me.id).get("minorPwd"));

        // Turns minor mode on directly through the HTTP service with code 2580, so the close
        // screen has a real password to check.
        RetrofitUtils.getHttpService().onMinor("2580").blockingFirst();
        SettingsMinorPwdActivity close = Robolectric.buildActivity(SettingsMinorPwdActivity.class,
                new Intent().putExtra("type", "close")).setup().get();
        // A wrong code is refused, and the stored password stays 2580.
        typeCode(close, "0000");
        close.findViewById(R.id.tv_next).performClick();
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2580", state().profile(me.id).get("minorPwd"));

        CloseMinorPwdActivity forgot = Robolectric.buildActivity(CloseMinorPwdActivity.class).setup().get();
        // Asking for a code with no phone number is refused on the spot.
        forgot.findViewById(R.id.tv_getCode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.et_login_phone, me.phone);
        // With a phone number but no code, submit is refused and the screen stays open.
        forgot.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void noLocationFix() throws Exception {
        signIn("小郑", "1");
        grantStartPermissions();
        // With locate(false) set, refreshing the location ends in the GPS message instead of a new
        // position.
        locate(false);
        SettingsActivity settings = settings();
        settings.findViewById(R.id.rl_refresh_location).performClick();
        waitFor("the answer", () -> "无法获取位置,请检查GPS是否开启".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackChecks() {
        signIn("小蒋", "1");
        // The feedback count is taken first, so the end can prove that no refused try was stored.
        int before = state().feedbacks().size();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Blank input is refused, so the content is judged after trimming.
        type(feedback, R.id.et_public_content, "   ");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The limit is 300: typing 299 passes, while typing 320 warns and is cut back to 300/300.
        type(feedback, R.id.et_public_content, repeat("慢", 299));
        type(feedback, R.id.et_public_content, repeat("慢", 320));
        assertEquals("字数已超出限制！", ShadowToast.getTextOfLatestToast());
        assertEquals("300/300", text(feedback, R.id.et_font_count));
        assertEquals(before, state().feedbacks().size());
    }

    /**
     * Joins n copies of s; when n is 0 the result is an empty string.
     */
    private static String repeat(String s, int n) {
        return String.join("", Collections.nCopies(n, s));
    }

    /** A JPEG holding a QR code. */
    private static File qrPicture(Activity activity) throws Exception {
        BitMatrix qr = new QRCodeWriter().encode("http://example.invalid/add-me", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, qr.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = new File(activity.getCacheDir(), "qr_" + System.nanoTime() + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
