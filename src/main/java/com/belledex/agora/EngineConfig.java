package com.belledex.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * What the worker thread last told the engine. mUid 0 lets the engine pick the uid; mChannel is
 * the channel joined (null when none).
 */
public class EngineConfig {
    public int mClientRole;
    public VideoEncoderConfiguration mVideoEncoderConfiguration;
    /**
     * Keeps the last joined uid after leaving; only mChannel is cleared.
     */
    public int mUid;
    public String mChannel;
}
