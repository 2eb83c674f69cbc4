/* Stand-in for the FaceUnity FULiveDemo CameraRenderer (sample code, not served here): plain. It is
 * the GLSurfaceView's renderer and reports surface and camera steps to its listener; no camera is
 * opened, so no frames reach onDrawFrame. */
package com.faceunity.fulivedemo.renderer;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraRenderer implements GLSurfaceView.Renderer {

    public interface OnRendererStatusListener {
        void onSurfaceCreated();

        void onSurfaceChanged(int viewWidth, int viewHeight);

        /** A camera frame (NV21 bytes and its texture); returns the texture to draw. */
        int onDrawFrame(byte[] cameraNV21Byte, int cameraTextureId, int cameraWidth, int cameraHeight,
                        float[] mtx, long timeStamp);

        void onSurfaceDestroy();

        void onCameraChange(int currentCameraType, int cameraOrientation);
    }

    private final GLSurfaceView mGLSurfaceView;
    private final OnRendererStatusListener mOnRendererStatusListener;
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean mCameraOpen;

    public CameraRenderer(Activity activity, GLSurfaceView glSurfaceView, OnRendererStatusListener listener) {
        mGLSurfaceView = glSurfaceView;
        mOnRendererStatusListener = listener;
    }

    /** Opens the (absent) camera: the listener learns which camera is current. */
    public void onCreate() {
        mCameraOpen = true;
        mOnRendererStatusListener.onCameraChange(mCameraFacing, cameraOrientation());
    }

    public void onResume() {
        mGLSurfaceView.onResume();
    }

    public void onPause() {
        mGLSurfaceView.onPause();
        mOnRendererStatusListener.onSurfaceDestroy();
    }

    public void onDestroy() {
        mCameraOpen = false;
    }

    public void changeCamera() {
        mCameraFacing = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (mCameraOpen) {
            mOnRendererStatusListener.onCameraChange(mCameraFacing, cameraOrientation());
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mOnRendererStatusListener.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mOnRendererStatusListener.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // no camera, so no frame to hand to the listener
    }

    /** The usual sensor mounting: front cameras at 270 degrees, back cameras at 90. */
    private int cameraOrientation() {
        return mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
    }
}
