/*
 * When run through ChainedTask, it POSTs the link with the common parameters to "wakeup", waits up
 * to 10 s, and returns the answer's channel code, extra data and time span. A non-zero code is
 * thrown as an IOException, which ChainedTask turns into a REQUEST_FAIL error.
 */
package com.pelnotec.xinstall.internal.core.task;

import android.net.Uri;

import com.pelnotec.xinstall.core.PlayStoreInstallClient;
import com.pelnotec.xinstall.internal.config.ServerConfig;
import com.pelnotec.xinstall.internal.model.InstallResponse;
import com.xinstall.model.XAppData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Gets the wake-up parameters of the link that opened the app ("wakeup" with the link). No link, or
 * the server prohibiting requests, gives empty parameters.
 */
public class WakeUpTask implements Callable<XAppData> {

    private static final long TIMEOUT_MILLIS = 10000;

    private final Uri uri;
    private final PlayStoreInstallClient client;

    public WakeUpTask(Uri uri, PlayStoreInstallClient client) {
        this.uri = uri;
        this.client = client;
    }

    @Override
    public XAppData call() throws IOException {
        // This path counts as a success, so ChainedTask reports empty data with a null error.
        if (uri == null || client.getCacheStore().isProhibitedNow()) {
            return new XAppData();
        }
        Map<String, String> params;
        synchronized (client) {
            params = new HashMap<>(client.getCommonParams());
        }
        params.put("uri", uri.toString());
        String json = ServerConfig.post(client.buildUrl("wakeup"), params, TIMEOUT_MILLIS);
        InstallResponse answer = InstallResponse.parse(json);
        if (answer.code != 0) {
            throw new IOException("wakeup refused: " + answer.code + " " + answer.message);
        }
        client.handleResponseWithExpiry(json);
        // The values returned are this answer's own, not read back from the client's merged state.
        return answer.toAppData();
    }
}
