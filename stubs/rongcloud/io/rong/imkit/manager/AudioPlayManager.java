/* Stand-in for RongCloud IMKit 4.x (not served here): voice playback state. Plain: voice bodies carry no audio, so
 * nothing is ever playing. */
package io.rong.imkit.manager;

import android.content.Context;
import android.media.AudioManager;

public class AudioPlayManager {
    private static final AudioPlayManager sInstance = new AudioPlayManager();
    private volatile boolean mPlaying;

    public static AudioPlayManager getInstance() {
        return sInstance;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void stopPlay() {
        mPlaying = false;
    }

    /** False while the device is in a call or communication mode. */
    public boolean isInNormalMode(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio == null || audio.getMode() == AudioManager.MODE_NORMAL;
    }
}
