/*
 * Runs the RtcEngine on one dedicated thread: run() prepares a Looper, creates the engine with the
 * app id from manifest meta-data and the shared event handler, releases the latch and then loops.
 * The public engine calls wrap their work in a Runnable that runOnWorker posts to that Looper.
 * Requests from other threads therefore run one at a time in the order posted, and EngineConfig is
 * written only from there. exit() stops the loop, after which run() destroys the engine.
 */
package com.belledex.agora;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Thread with its own Looper that owns the RtcEngine. App creates it once
 * ({@code new WorkerThread(context)}, {@link #start()}, {@link #waitForReady()}); configuring,
 * joining and leaving run on this thread in the order they were asked for.
 */
public class WorkerThread extends Thread {

    private static final String TAG = "WorkerThread";
    /** Application meta-data holding the Agora app id. */
    private static final String META_APP_ID = "AGORA_APP_ID";

    private final Context mContext;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private final MyRtcEngineEventHandler mEngineEventHandler = new MyRtcEngineEventHandler();
    /**
     * Opened once by run() after both mHandler and mRtcEngine are set; callers block on it so they
     * do not post to a null handler.
     */
    private final CountDownLatch mReady = new CountDownLatch(1);

    private volatile Handler mHandler;
    private volatile RtcEngine mRtcEngine;

    public WorkerThread(Context context) {
        super(TAG);
        // The application context outlives any screen, so holding it for the thread's whole life
        // keeps no activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void run() {
        Looper.prepare();
        mHandler = new Handler(Looper.myLooper());
        mRtcEngine = RtcEngine.create(mContext, readAppId(), mEngineEventHandler);
        mReady.countDown();
        Looper.loop();
        // exit() ended the loop
        RtcEngine.destroy();
        // Reached only after the loop ends; getRtcEngine() returns null from here on, as it does
        // before run() sets the field.
        mRtcEngine = null;
    }

    /** Blocks until {@link #run()} has created the engine. */
    public void waitForReady() {
        try {
            mReady.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    public void configEngine(final int clientRole, final VideoEncoderConfiguration config) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                mEngineConfig.mClientRole = clientRole;
                mEngineConfig.mVideoEncoderConfiguration = config;
                mRtcEngine.setClientRole(clientRole);
                mRtcEngine.setVideoEncoderConfiguration(config);
            }
        });
    }

    public void joinChannel(final String token, final String channel, final int uid) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                int result = mRtcEngine.joinChannel(token, channel, "", uid);
                Log.d(TAG, "joinChannel " + channel + " " + uid + " -> " + result);
                // Recorded whatever result joinChannel returned.
                mEngineConfig.mChannel = channel;
                mEngineConfig.mUid = uid;
            }
        });
    }

    public void leaveChannel(final String channel) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "leaveChannel " + channel);
                mRtcEngine.leaveChannel();
                mEngineConfig.mChannel = null;
            }
        });
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public MyRtcEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    /** Ends the thread; the engine leaves its channel and is destroyed. */
    public void exit() {
        Handler handler = mHandler;
        if (handler != null) {
            // quitSafely lets messages already due run first, so a leaveChannel posted before
            // exit() still reaches the engine. Work posted after the quit is not delivered.
            handler.getLooper().quitSafely();
        }
    }

    private void runOnWorker(Runnable task) {
        // Called on the worker itself, the task runs at once instead of queueing behind earlier
        // posts.
        if (Thread.currentThread() == this) {
            task.run();
        } else {
            waitForReady();
            mHandler.post(task);
        }
    }

    private String readAppId() {
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data or a missing key falls through to the default return below.
            if (info.metaData != null && info.metaData.getString(META_APP_ID) != null) {
                return info.metaData.getString(META_APP_ID);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no application info", e);
        }
        return "";
    }
}
