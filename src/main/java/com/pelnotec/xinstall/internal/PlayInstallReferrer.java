package com.pelnotec.xinstall.internal;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.pelnotec.xinstall.internal.util.DebugLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One read of the Google Play install referrer. PlayStoreInstallClient.getPlayReferrer sets
 * {@link #client} and starts the connection with a {@link ConnectionListener}; the details are
 * filled in when the connection answers, and {@link #await(long)} waits for that.
 */
public class PlayInstallReferrer {

    /**
     * Must be set before the connection starts; the listener reads it when the answer comes.
     */
    public InstallReferrerClient client;
    /** The referrer string Play recorded (null when there is none or Play did not answer). */
    public volatile String referrer;
    public volatile long clickTimestampSeconds;
    public volatile long installBeginTimestampSeconds;
    /** InstallReferrerClient.InstallReferrerResponse code of the connection, -1 while waiting. */
    public volatile int responseCode = -1;

    /**
     * Released by whichever comes first, the answer or a disconnect, so await can return true
     * while referrer is still null.
     */
    private final CountDownLatch finished = new CountDownLatch(1);

    /** Waits up to millis for the connection's answer; true when it came. */
    public boolean await(long millis) {
        try {
            return finished.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and counts as no answer.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public class ConnectionListener implements InstallReferrerStateListener {

        @Override
        public void onInstallReferrerSetupFinished(int code) {
            // Written before countDown, so a waiter that sees await return true also sees the code
            // and details.
            responseCode = code;
            if (code == InstallReferrerClient.InstallReferrerResponse.OK) {
                try {
                    ReferrerDetails details = client.getInstallReferrer();
                    referrer = details.getInstallReferrer();
                    clickTimestampSeconds = details.getReferrerClickTimestampSeconds();
                    installBeginTimestampSeconds = details.getInstallBeginTimestampSeconds();
                } catch (RemoteException e) {
                    DebugLog.log("PlayInstallReferrer read failed: " + e);
                }
            } else {
                DebugLog.log("PlayInstallReferrer not available: " + code);
            }
            try {
                // The connection is closed after one read. A failure here must not skip the
                // countDown below, or await would wait its full time.
                client.endConnection();
            } catch (RuntimeException e) {
                DebugLog.log("PlayInstallReferrer endConnection: " + e);
            }
            finished.countDown();
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            // A disconnect before setup releases waiters with referrer still null.
            finished.countDown();
        }
    }
}
