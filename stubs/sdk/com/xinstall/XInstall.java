/* Stand-in for the Xinstall SDK's public facade com.xinstall.XInstall (not served here). It drives
 * the app's own install client (com.pelnotec.xinstall.core.PlayStoreInstallClient), which asks the
 * install server at System property "stub.server" + "/xinstall/...". Listeners are answered on the
 * main thread; no attribution data gives an empty XAppData. */
package com.xinstall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.pelnotec.xinstall.core.CacheStore;
import com.pelnotec.xinstall.core.InstallHandler;
import com.pelnotec.xinstall.core.PlayStoreInstallClient;
import com.pelnotec.xinstall.internal.config.ServerConfig;
import com.xinstall.listener.XInstallListener;
import com.xinstall.listener.XWakeUpListener;
import com.xinstall.model.XAppData;
import com.xinstall.model.XAppError;

public final class XInstall {

    /** Application meta-data holding the Xinstall app key. */
    private static final String META_APP_KEY = "XINSTALL_APPKEY";
    private static final long INSTALL_TIMEOUT_SECONDS = 10;

    private static volatile PlayStoreInstallClient sClient;

    private XInstall() {
    }

    /** Call once from Application.onCreate; on the first run the Play install referrer is reported. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ServerConfig.baseUrl = ServerConfig.resolveBaseUrl();
        CacheStore cacheStore = new CacheStore(app);
        PlayStoreInstallClient client = new PlayStoreInstallClient(app, new InstallHandler(),
                cacheStore.loadResponse(), cacheStore);
        client.setAppKey(readAppKey(app));
        sClient = client;
        if (!client.getResponse().installFetched) {
            client.queryInstall();
        }
    }

    public static void getInstallParam(final XInstallListener listener) {
        PlayStoreInstallClient client = sClient;
        if (client == null) {
            notInitialized(new Runnable() {
                @Override
                public void run() {
                    listener.onInstallFinish(new XAppData(), new XAppError(XAppError.NOT_INIT, "XInstall.init was not called"));
                }
            }, listener);
            return;
        }
        client.getInstallWithTimeout(INSTALL_TIMEOUT_SECONDS, listener);
    }

    public static void getWakeUpParam(Intent intent, final XWakeUpListener listener) {
        PlayStoreInstallClient client = sClient;
        if (client == null) {
            notInitialized(new Runnable() {
                @Override
                public void run() {
                    listener.onWakeUpFinish(new XAppData(), new XAppError(XAppError.NOT_INIT, "XInstall.init was not called"));
                }
            }, listener);
            return;
        }
        client.getWakeUp(intent != null ? intent.getData() : null, listener);
    }

    private static void notInitialized(Runnable answer, Object listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    private static String readAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(META_APP_KEY) != null) {
                return String.valueOf(info.metaData.get(META_APP_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: the key stays empty
        }
        return "";
    }
}
