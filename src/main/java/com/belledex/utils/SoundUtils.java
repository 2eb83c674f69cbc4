/*
 * Keeps at most one MediaPlayer in a lazily created process-wide instance. playFromRawFile first
 * stops and releases the current player, then creates, loops and starts a new one;
 * stopPlayFromRawFile releases it. Both methods are synchronized on the instance, so a play and a
 * stop from two threads do not interleave. Failures are only logged and leave no player stored.
 */
package com.belledex.utils;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

import com.basic.baselibs.utils.LogUtils;

/**
 * Plays one raw sound in a loop (call ringtones) until stopped.
 */
public class SoundUtils {

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile SoundUtils sInstance;

    private final Context mContext;
    private MediaPlayer mMediaPlayer;

    private SoundUtils(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; the context passed on later calls is ignored.
     */
    public static SoundUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SoundUtils.class) {
                if (sInstance == null) {
                    sInstance = new SoundUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Stops what is playing and plays the raw resource, looping.
     */
    public synchronized void playFromRawFile(@RawRes int rawId) {
        stopPlayFromRawFile();
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared, which the next
            // check handles.
            MediaPlayer player = MediaPlayer.create(mContext, rawId);
            if (player == null) {
                LogUtils.e("SoundUtils", "cannot play raw resource " + rawId);
                return;
            }
            player.setLooping(true);
            player.start();
            // Stored only after start(), so stopPlayFromRawFile only ever sees a started player.
            mMediaPlayer = player;
        } catch (Exception e) {
            LogUtils.e("SoundUtils", "cannot play raw resource " + rawId + ": " + e.getMessage());
        }
    }

    public synchronized void stopPlayFromRawFile() {
        MediaPlayer player = mMediaPlayer;
        // The field is cleared before stopping, and release() runs in finally, so the player is
        // let go even when stop() throws IllegalStateException.
        mMediaPlayer = null;
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            LogUtils.e("SoundUtils", "stop failed: " + e.getMessage());
        } finally {
            player.release();
        }
    }
}
