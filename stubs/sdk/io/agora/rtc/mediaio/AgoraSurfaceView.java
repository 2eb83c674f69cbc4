/* Stand-in for Agora RTC 3.x io.agora.rtc.mediaio.AgoraSurfaceView (not served here): a plain
 * SurfaceView used as a video sink; it keeps the EGL context and formats it was given, no media. */
package io.agora.rtc.mediaio;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.gl.EglBase;

public class AgoraSurfaceView extends SurfaceView implements IVideoSink {

    private EglBase.Context mSharedContext;
    private MediaIO.BufferType mBufferType = MediaIO.BufferType.BYTE_ARRAY;
    private MediaIO.PixelFormat mPixelFormat = MediaIO.PixelFormat.I420;

    public AgoraSurfaceView(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext) {
        mSharedContext = sharedContext;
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
