package com.belledex.agora.fu;

import android.content.Context;
import android.hardware.Camera;

import java.util.Arrays;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * The call's local video source: the engine starts it on joining a channel and stops it on
 * leaving, and the listener hears about each step, about camera switches and about each frame.
 * Plain: no camera is opened; while started it hands the listener a black NV21 frame at 15 fps
 * (the RTC engine here carries no media).
 */
public class FuTextureCamera implements IVideoSource {

    public interface OnCaptureListener {
        /** A camera frame; returns the texture to send (the beauty renderer's output). */
        int onTextureBufferAvailable(int textureId, byte[] buffer, int width, int height);

        void onCapturerStarted();

        void onCapturerStopped();

        void onCameraSwitched(int currentCameraType, int cameraOrientation);
    }

    /**
     * 1000 / 15 = 66 ms with integer division, so slightly over 15 frames a second.
     */
    private static final long FRAME_INTERVAL_MS = 1000 / 15;

    private final int mWidth;
    private final int mHeight;
    /** Shared with the local preview view (AgoraSurfaceView.init). */
    private final EglBase.Context mEglContext = new EglBase.Context() {
    };

    private volatile OnCaptureListener mListener;
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean mStarted;
    private boolean mReleased;
    private Thread mFrames;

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
        // Stops first so the listener still hears onCapturerStopped. The flag then makes every
        // later onStart return false.
        onStop();
        synchronized (this) {
            mReleased = true;
        }
    }

    @Override
    public boolean onStart() {
        synchronized (this) {
            // When already started, returns true without a second listener call. When released,
            // returns false and never restarts.
            if (mReleased || mStarted) {
                return !mReleased;
            }
            mStarted = true;
        }
        // The listener is called outside the lock, so a slow listener does not hold up onStop or
        // camera switches.
        OnCaptureListener listener = mListener;
        if (listener != null) {
            listener.onCapturerStarted();
        }
        synchronized (this) {
            // Rechecked because onStop may have run during the listener call; in that case no
            // frame thread starts.
            if (mStarted && mFrames == null) {
                mFrames = new Thread(this::deliverFrames, "FuTextureCamera");
                mFrames.setDaemon(true);
                mFrames.start();
            }
        }
        return true;
    }

    /** Runs while started: one black frame (NV21: Y 16, U/V 128) per interval. */
    private void deliverFrames() {
        // NV21 takes width*height luma bytes plus half as many chroma bytes. For example, 640x480
        // gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[mWidth * mHeight * 3 / 2];
        Arrays.fill(frame, 0, mWidth * mHeight, (byte) 16);
        Arrays.fill(frame, mWidth * mHeight, frame.length, (byte) 128);
        while (true) {
            synchronized (this) {
                // Ends when stopped or when a newer frame thread has replaced this one.
                if (!mStarted || mFrames != Thread.currentThread()) {
                    return;
                }
            }
            OnCaptureListener listener = mListener;
            if (listener != null) {
                // The same array is passed on every frame.
                listener.onTextureBufferAvailable(0, frame, mWidth, mHeight);
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void onStop() {
        synchronized (this) {
            if (!mStarted) {
                return;
            }
            mStarted = false;
            if (mFrames != null) {
                // The interrupt wakes the sleep so the thread ends promptly; clearing mFrames also
                // ends it at its next check.
                mFrames.interrupt();
                mFrames = null;
            }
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
