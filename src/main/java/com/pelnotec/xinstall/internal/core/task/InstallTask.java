package com.pelnotec.xinstall.internal.core.task;

import com.pelnotec.xinstall.core.PlayStoreInstallClient;
import com.pelnotec.xinstall.internal.config.ServerConfig;
import com.pelnotec.xinstall.internal.model.InstallResponse;
import com.pelnotec.xinstall.internal.util.AppInfo;
import com.pelnotec.xinstall.internal.util.DebugLog;
import com.xinstall.model.XAppData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Gets the install parameters. They are fixed per install: once the server has answered they come
 * from the saved response; while the server prohibits requests the saved (possibly empty) ones are
 * given. Otherwise "install" is asked with the device parameters.
 */
public class InstallTask implements Callable<XAppData> {

    private final PlayStoreInstallClient client;
    /** Seconds. */
    private final long timeout;

    public InstallTask(PlayStoreInstallClient client, long timeout) {
        this.client = client;
        this.timeout = timeout;
    }

    @Override
    public XAppData call() throws IOException {
        InstallResponse saved = client.getResponse();
        // installFetched is set only by an install answer, so after one success the server is not
        // asked again. While prohibited, the saved parameters are given even when never fetched,
        // and then they are empty.
        if (saved.installFetched || client.getCacheStore().isProhibitedNow()) {
            DebugLog.log("install params from cache");
            return saved.toAppData();
        }
        Map<String, String> params;
        // Copied under the client's lock; the copy is then private to this call.
        synchronized (client) {
            params = new HashMap<>(client.getCommonParams());
        }
        AppInfo app = client.getSystemInfo();
        params.put("appName", app.appName);
        params.put("firstInstallTime", String.valueOf(app.firstInstallTime));
        params.put("lastUpdateTime", String.valueOf(app.lastUpdateTime));
        // The timeout is in seconds here and milliseconds in post, e.g. 10 s becomes 10000 ms.
        String json = ServerConfig.post(client.buildUrl("install"), params, timeout * 1000L);
        InstallResponse answer = InstallResponse.parse(json);
        // A refusal throws, so ChainedTask reports REQUEST_FAIL and handleResponse never sees this
        // answer.
        if (answer.code != 0) {
            throw new IOException("install refused: " + answer.code + " " + answer.message);
        }
        client.handleResponse(json);
        // Read back from the client after handleResponse, not taken from the answer itself.
        return client.getResponse().toAppData();
    }
}
