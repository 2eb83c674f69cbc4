/*
 * Robolectric tests that drive the account screens end to end against the harness backend, which
 * is started once for the class, then check both what the screens show and what the backend
 * recorded. Each test builds its screens from scratch, often starting at SplashActivity through
 * loginScreen, and follows started intents with next. waitFor polls until network work shows up in
 * the UI. After each test the open screens are closed and the IM client is logged out, so no
 * session or connection carries into the next test. The helpers at the end type into fields,
 * confirm SweetAlertDialogs, register a bare account, draw JPEGs and answer the album and crop
 * screens.
 */
package com.belledex.account;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.locate;
import static com.belledex.support.AppHarness.newPhone;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.basic.baselibs.utils.MD5Util;
import com.belledex.R;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.entity.UserToken;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.model.LoginModel;
import com.belledex.mvp.model.RegisterModel;
import com.belledex.support.AppHarness.ShenzhenGeocoder;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.AccountBindInfoActivity;
import com.belledex.ui.activity.AuthPhoneActivity;
import com.belledex.ui.activity.ChangePhoneActivity;
import com.belledex.ui.activity.InitInfoActivity;
import com.belledex.ui.activity.LoginActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.RegisterActivity;
import com.belledex.ui.activity.ResetPwdActivity;
import com.belledex.ui.activity.SettingsActivity;
import com.belledex.ui.activity.SplashActivity;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.rong.imkit.RongIM;
import okhttp3.OkHttpClient;

/** Log in, third-party log in, register, reset password, first profile, phone, log out, cancel. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void startBackend() {
        // Called here only to start the shared backend before any test uses the app's HTTP
        // service.
        backend();
    }

    @After
    public void leaveIm() {
        closeScreens();
        // Logout runs after every test, including tests that never connected, so the next test
        // starts with no IM user.
        RongIM.getInstance().logout();
    }

    @Test
    public void phoneLoginSyncsRemarksAndTheNextStartGoesToMain() {
        User friend = signIn("阿芳", "0");
        User me = signIn("小明", "1");
        // Saved while me is the signed-in user (signed in after friend), so the remark belongs to
        // me and points at friend.
        RetrofitUtils.getHttpService().saveRemark(friend.id, "老同学").blockingFirst();
        // Clearing the cache makes the splash lead to Login instead of Main.
        UserCacheManager.logoutClear();

        LoginActivity login = loginScreen();
        type(login, R.id.et_phone, me.phone);
        type(login, R.id.et_pwd, "pass1234");
        login.findViewById(R.id.check_box).performClick();
        // Log records may be published from OkHttp's network threads, hence the synchronized list.
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        Handler requestLines = new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Keeps only request lines, which begin with "--> " followed by the method and the
                // address.
                if (record.getMessage().startsWith("--> ")) {
                    requests.add(record.getMessage());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Requests are caught through the java.util.logging logger named after OkHttpClient. The
        // handler is removed once Main starts, so later tests don't feed it.
        Logger okHttp = Logger.getLogger(OkHttpClient.class.getName());
        okHttp.addHandler(requestLines);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        okHttp.removeHandler(requestLines);
        // the password goes in the request body, not in the address that servers and proxies log
        String loginLine = "--> POST " + backend().getUrl() + "/api/user/customer/mobile/login";
        assertTrue(requests.toString(), requests.toString().contains(loginLine));
        assertFalse(requests.toString(), requests.toString().contains("password="));

        next(login, MainActivity.class);
        assertEquals(me.id, UserCacheManager.getCurrentUserId());
        // The remark saved before logout reaches the local store after login, and the backend
        // still holds it.
        assertEquals("老同学", RemarkDaoManager.getInstance().queryRemarkById(friend.id));
        assertEquals("老同学", backend().state().remark(me.id, friend.id));
        // A second start, with the user now cached, skips the agreement and Login and opens Main.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("main screen again", () -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActivity.class);
    }

    @Test
    public void qqLoginMakesAnAccountAndOpensTheFirstProfile() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.check_box).performClick();
        login.findViewById(R.id.btn_qq_login).performClick();
        waitFor("first profile screen", () -> shadowOf(login).peekNextStartedActivity() != null);

        next(login, InitInfoActivity.class);
        // The account created by the QQ button, read straight from backend state.
        Map<String, Object> account = backend().state().account(UserCacheManager.getCurrentUserId());
        assertEquals(1, account.get("channelType"));
        assertTrue(((String) account.get("unionId")).startsWith("QQ_"));
        // Because the account has init false, the app opens the first profile screen instead of
        // Main.
        assertEquals(false, account.get("init"));
    }

    @Test
    public void registerWithTheSmsCodeOpensTheFirstProfile() {
        String phone = newPhone();
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_login_phone, phone);
        register.findViewById(R.id.tv_getCode).performClick();
        waitFor("the code is sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is taken from what the backend recorded for this phone.
        type(register, R.id.et_login_code, backend().state().lastSmsCode(phone));
        type(register, R.id.etPwd, "secret66");
        register.findViewById(R.id.btn_register).performClick();
        waitFor("registered", () -> shadowOf(register).peekNextStartedActivity() != null);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        next(register, InitInfoActivity.class);
        assertEquals(backend().state().customerIdOf(phone), UserCacheManager.getCurrentUserId());
        // Logging in through the model with the MD5 of the typed password succeeds, so the account
        // holds the password typed on the screen.
        assertTrue(new LoginModel().login(phone, MD5Util.parseStrToMd5L32("secret66"), "x").blockingFirst().isSuccessFul());
    }

    @Test
    public void resetPasswordBySmsCode() {
        User me = signIn("小红", "0");
        // Logged out, so the splash in loginScreen leads to Login.
        UserCacheManager.logoutClear();
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ResetPwdActivity reset = next(login, ResetPwdActivity.class);
        type(reset, R.id.et_login_phone, me.phone);
        reset.findViewById(R.id.tv_getCode).performClick();
        waitFor("the code is sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_login_code, backend().state().lastSmsCode(me.phone));
        type(reset, R.id.etPwd, "newpass99");
        reset.findViewById(R.id.btn_submit).performClick();
        waitFor("back to login", () -> shadowOf(reset).peekNextStartedActivity() != null);

        next(reset, LoginActivity.class);
        // The reset screen closes itself on the way back to Login.
        assertTrue(reset.isFinishing());
        LoginModel model = new LoginModel();
        assertTrue(model.login(me.phone, MD5Util.parseStrToMd5L32("newpass99"), "x").blockingFirst().isSuccessFul());
        // The old password is now refused with the backend's wrong-password message.
        assertEquals("密码错误", model.login(me.phone, me.password, "x").blockingFirst().getMessage());
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void firstProfileWithAvatarLocationAndInviteCode() throws Exception {
        User inviter = signIn("邀请人", "0");
        // A freshly registered account is cached as the current user. inviter only supplies an id
        // for the invite code.
        String id = registerOnly();
        grantStartPermissions();
        // Together with the ShenzhenGeocoder shadow, the location turns into the city that the
        // field is expected to show.
        locate(true);

        InitInfoActivity init = Robolectric.buildActivity(InitInfoActivity.class).setup().get();
        EditText city = init.findViewById(R.id.et_city);
        waitFor("the located city", () -> "深圳市".equals(city.getText().toString()));
        // Xinstall has no attribution for this install: the code row stays for typing
        assertTrue(init.findViewById(R.id.ll_share_code).isShown());
        type(init, R.id.et_share_code, inviter.id);
        type(init, R.id.et_nickname, "新人小王");
        init.findViewById(R.id.radioButton_male).performClick();
        init.findViewById(R.id.et_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May, and the field reads 1996-5-20 with no zero
        // padding.
        date.updateDate(1996, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog button posted to the main thread before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1996-5-20", ((EditText) init.findViewById(R.id.et_birthday)).getText().toString());

        // A gradient picture, since a null text asks picture for no QR code.
        pickAvatar(init, picture(init, null));
        // The upload is over when the latest dialog is the SweetAlertDialog titled "正在上传" and it
        // has been dismissed.
        waitFor("the avatar upload", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "正在上传".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText())
                && !ShadowDialog.getLatestDialog().isShowing());

        init.findViewById(R.id.btn_save).performClick();
        // Saving first asks to confirm the sex, which can't be changed afterwards; confirm clicks
        // its button.
        confirm("性别确认后不可修改");
        waitFor("main screen", () -> shadowOf(init).peekNextStartedActivity() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(init).peekNextStartedActivity();
        // The male radio button reaches Main as "1", the same value the backend stores as sex
        // below.
        assertEquals("1", main.getStringExtra("newUserSex"));
        next(init, MainActivity.class);
        assertTrue(UserCacheManager.getUserCache().isInitCustomerInfo());
        Map<String, Object> account = backend().state().account(id);
        assertEquals("新人小王", account.get("nickName"));
        assertEquals(1, account.get("sex"));
        assertEquals("1996-5-20", account.get("birthday"));
        assertEquals("深圳市", account.get("city"));
        assertEquals(inviter.id, account.get("inviterId"));
        // headUrl must name an object that the upload actually put into the backend's storage.
        assertTrue(backend().state().hasObject((String) account.get("headUrl")));
    }

    @Test
    public void bindAPhoneToAQqAccount() {
        // A QQ account made straight through the service. System.nanoTime makes the union id new
        // on each run, so no earlier account is reused.
        UserCacheInfo qq = RetrofitUtils.getHttpService().loginAndRegister("QQ_bind" + System.nanoTime(), "QQ用户", 1,
                "token", "robolectric").blockingFirst().getData();
        // Caching the account makes the screens treat it as logged in.
        UserCacheManager.saveUserCache(qq);
        String phone = newPhone();

        ActivityController<AccountBindInfoActivity> controller =
                Robolectric.buildActivity(AccountBindInfoActivity.class).setup();
        AccountBindInfoActivity bindings = controller.get();
        TextView bind = bindings.findViewById(R.id.tv_phone_bind);
        TextView mobile = bindings.findViewById(R.id.tv_mobile);
        assertEquals("去绑定", bind.getText().toString());
        bind.performClick();
        AuthPhoneActivity auth = next(bindings, AuthPhoneActivity.class);
        assertEquals("bind", auth.getIntent().getStringExtra("type"));
        bindPhone(auth, phone);
        assertEquals(qq.getCustomerId(), backend().state().customerIdOf(phone));

        // Pausing and resuming makes the screen load its bindings again and show the new phone.
        controller.pause().resume();
        waitFor("the bound phone", () -> "更换".equals(bind.getText().toString()));
        // The mask keeps the first three and the last four of the eleven digits, with **** in
        // place of the four between.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), mobile.getText().toString());
    }

    @Test
    public void changeTheBoundPhoneAfterThePassword() {
        User me = signIn("小李", "1");
        String phone = newPhone();
        AccountBindInfoActivity bindings = Robolectric.buildActivity(AccountBindInfoActivity.class).setup().get();
        TextView change = bindings.findViewById(R.id.tv_phone_bind);
        waitFor("bound phone", () -> "更换".equals(change.getText().toString()));
        String masked = ((TextView) bindings.findViewById(R.id.tv_mobile)).getText().toString();
        assertEquals(me.phone.substring(0, 3) + "****" + me.phone.substring(7), masked);

        change.performClick();
        ChangePhoneActivity changePhone = next(bindings, ChangePhoneActivity.class);
        assertEquals(masked, ((TextView) changePhone.findViewById(R.id.now_bind_phone_num)).getText().toString());
        // The current password must pass before the app moves on to the new phone.
        type(changePhone, R.id.etPwd, "pass1234");
        changePhone.findViewById(R.id.btn_next).performClick();
        waitFor("phone screen", () -> shadowOf(changePhone).peekNextStartedActivity() != null);
        assertTrue(changePhone.isFinishing());
        AuthPhoneActivity auth = next(changePhone, AuthPhoneActivity.class);
        bindPhone(auth, phone);

        assertEquals(me.id, backend().state().customerIdOf(phone));
        // Once the new phone is bound, the old phone no longer maps to any customer.
        assertNull(backend().state().customerIdOf(me.phone));
    }

    @Test
    public void logOutClearsTheUserAndIm() {
        User me = signIn("小周", "1");
        // Main is opened so the app connects to IM. The wait below ends once the IM user is me.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("IM connected", () -> me.id.equals(RongIM.getInstance().getCurrentUserId()));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.tv_logout).performClick();
        SweetAlertDialog dialog = confirm("温馨提示");
        // Logout asks first in a "温馨提示" dialog, which confirm has already clicked.
        assertEquals("确定退出么？", dialog.getContentText());

        next(settings, LoginActivity.class);
        assertNull(UserCacheManager.getUserCache());
        assertNull(RongIM.getInstance().getCurrentUserId());
        // Logging out finishes every open screen, not only Settings.
        assertTrue(main.isFinishing() && settings.isFinishing());
    }

    @Test
    public void accountCancellationShowsTheContactDialog() {
        User me = signIn("小陈", "0");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_zhuxiao).performClick();
        // Runs the main looper, so the dialog the click posts is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("联系客服处理", dialog.getTitleText());
        // Nobody clicks the dialog; the test waits until the screen closes it. Afterwards the
        // account still exists and the user stays logged in.
        waitFor("the dialog closes", () -> !dialog.isShowing());
        assertEquals(me.id, backend().state().customerIdOf(me.phone));
        assertTrue(UserCacheManager.isLogin());
    }

    // ------------------------------------------------------------------ helpers

    /** The first start: agreement, permissions, then Login (nobody logged in). */
    static LoginActivity loginScreen() {
        grantStartPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("agreement dialog", () -> ShadowDialog.getLatestDialog() != null);
        // Agreeing in the dialog lets the splash go on, and with nobody cached it starts Login.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        waitFor("login screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, LoginActivity.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks "确定" of the showing SweetAlertDialog with this title. */
    static SweetAlertDialog confirm(String title) {
        // The first idle lets a dialog posted by the caller's click appear, and the second runs
        // what the confirm button triggers.
        shadowOf(Looper.getMainLooper()).idle();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Fails at once if a different dialog is on top.
        assertEquals(title, dialog.getTitleText());
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** A registered user without a first profile, cached as RegisterActivity leaves it. */
    static String registerOnly() {
        String phone = newPhone();
        RegisterModel register = new RegisterModel();
        // The code must be sent first, so the backend has one recorded for this phone.
        register.sendMsmCode(phone, "reg").blockingFirst();
        UserToken token = register.register(phone, backend().state().lastSmsCode(phone),
                MD5Util.parseStrToMd5L32("pass1234"), "x").blockingFirst().getData();
        UserCacheInfo cache = new UserCacheInfo();
        cache.setCustomerId(token.getCustomerId());
        cache.setToken(token.getToken());
        cache.setInitCustomerInfo(true);
        // Stored the same way as a logged-in user, so screens built afterwards see this customer
        // and token.
        UserCacheManager.saveUserCache(cache);
        return cache.getCustomerId();
    }

    /** A small JPEG in the app's cache folder: a plain gradient, or a QR code of qrText. */
    static File picture(Activity activity, String qrText) throws Exception {
        // 200 by 200 pixels, the same size the Photo in pickAvatar declares.
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // With a text, ZXing encodes it as a QR matrix sized to 200 by 200.
        BitMatrix qr = qrText == null ? null : new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 200, 200);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // QR pixels are black where the matrix is set and white elsewhere. The gradient
                // puts x in red and y in green, with blue fixed at 0x80, so x=100, y=0 gives
                // 100*255/200 = 127, the colour 0x7F0080.
                image.setRGB(x, y, qr != null ? (qr.get(x, y) ? 0 : 0xFFFFFF) : (x * 255 / 200) << 16 | (y * 255 / 200) << 8 | 0x80);
            }
        }
        // nanoTime in the name keeps the pictures from repeated calls apart.
        File file = new File(activity.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Picks the file in the album, then crops it, as the EasyPhotos and uCrop screens answer. */
    static void pickAvatar(Activity activity, File file) throws Exception {
        activity.findViewById(R.id.layout_choose_pic).performClick();
        // getNextStartedActivity consumes the intent, so the later call sees the crop screen.
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(EasyPhotosActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getName(), Uri.fromFile(file), file.getPath(), "image/jpeg", 200, 200, file.length()));
        // Answers as the album would, with the one picked photo under EasyPhotos.RESULT_PHOTOS.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        // Lets the app handle the result and start cropping.
        shadowOf(Looper.getMainLooper()).idle();

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // Writes the picture where the crop screen would put its output, since the answer below
        // carries only the Uri.
        Files.copy(file.toPath(), new File(output.getPath()).toPath());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
    }

    /** Types the phone, asks for the code, types the code the backend sent and submits. */
    static void bindPhone(AuthPhoneActivity auth, String phone) {
        type(auth, R.id.et_login_phone, phone);
        auth.findViewById(R.id.tv_getCode).performClick();
        waitFor("the code is sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(auth, R.id.et_login_code, backend().state().lastSmsCode(phone));
        auth.findViewById(R.id.btn_submit).performClick();
        // The auth screen finishes itself once the binding succeeds.
        waitFor("bound", auth::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }
}
