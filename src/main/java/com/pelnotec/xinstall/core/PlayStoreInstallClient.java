/*
 * Extends the core client with entry points that wrap each request in a task and run it on the
 * inherited executor. These cover install data with a timeout, wake-up data for a URI, plain URI
 * handling and referrer queries. Requests that report back pair their task with a listener wrapper
 * inside a ChainedTask. getPlayReferrer opens a connection to the Google Play Install Referrer
 * service, but only when that library is present.
 */
package com.pelnotec.xinstall.core;

import android.content.Context;
import android.net.Uri;

import com.android.installreferrer.api.InstallReferrerClient;
import com.pelnotec.xinstall.internal.PlayInstallReferrer;
import com.pelnotec.xinstall.internal.core.task.ReferrerTask;
import com.pelnotec.xinstall.internal.core.task.InstallListenerWrapper;
import com.pelnotec.xinstall.internal.core.task.UriTask;
import com.pelnotec.xinstall.internal.core.task.WakeUpListenerWrapper;
import com.pelnotec.xinstall.internal.core.task.WakeUpTask;
import com.pelnotec.xinstall.internal.model.InstallResponse;
import com.pelnotec.xinstall.internal.util.DebugLog;
import com.xinstall.listener.XInstallListener;
import com.xinstall.listener.XWakeUpListener;

/**
 * 带有 GooglePlayStore 额外功能的核心客户端
 *
 */

public final class PlayStoreInstallClient extends InstallClient {

    private static boolean referrerApiAvailable;

    static {
        // Checked once when the class loads. Class.forName throws rather than returning null when
        // the class is absent, and catching Throwable also covers linkage errors.
        try {
            referrerApiAvailable = Class.forName("com.android.installreferrer.api.InstallReferrerClient") != null;
        } catch (Throwable e) {
            referrerApiAvailable = false;
        }
    }

    public PlayStoreInstallClient(Context context, InstallHandler callback, InstallResponse response, CacheStore cacheStore) {
        super(context, callback, response, cacheStore);
    }

    public final void getInstallWithTimeout(long timeout, XInstallListener callback) {
        // A zero or negative timeout becomes 10, and that value goes to both the task and the
        // chained task.
        if (timeout <= 0) timeout = 10;
        com.pelnotec.xinstall.internal.core.task.InstallTask task = new com.pelnotec.xinstall.internal.core.task.InstallTask(this, timeout);
        InstallListenerWrapper listener = new InstallListenerWrapper(callback);
        ChainedTask chainedTask = new ChainedTask(task, listener);
        chainedTask.timeout = timeout;
        executor.execute(chainedTask);
    }

    public final void handleUri(Uri uri) {
        UriTask task = new UriTask(uri, this);
        executor.execute(task);
    }

    public final void getWakeUp(Uri uri, XWakeUpListener callback) {
        WakeUpTask task = new WakeUpTask(uri, this);
        WakeUpListenerWrapper xlistener = new WakeUpListenerWrapper(callback, uri, this);
        ChainedTask ctask = new ChainedTask(task, xlistener);
        executor.execute(ctask);
    }

    /**
     * Returns null when the referrer library is missing. Otherwise it returns at once while the
     * connection opens, and the inner ConnectionListener receives the outcome.
     */
    public final PlayInstallReferrer getPlayReferrer() {
        if (!referrerApiAvailable) {
            return null;
        }
        PlayInstallReferrer installReferrer = new PlayInstallReferrer();
        Context appContext = context.getApplicationContext();
        if (DebugLog.enabled) {
            DebugLog.log("PlayInstallReferrer setUp");
        }
        installReferrer.client = InstallReferrerClient.newBuilder(appContext).build();
        installReferrer.client.startConnection(installReferrer.new ConnectionListener());
        return installReferrer;
    }

    /**
     * Runs the referrer task without a listener.
     */
    public final void queryInstall() {
        ReferrerTask task = new ReferrerTask(this);
        executor.execute(task);
    }

}
