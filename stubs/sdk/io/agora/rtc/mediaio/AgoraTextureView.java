/* Stand-in for Agora RTC 3.x io.agora.rtc.mediaio.AgoraTextureView (not served here): a plain
 * TextureView used as a remote video sink; it keeps the formats it was given, no media. */
package io.agora.rtc.mediaio;

import android.content.Context;
import android.view.TextureView;

public class AgoraTextureView extends TextureView implements IVideoSink {

    private MediaIO.BufferType mBufferType = MediaIO.BufferType.BYTE_ARRAY;
    private MediaIO.PixelFormat mPixelFormat = MediaIO.PixelFormat.I420;

    public AgoraTextureView(Context context) {
        super(context);
    }

    public void setBufferType(MediaIO.BufferType bufferType) {
        mBufferType = bufferType;
    }

    public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
        mPixelFormat = pixelFormat;
    }

    @Override
    public MediaIO.BufferType getBufferType() {
        return mBufferType;
    }

    @Override
    public MediaIO.PixelFormat getPixelFormat() {
        return mPixelFormat;
    }
}
