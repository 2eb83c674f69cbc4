/*
 * Forwards a ChainedTask result to the app's XInstallListener by posting onInstallFinish through
 * an InstallHandler, so the callback runs on the main thread whatever thread produced the result.
 */
package com.pelnotec.xinstall.internal.core.task;

import com.pelnotec.xinstall.core.ChainedTask;
import com.pelnotec.xinstall.core.InstallHandler;
import com.xinstall.listener.XInstallListener;
import com.xinstall.model.XAppData;
import com.xinstall.model.XAppError;

/**
 * Delivers install parameters to the app's listener on the main thread.
 */
public class InstallListenerWrapper implements ChainedTask.Listener {

    private final XInstallListener listener;
    private final InstallHandler handler = new InstallHandler();

    public InstallListenerWrapper(XInstallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(final XAppData data, final XAppError error) {
        // With no listener the result is dropped and nothing is posted.
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInstallFinish(data, error);
            }
        });
    }
}
