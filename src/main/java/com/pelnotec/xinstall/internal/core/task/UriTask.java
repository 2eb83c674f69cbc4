/*
 * POSTs the opening link with the client's common parameters to the server's "uri" path on the
 * calling thread. It merges an accepted answer into the client's state through
 * handleResponseWithExpiry.
 */
package com.pelnotec.xinstall.internal.core.task;

import android.net.Uri;

import com.pelnotec.xinstall.core.PlayStoreInstallClient;
import com.pelnotec.xinstall.internal.config.ServerConfig;
import com.pelnotec.xinstall.internal.model.InstallResponse;
import com.pelnotec.xinstall.internal.util.DebugLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that the link the app was opened with has been handled ("uri"), so the same
 * wake-up is not given twice. Failures are only logged.
 */
public class UriTask implements Runnable {

    private static final long TIMEOUT_MILLIS = 10000;

    private final Uri uri;
    private final PlayStoreInstallClient client;

    public UriTask(Uri uri, PlayStoreInstallClient client) {
        this.uri = uri;
        this.client = client;
    }

    @Override
    public void run() {
        // A null link or an active prohibit means no request is made at all.
        if (uri == null || client.getCacheStore().isProhibitedNow()) {
            return;
        }
        try {
            Map<String, String> params;
            synchronized (client) {
                // The copy is taken under the client's lock; the link is added only to this copy.
                params = new HashMap<>(client.getCommonParams());
            }
            params.put("uri", uri.toString());
            String json = ServerConfig.post(client.buildUrl("uri"), params, TIMEOUT_MILLIS);
            // A non-zero code changes nothing, and an HTTP status of 400 or higher or a network
            // error only reaches the log.
            if (InstallResponse.parse(json).code == 0) {
                client.handleResponseWithExpiry(json);
            }
        } catch (IOException e) {
            DebugLog.log("uri report failed: " + e);
        }
    }
}
