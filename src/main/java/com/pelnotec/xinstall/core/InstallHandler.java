package com.pelnotec.xinstall.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The client's callback handler: results for the app's listeners are posted through it, so they
 * arrive on the main thread.
 */
public class InstallHandler extends Handler {

    public InstallHandler() {
        // Bound to the main looper, so it delivers there even when created on a worker thread.
        super(Looper.getMainLooper());
    }
}
