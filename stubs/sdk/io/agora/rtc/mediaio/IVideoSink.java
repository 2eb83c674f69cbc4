/* Stand-in for Agora RTC 3.x io.agora.rtc.mediaio.IVideoSink (not served here): a view that a video
 * stream is rendered to (no frames are delivered; the format it was set to is kept). */
package io.agora.rtc.mediaio;

/**
 * Real Agora sinks also get lifecycle calls and frames.
 */
public interface IVideoSink {

    MediaIO.BufferType getBufferType();

    MediaIO.PixelFormat getPixelFormat();
}
