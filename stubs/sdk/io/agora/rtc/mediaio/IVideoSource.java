/* Stand-in for Agora RTC 3.x io.agora.rtc.mediaio.IVideoSource (not served here): a custom local
 * video source; the engine starts it when the channel is joined and stops it when left. */
package io.agora.rtc.mediaio;

public interface IVideoSource {

    /** The engine wants frames now; false if the source cannot start. */
    boolean onStart();

    /** The engine no longer wants frames. */
    void onStop();

    /** The engine drops this source (another source was set, or the engine was destroyed). */
    void onDispose();
}
