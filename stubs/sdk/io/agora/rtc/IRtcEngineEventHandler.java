/* Stand-in for Agora RTC 3.x IRtcEngineEventHandler (not served here): the callbacks the
 * relay-backed RtcEngine stand-in reports, on its relay thread. */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** This client is in the channel; uid is the one it joined with (picked by the engine when 0 was asked). */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** Another user is in the channel (already there at join time, or joined later). */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** The first video frame of a remote user would be shown now (right after onUserJoined: every peer publishes video). */
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    /** A remote user left the channel; reason 0 = the user quit. */
    public void onUserOffline(int uid, int reason) {
    }
}
