/* Stand-in for Agora RTC 3.x io.agora.rtc.mediaio.MediaIO (not served here): the buffer and pixel
 * formats the app gives its video views. */
package io.agora.rtc.mediaio;

public class MediaIO {

    public enum BufferType {
        BYTE_ARRAY,
        TEXTURE
    }

    public enum PixelFormat {
        I420,
        TEXTURE_2D
    }
}
