/* Stand-in for RongCloud IMKit 4.x (not served here): hold-to-talk recording. Plain: no audio is captured; stopping a
 * recording that was not cancelled sends a VoiceMessage with the held duration (at least 1 s). */
package io.rong.imkit.manager;

import android.os.SystemClock;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

public class AudioRecordManager {
    private static final AudioRecordManager sInstance = new AudioRecordManager();

    private boolean mRecording;
    private boolean mCancel;
    private long mStartTime;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    public static AudioRecordManager getInstance() {
        return sInstance;
    }

    /** The last two arguments are accepted and not used. */
    public void startRecord(View rootView, Conversation.ConversationType conversationType, String targetId,
                            boolean flag, long extra) {
        mRecording = true;
        mCancel = false;
        mStartTime = SystemClock.elapsedRealtime();
        mConversationType = conversationType;
        mTargetId = targetId;
    }

    public void willCancelRecord() {
        mCancel = true;
    }

    public void continueRecord() {
        mCancel = false;
    }

    public void stopRecord() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        if (mCancel || mTargetId == null) {
            return;
        }
        int seconds = (int) Math.max(1, (SystemClock.elapsedRealtime() - mStartTime) / 1000);
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, VoiceMessage.obtain(null, seconds)),
                null, null, null);
    }
}
