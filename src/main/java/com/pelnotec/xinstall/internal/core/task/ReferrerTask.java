/*
 * Waits for a Play install referrer read that the client has started, then POSTs the referrer with
 * its click and install-begin times (in seconds), along with the client's common parameters, to
 * the server's "referrer" path. An accepted answer is merged through handleResponseWithExpiry. A
 * refused answer is dropped, and a network failure is only logged.
 */
package com.pelnotec.xinstall.internal.core.task;

import com.pelnotec.xinstall.core.PlayStoreInstallClient;
import com.pelnotec.xinstall.internal.PlayInstallReferrer;
import com.pelnotec.xinstall.internal.config.ServerConfig;
import com.pelnotec.xinstall.internal.model.InstallResponse;
import com.pelnotec.xinstall.internal.util.DebugLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the Google Play install referrer and reports it to the server ("referrer"). Nothing is sent
 * when the referrer library or Play is not there, or Play has no referrer for this install.
 */
public class ReferrerTask implements Runnable {

    private static final long REFERRER_WAIT_MILLIS = 5000;
    private static final long TIMEOUT_MILLIS = 10000;

    private final PlayStoreInstallClient client;

    public ReferrerTask(PlayStoreInstallClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // While the server prohibits requests, the referrer is not even read.
        if (client.getCacheStore().isProhibitedNow()) {
            return;
        }
        PlayInstallReferrer playReferrer = client.getPlayReferrer();
        // These checks run in order: a null from getPlayReferrer, no answer within 5 s, or a null
        // referrer string each end the task before anything is sent.
        if (playReferrer == null || !playReferrer.await(REFERRER_WAIT_MILLIS) || playReferrer.referrer == null) {
            DebugLog.log("no Play install referrer");
            return;
        }
        try {
            Map<String, String> params;
            // The common parameters are copied under the client's lock, so the puts below change
            // only this task's own map.
            synchronized (client) {
                params = new HashMap<>(client.getCommonParams());
            }
            params.put("referrer", playReferrer.referrer);
            params.put("clickTime", String.valueOf(playReferrer.clickTimestampSeconds));
            params.put("installBeginTime", String.valueOf(playReferrer.installBeginTimestampSeconds));
            String json = ServerConfig.post(client.buildUrl("referrer"), params, TIMEOUT_MILLIS);
            // A non-zero code leaves the client's state as it was.
            if (InstallResponse.parse(json).code == 0) {
                client.handleResponseWithExpiry(json);
            }
        } catch (IOException e) {
            DebugLog.log("referrer report failed: " + e);
        }
    }
}
