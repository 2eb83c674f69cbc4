package com.pelnotec.xinstall.internal.core.task;

import android.net.Uri;

import com.pelnotec.xinstall.core.ChainedTask;
import com.pelnotec.xinstall.core.PlayStoreInstallClient;
import com.xinstall.listener.XWakeUpListener;
import com.xinstall.model.XAppData;
import com.xinstall.model.XAppError;

/**
 * Delivers wake-up parameters to the app's listener on the main thread (through the client's
 * handler); once a link's parameters were had, the link is reported as handled.
 */
public class WakeUpListenerWrapper implements ChainedTask.Listener {

    private final XWakeUpListener listener;
    private final Uri uri;
    private final PlayStoreInstallClient client;

    public WakeUpListenerWrapper(XWakeUpListener listener, Uri uri, PlayStoreInstallClient client) {
        this.listener = listener;
        this.uri = uri;
        this.client = client;
    }

    @Override
    public void onResult(final XAppData data, final XAppError error) {
        // Reported only on success, so a failed or timed-out wake-up leaves the link unreported.
        // This runs on the thread that ran the ChainedTask, before the app's callback is posted.
        if (error == null && uri != null) {
            client.handleUri(uri);
        }
        if (listener == null) {
            return;
        }
        client.getCallback().post(new Runnable() {
            @Override
            public void run() {
                listener.onWakeUpFinish(data, error);
            }
        });
    }
}
