package com.belledex.account;

import static com.belledex.account.AccountJobsTest.confirm;
import static com.belledex.account.AccountJobsTest.loginScreen;
import static com.belledex.account.AccountJobsTest.pickAvatar;
import static com.belledex.account.AccountJobsTest.picture;
import static com.belledex.account.AccountJobsTest.registerOnly;
import static com.belledex.account.AccountJobsTest.type;
import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belledex.R;
import com.belledex.support.AppHarness.User;
import com.belledex.ui.activity.ChangePhoneActivity;
import com.belledex.ui.activity.InitInfoActivity;
import com.belledex.ui.activity.LoginActivity;
import com.belledex.ui.activity.RegisterActivity;
import com.belledex.ui.activity.ResetPwdActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The input checks and error paths of the account jobs, one harmless mistake each. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {

    /**
     * Started once before any test, so the screens' requests have somewhere to go.
     */
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @After
    public void leaveScreens() {
        // Closing screens after each test keeps one test's activities out of the next.
        closeScreens();
    }

    @Test
    public void loginChecks() {
        LoginActivity login = loginScreen();
        // The signed-in user supplies a real phone number, so the only mistake left for the
        // backend to refuse is the password.
        User me = signIn("小吴", "1");
        TextInputLayout phone = login.findViewById(R.id.layout_phone);
        TextInputLayout pwd = login.findViewById(R.id.layout_pwd);

        // The checks come in the screen's order: empty phone first, then empty password, then the
        // unticked agreement.
        click(login, R.id.btn_login);
        assertEquals("手机号码不能为空", String.valueOf(phone.getError()));
        type(login, R.id.et_phone, me.phone);
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", String.valueOf(pwd.getError()));
        type(login, R.id.et_pwd, "wrong123");
        click(login, R.id.btn_login);
        assertEquals("请同意并阅读下方隐私协议", ShadowToast.getTextOfLatestToast());
        // The QQ button is held back by the same agreement box, with its own toast.
        click(login, R.id.btn_qq_login);
        assertEquals("请阅读隐私协议", ShadowToast.getTextOfLatestToast());
        click(login, R.id.check_box);
        click(login, R.id.btn_login);
        // Only after the box is ticked does the request reach the backend, whose answer arrives
        // asynchronously.
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A first back press only shows a warning; the assert below confirms no other screen was
        // started.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void registerAndResetChecks() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        codeAndPasswordChecks(register, R.id.btn_register);
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        codeAndPasswordChecks(reset, R.id.btn_submit);

        // After codeAndPasswordChecks every field is filled. Submitting now reaches the backend,
        // which refuses 13912345678 as an unregistered number.
        type(reset, R.id.et_login_code, "000000");
        click(reset, R.id.btn_submit);
        waitFor("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void firstProfileChecks() throws Exception {
        // Creates an account with no profile yet, which is what InitInfoActivity starts from.
        registerOnly();
        // no location permission: the city stays empty until picked
        InitInfoActivity init = Robolectric.buildActivity(InitInfoActivity.class).setup().get();
        save(init);
        assertEquals("请先填写昵称", ShadowToast.getTextOfLatestToast());
        type(init, R.id.et_nickname, "小赵");
        save(init);
        assertEquals("请先选择出生日期", ShadowToast.getTextOfLatestToast());
        // Accepting the date picker without changes is enough to fill the birthday.
        click(init, R.id.et_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        save(init);
        assertEquals("请选择您的所在地", ShadowToast.getTextOfLatestToast());
        click(init, R.id.et_city);
        // Confirming the city dialog with its preset choice fills the city field, as the next
        // assert checks.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(((TextView) init.findViewById(R.id.et_city)).getText().length() > 0);
        save(init);
        assertEquals("请先上传头像", ShadowToast.getTextOfLatestToast());
        // The avatar picture is built from a URL, and the test expects the upload to be refused
        // with the QR-code message.
        pickAvatar(init, picture(init, "https://example.com/join"));
        waitFor("the QR refusal", () -> "发布的图片中不能含有二维码\n请重新上传！".equals(ShadowToast.getTextOfLatestToast()));

        // Leaving asks for confirmation. Once confirmed, the screen closes and the backend account
        // stays marked as not initialised.
        init.onBackPressed();
        confirm("确认要放弃注册么?");
        waitFor("the screen closes", init::isFinishing);
        assertEquals(false, backend().state().account(
                com.belledex.data.local.cache.UserCacheManager.getCurrentUserId()).get("init"));
    }

    @Test
    public void changePhoneChecks() {
        signIn("小郑", "0");
        // The masked number is passed in the mobile extra the screen reads.
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class,
                new Intent().putExtra("mobile", "139****0000")).setup().get();
        click(change, R.id.btn_next);
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.etPwd, "wrong123");
        click(change, R.id.btn_next);
        waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(change).peekNextStartedActivity());
    }

    /** Phone, SMS code and password empty in turn (RegisterActivity and ResetPwdActivity share them). */
    private static void codeAndPasswordChecks(Activity screen, int submit) {
        // Each step fills one more field and leaves the next one missing, and the get-code button
        // is refused by the same phone check. The method ends with all three fields filled and
        // nothing submitted.
        click(screen, submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.tv_getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_login_phone, "13912345678");
        click(screen, submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_login_code, "1234");
        click(screen, submit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etPwd, "secret66");
    }

    private static void save(InitInfoActivity init) {
        // The test expects the gender warning to be confirmed on every save before the
        // missing-field toast shows.
        click(init, R.id.btn_save);
        confirm("性别确认后不可修改");
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the posted work, so errors and toasts are visible when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(View root, String text) {
        // Depth-first search from root. Every TextView whose text equals the label is clicked, and
        // the search carries on through later siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
