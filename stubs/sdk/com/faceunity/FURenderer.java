/* Stand-in for the FaceUnity Nama wrapper FURenderer (not served here, native libnama): plain, no
 * beauty filter. Settings are kept (a renderer with face beauty starts from the saved ones of the
 * beauty control panel); frames pass through unchanged (the camera texture is returned as the
 * processed one); no face is ever tracked. */
package com.faceunity;

import android.content.Context;

import com.faceunity.fulivedemo.ui.control.BeautyControlView;

import java.util.HashMap;
import java.util.Map;

public class FURenderer implements OnFUControlListener {

    public interface OnFUDebugListener {
        void onFpsChange(double fps, double renderTime);
    }

    public interface OnTrackingStatusChangedListener {
        /** status: number of faces tracked (0 = none). */
        void onTrackingStatusChanged(int status);
    }

    private final int mMaxFaces;
    private final boolean mNeedFaceBeauty;
    private final int mInputTextureType;
    private final OnFUDebugListener mOnFUDebugListener;
    private final OnTrackingStatusChangedListener mOnTrackingStatusChangedListener;
    private final Map<String, Float> mBeautyParams = new HashMap<>();

    private volatile int mTrackOrientation;
    private volatile int mCameraType;
    private volatile int mCameraOrientation;
    private volatile boolean mSurfaceCreated;
    private int mTrackingStatus = -1;

    private FURenderer(Builder builder) {
        mMaxFaces = builder.maxFaces;
        mNeedFaceBeauty = builder.needFaceBeauty;
        mInputTextureType = builder.inputTextureType;
        mOnFUDebugListener = builder.onFUDebugListener;
        mOnTrackingStatusChangedListener = builder.onTrackingStatusChangedListener;
        if (mNeedFaceBeauty) {
            mBeautyParams.putAll(BeautyControlView.savedParams());
        }
    }

    /**
     * This only resets the tracking report, so the next frame says 0 faces again. The real wrapper
     * loads its Nama bundles here and needs the GL thread.
     */
    public void onSurfaceCreated() {
        mSurfaceCreated = true;
        mTrackingStatus = -1;
    }

    public void onSurfaceDestroyed() {
        mSurfaceCreated = false;
    }

    /** NV21 bytes plus the camera texture: the texture is passed on unchanged. */
    public int onDrawFrame(byte[] img, int tex, int w, int h) {
        reportTracking();
        return tex;
    }

    /** NV21 bytes only: nothing is rendered, so there is no output texture (0). */
    public int onDrawFrame(byte[] img, int w, int h) {
        reportTracking();
        return 0;
    }

    public void onCameraChange(int currentCameraType, int cameraOrientation) {
        mCameraType = currentCameraType;
        mCameraOrientation = cameraOrientation;
    }

    public void setTrackOrientation(int rotation) {
        mTrackOrientation = rotation;
    }

    @Override
    public synchronized void setBeautyParam(String name, float value) {
        mBeautyParams.put(name, value);
    }

    /** No face tracking here: "0 faces" is reported once per surface. */
    private void reportTracking() {
        if (mTrackingStatus != 0 && mOnTrackingStatusChangedListener != null) {
            mTrackingStatus = 0;
            mOnTrackingStatusChangedListener.onTrackingStatusChanged(0);
        }
    }

    public static class Builder {
        private int maxFaces = 1;
        private boolean needFaceBeauty = true;
        private int inputTextureType;
        private OnFUDebugListener onFUDebugListener;
        private OnTrackingStatusChangedListener onTrackingStatusChangedListener;

        public Builder(Context context) {
        }

        public Builder maxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public Builder setNeedFaceBeauty(boolean needFaceBeauty) {
            this.needFaceBeauty = needFaceBeauty;
            return this;
        }

        public Builder inputTextureType(int inputTextureType) {
            this.inputTextureType = inputTextureType;
            return this;
        }

        public Builder setOnFUDebugListener(OnFUDebugListener listener) {
            this.onFUDebugListener = listener;
            return this;
        }

        public Builder setOnTrackingStatusChangedListener(OnTrackingStatusChangedListener listener) {
            this.onTrackingStatusChangedListener = listener;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
