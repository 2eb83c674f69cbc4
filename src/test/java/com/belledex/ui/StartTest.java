package com.belledex.ui;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.closeScreens;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.signIn;
import static com.belledex.support.AppHarness.started;
import static com.belledex.support.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;

import com.belledex.R;
import com.belledex.app.AppConfig;
import com.belledex.ui.activity.LoginActivity;
import com.belledex.ui.activity.MainActivity;
import com.belledex.ui.activity.SplashActivity;
import com.belledex.support.AppHarness;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The first start — agreement, permissions, server config, then Login (nobody logged in). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @After
    public void leaveScreens() {
        closeScreens();
    }

    @Test
    public void agreeingFetchesTheServerConfigAndOpensLogin() {
        // Granted before start, unlike the denial test, so the splash has nothing to wait for
        // after agreement.
        grantStartPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("agreement dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_agree).performClick();

        // peekNextStartedActivity leaves the intent queued, so next() can still take it.
        waitFor("login screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(AppHarness.backend().getUrl() + "/", AppConfig.BASE_URL);
        assertTrue(splash.isFinishing());
        next(splash, LoginActivity.class);
    }

    @Test
    public void permissionsDeniedForGoodStillLeadToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("agreement dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Reads which permissions the splash asked for after agreement, so the denial answers
        // exactly that list.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Calls the callback directly with every permission denied, as the system would after the
        // user refuses.
        splash.onRequestPermissionsResult(0, asked, denied);

        // started() passes over any other screen the splash opened before Login.
        waitFor("login screen", () -> started(LoginActivity.class));
        next(splash, LoginActivity.class);
    }

    @Test
    public void aLoggedInUserGoesStraightToMain() {
        signIn("小林", "1");
        // Marks the first start as done, so the splash takes the returning-user path.
        AppConfig.saveFirstEnterApp();
        grantStartPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        // The main screen counts as ready once its fragment manager holds a fragment.
        waitFor("the home tab", () -> main.getSupportFragmentManager().getFragments().size() > 0);
    }

    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("agreement dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        // Tapping disagree must finish the splash, which closes the app.
        waitFor("splash to close", splash::isFinishing);
    }
}
