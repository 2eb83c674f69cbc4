package com.belledex.agora.fu;

import android.content.Context;
import android.hardware.Camera;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * The call's local video source: the engine starts it on joining a channel and stops it on
 * leaving, and the listener hears about each step and about camera switches. Plain: no camera is
 * opened and no frames are produced (the RTC engine here carries no media).
 */
public class FuTextureCamera implements IVideoSource {

    public interface OnCaptureListener {
        /** A camera frame; returns the texture to send (the beauty renderer's output). */
        int onTextureBufferAvailable(int textureId, byte[] buffer, int width, int height);

        void onCapturerStarted();

        void onCapturerStopped();

        void onCameraSwitched(int currentCameraType, int cameraOrientation);
    }

    private final int mWidth;
    private final int mHeight;
    /** Shared with the local preview view (AgoraSurfaceView.init). */
    private final EglBase.Context mEglContext = new EglBase.Context() {
    };

    private volatile OnCaptureListener mListener;
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean mStarted;
    private boolean mReleased;

    public FuTextureCamera(Context context, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setOnCaptureListener(OnCaptureListener listener) {
        mListener = listener;
    }

    public EglBase.Context getEglContext() {
        return mEglContext;
    }

    /** Back from the background: a source still started keeps going (there is no camera to reopen). */
    public void onResume() {
    }

    public synchronized void switchCameraFacing() {
        mCameraFacing = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        OnCaptureListener listener = mListener;
        if (listener != null) {
            listener.onCameraSwitched(mCameraFacing, cameraOrientation());
        }
    }

    /** Stops the source for good. */
    public void release() {
        onStop();
        synchronized (this) {
            mReleased = true;
        }
    }

    @Override
    public boolean onStart() {
        synchronized (this) {
            if (mReleased || mStarted) {
                return !mReleased;
            }
            mStarted = true;
        }
        OnCaptureListener listener = mListener;
        if (listener != null) {
            listener.onCapturerStarted();
        }
        return true;
    }

    @Override
    public void onStop() {
        synchronized (this) {
            if (!mStarted) {
                return;
            }
            mStarted = false;
        }
        OnCaptureListener listener = mListener;
        if (listener != null) {
            listener.onCapturerStopped();
        }
    }

    @Override
    public void onDispose() {
        release();
    }

    /** The usual sensor mounting: front cameras at 270 degrees, back cameras at 90. */
    private int cameraOrientation() {
        return mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
    }
}
