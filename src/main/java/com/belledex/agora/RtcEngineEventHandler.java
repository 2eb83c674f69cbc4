package com.belledex.agora;

/**
 * Engine events a screen listens to; screens register through
 * {@link MyRtcEngineEventHandler#addEventHandler(RtcEngineEventHandler)}.
 */
public interface RtcEngineEventHandler {

    /**
     * Called on the engine's thread; move to the UI thread before touching views.
     */
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onUserMuteVideo(int uid, boolean muted);

    void onNetworkQuality(int uid, int localQuality, int remoteQuality);
}
