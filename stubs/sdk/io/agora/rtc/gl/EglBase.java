/* Stand-in for Agora RTC 3.x io.agora.rtc.gl.EglBase (not served here): only the Context handle
 * that a video source hands to its preview view; no EGL is set up. */
package io.agora.rtc.gl;

public abstract class EglBase {

    /** Opaque handle of a shared EGL context. */
    public interface Context {
    }
}
