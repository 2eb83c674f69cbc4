package com.belledex.support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.utils.MD5Util;
import com.belledex.amap.LocationTask;
import com.belledex.app.AppConfig;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.entity.UserToken;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.model.InitConfigInfoModel;
import com.belledex.mvp.model.LoginModel;
import com.belledex.mvp.model.RegisterModel;
import com.belledex.stub.server.BackendServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a phone would, against the backend stand-in on 127.0.0.1: one backend per test
 * JVM, its addresses given to the app and the stand-ins as settings (system properties) before the
 * Application starts.
 */
public final class AppHarness {

    /**
     * One server per sandbox: each Robolectric sandbox loads its own copy of this class and its
     * static field.
     */
    private static BackendServer server;

    private AppHarness() {
    }

    /** Starts the backend stand-in once (per sandbox) and points the app's settings at it. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; getUrl carries whichever was chosen.
                server = BackendServer.start(0);
            } catch (IOException e) {
                // The IOException is rethrown unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        // Set on every call: a test class with another Robolectric configuration runs in another
        // sandbox with its own backend, and the settings (system properties) are JVM-wide. The
        // app's settings are read when AppConfig loads, which may have happened before.
        System.setProperty("belledex.config.url", server.getUrl() + "/config");
        System.setProperty("belledex.base.url", server.getUrl() + "/");
        System.setProperty("stub.server", server.getUrl());
        AppConfig.CONFIG_URL = server.getUrl() + "/config";
        AppConfig.BASE_URL = server.getUrl() + "/";
        // The web addresses are rebuilt after BASE_URL changes so that they follow the new server.
        AppConfig.updateWebUrls();
        return server;
    }

    /** A registered user of the backend stand-in. */
    public static final class User {
        public final String phone;
        public final String password;
        public final String id;
        public final String token;

        User(String phone, String password, String id, String token) {
            this.phone = phone;
            this.password = password;
            this.id = id;
            this.token = token;
        }
    }

    private static int nextPhone = 0;

    /** A fresh phone number for a new user. */
    public static synchronized String newPhone() {
        // The number is "139" plus eight digits from microseconds and a counter, modulo 10^8, e.g.
        // nanoTime 5,000,000,123,000 with counter 0 gives "13900000123". The counter keeps two
        // calls in the same microsecond apart.
        return String.format("139%08d", (System.nanoTime() / 1000 + nextPhone++) % 100000000L);
    }

    /**
     * Registers a user with a first profile through the app's own models (SMS code read from the
     * backend stand-in) and logs in, leaving the app logged in as that user, as LoginActivity does.
     * sex: "0" female, "1" male.
     */
    public static User signIn(String nickName, String sex) {
        String phone = newPhone();
        register(phone, nickName, Integer.parseInt(sex), "1995-01-01", "");
        // The same hashed password that register sent, so the login matches.
        return logIn(phone, MD5Util.parseStrToMd5L32("pass1234"));
    }

    /**
     * Registers a user who gives an invite code at sign-up, as InitInfoActivity sends it, leaving the
     * app's cache with the new user (not logged in); the new id.
     */
    public static String registerInvited(String nickName, String shareCode) {
        return register(newPhone(), nickName, 0, "1998-05-05", shareCode);
    }

    private static String register(String phone, String nickName, int sex, String birthday, String shareCode) {
        RegisterModel register = new RegisterModel();
        register.sendMsmCode(phone, "reg").blockingFirst();
        // The SMS code is read back from the server's state, so sendMsmCode must have run first.
        BaseHttpResult<UserToken> reg = register.register(phone, backend().state().lastSmsCode(phone),
                MD5Util.parseStrToMd5L32("pass1234"), "robolectric").blockingFirst();
        if (!reg.isSuccessFul()) {
            throw new AssertionError("register: " + reg.getMessage());
        }
        // The new id and token are cached before initUserInfo is sent; registerInvited leaves the
        // app in this state.
        UserCacheInfo cache = new UserCacheInfo();
        cache.setCustomerId(reg.getData().getCustomerId());
        cache.setToken(reg.getData().getToken());
        UserCacheManager.saveUserCache(cache);
        // The customer id must be numeric; any other id throws NumberFormatException here.
        BaseHttpResult<Object> init = new InitConfigInfoModel().initUserInfo(birthday, "北京市",
                Integer.parseInt(reg.getData().getCustomerId()), backend().getUrl() + "/belledex/avatar.jpg", "",
                nickName, sex, shareCode).blockingFirst();
        if (!init.isSuccessFul()) {
            throw new AssertionError("init: " + init.getMessage());
        }
        return reg.getData().getCustomerId();
    }

    /** Logs in with the phone and the MD5 password, saving the user as LoginActivity does. */
    public static User logIn(String phone, String password) {
        // The password is sent as given, so callers pass the already-hashed string.
        BaseHttpResult<UserCacheInfo> login = new LoginModel().login(phone, password, "robolectric").blockingFirst();
        if (!login.isSuccessFul()) {
            throw new AssertionError("login: " + login.getMessage());
        }
        UserCacheManager.saveUserCache(login.getData());
        return new User(phone, password, login.getData().getCustomerId(), login.getData().getToken());
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // a little clock time too, so animations and delayed posts move on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The short sleep gives network threads real time to deliver their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Grants what the app asks for at start (the user taps "allow"). */
    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
    }

    /** True when the app started an activity of this type (other started screens are passed over). */
    public static boolean started(Class<? extends Activity> type) {
        // Intents that do not match are taken off the queue and lost; a matching one is only
        // peeked and stays for next(). A false result leaves the queue empty.
        while (true) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (intent == null) {
                return false;
            }
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** The activity the app started last, created and resumed as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The activity's own queue is tried first, then the application's, for starts made through
        // the application context.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null || intent.getComponent() == null
                || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // setup() runs create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        return controller.get();
    }

    /**
     * Destroys every screen the test opened, through the controller that Robolectric made for it:
     * finish() alone runs no onDestroy here, so a screen's polling and listeners would run on into
     * later tests. For each test's @After.
     */
    public static void closeScreens() {
        for (Stage stage : Stage.values()) {
            // Every activity not yet destroyed is closed through the controller Robolectric stored
            // on its shadow.
            if (stage != Stage.DESTROYED) {
                for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                    ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
                    controller.close();
                }
            }
        }
    }

    /** The device has (or has not) a recent network fix; LocationTask starts afresh. */
    public static void locate(boolean fix) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        if (fix) {
            Location location = new Location(LocationManager.NETWORK_PROVIDER);
            location.setLatitude(22.54);
            location.setLongitude(114.06);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        } else {
            // With both providers off, there is no fix of any kind.
            shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        }
        // the singleton of an earlier test holds that test's application (a new process would not)
        ReflectionHelpers.setStaticField(LocationTask.class, "sInstance", null);
    }

    /** The device's geocoder: every place is in Shenzhen (Robolectric's own knows no places). */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // This reports a geocoder as present, so the app takes the geocoding path.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored: there is always exactly one address.
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }

    /** The first view of the type in a view tree, or null. */
    public static <V extends View> V find(View root, Class<V> type) {
        // The search is depth first, and the root itself is checked before its children.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows a list's adapter holds. */
    public static List<?> data(RecyclerView list) {
        // Throws ClassCastException when the adapter is not a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The row at the position, once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        // Looked up again after the wait, which has proved it is no longer null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible texts of a view tree. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, children included.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones are left out.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** What the screen shows: the activity, its visible texts and those of a dialog over it. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder("Activity: ").append(activity.getClass().getName())
                .append("\n  texts: ").append(texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is shown, and only while it is still showing.
        if (dialog != null && dialog.isShowing()) {
            sb.append("\n  dialog: ").append(texts(dialog.getWindow().getDecorView()));
        }
        return sb.toString();
    }
}
