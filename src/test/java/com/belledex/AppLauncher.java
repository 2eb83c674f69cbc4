package com.belledex;

import static com.belledex.support.AppHarness.backend;
import static com.belledex.support.AppHarness.grantStartPermissions;
import static com.belledex.support.AppHarness.next;
import static com.belledex.support.AppHarness.screen;
import static com.belledex.support.AppHarness.waitFor;
import static org.robolectric.Shadows.shadowOf;

import com.belledex.ui.activity.LoginActivity;
import com.belledex.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): starts the backend stand-in on 127.0.0.1, points the app's settings
 * at it, lets Robolectric create the Application and the launcher activity from the manifest, and
 * prints what the screen shows — the agreement dialog, then (agreed, permissions granted) Login.
 * Not a test: run it with {@code mvn test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        System.out.println("backend stand-in: " + backend().getUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agreement dialog is the first thing the splash screen shows.
        waitFor("the first screen", () -> ShadowDialog.getLatestDialog() != null);
        System.out.println(screen(splash));
        // Permissions are granted before agreeing, so the splash goes straight on to Login without
        // a permission prompt.
        grantStartPermissions();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // The next activity is started asynchronously after agreeing, so the check polls.
        waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        System.out.println(screen(next(splash, LoginActivity.class)));
    }
}
