/*
 * Shows a live camera preview in which each frame goes through FURenderer for face beautification,
 * while BeautyControlView sends the user's beauty settings straight to that renderer.
 * CameraRenderer drives the GLSurfaceView and calls back into this activity for surface creation,
 * each frame and surface teardown, and these are forwarded to FURenderer. Accelerometer readings
 * set the renderer's tracking orientation, and tracking-status callbacks show or hide a hint text.
 * initView must run before onResume, because it creates the camera renderer, sensor manager and
 * FURenderer that the lifecycle methods use without null checks.
 */
package com.belledex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.basic.baselibs.utils.StatusBarUtil;
import com.faceunity.FURenderer;
import com.faceunity.fulivedemo.renderer.CameraRenderer;
import com.faceunity.fulivedemo.ui.control.BeautyControlView;
import com.faceunity.fulivedemo.ui.dialog.BaseDialogFragment;
import com.faceunity.fulivedemo.ui.dialog.ConfirmDialogFragment;
import com.faceunity.fulivedemo.utils.NotchInScreenUtil;
import com.faceunity.gles.core.GlUtil;
import com.faceunity.utils.MiscUtil;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseActivity;
import com.belledex.utils.OnViewClickListener;

public class FuBeautySettingsActivity extends BaseActivity implements CameraRenderer.OnRendererStatusListener, SensorEventListener, FURenderer.OnFUDebugListener, FURenderer.OnTrackingStatusChangedListener {
    /**
     * Picks the FURenderer.onDrawFrame overload: true passes both the NV21 bytes and the camera
     * texture, false passes only a copy of the bytes. It is volatile because it is read in the
     * frame callback, which may run on a thread other than the one that writes it.
     */
    protected volatile boolean isDoubleInputType = true;
    @BindView(R.id.fu_base_gl_surface)
    GLSurfaceView mGLSurfaceView;
    @BindView(R.id.fu_beauty_control)
    BeautyControlView mBeautyControlView;
    @BindView(R.id.iv_bt_switch_cam)
    ImageView ivBtSwitchCam;
    @BindView(R.id.tv_filter_normal)
    TextView tvFilterNormal;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;
    @BindView(R.id.fu_base_is_tracking_text)
    TextView mIsTrackingText;
    @BindView(R.id.fu_base_effect_description)
    TextView mEffectDescription;
    /**
     * Posted by showDescription to clear and hide the description once its delay has passed.
     */
    private Runnable effectDescriptionHide = new Runnable() {
        @Override
        public void run() {
            mEffectDescription.setText("");
            mEffectDescription.setVisibility(View.INVISIBLE);
        }
    };
    protected FURenderer mFURenderer;
    protected CameraRenderer mCameraRenderer;
    /**
     * Copy buffer used only in single-input mode; it is kept across frames and reallocated only
     * when the frame size changes.
     */
    protected byte[] mFuNV21Byte;
    private SensorManager mSensorManager;
    private Sensor mSensor;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Pads these top controls so they are not drawn under the status bar.
        StatusBarUtil.setPaddingSmart(this, ivBtSwitchCam);
        StatusBarUtil.setPaddingSmart(this, tvBack);
        StatusBarUtil.setPaddingSmart(this, rlMenu);
        // 权限申请
        MiscUtil.checkPermission(this);
        // 创建FURenderer实例
        mFURenderer = new FURenderer.Builder(this)
                .maxFaces(4)
                .setNeedFaceBeauty(true)
                .inputTextureType(1)
                .setOnFUDebugListener(this)
                .setOnTrackingStatusChangedListener(this)
                .build();
        // 创建OpenGL ES环境
        mGLSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGLVersion(this));
        // 创建取帧器
        mCameraRenderer = new CameraRenderer(this, mGLSurfaceView, this);
        // 设置GLSurface渲染器
        mGLSurfaceView.setRenderer(mCameraRenderer);
        // 设置渲染方式为按需渲染
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The sensor is looked up once here, registered in onResume and unregistered in onPause.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Panel changes go directly to FURenderer, which acts as the panel's control listener.
        mBeautyControlView.setOnFUControlListener(mFURenderer);
        mBeautyControlView.setOnDescriptionShowListener(new BeautyControlView.OnDescriptionShowListener() {
            @Override
            public void onDescriptionShowListener(int resId) {
                // Descriptions raised from the panel stay visible for 1000 ms.
                FuBeautySettingsActivity.this.showDescription(resId, 1000);
            }
        });
    }

    /**
     * A resId of 0 is ignored. Any pending hide is removed first, so a new description gets its
     * full delay: shown at t=0 and again at t=800 with 1000 ms, it hides at 1800 rather than at
     * 1000.
     */
    protected void showDescription(int resId, int delay) {
        if (resId == 0) {
            return;
        }
        mEffectDescription.removeCallbacks(effectDescriptionHide);

        mEffectDescription.setVisibility(View.VISIBLE);
        mEffectDescription.setText(resId);
        mEffectDescription.postDelayed(effectDescriptionHide, delay);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the panel, and the event is still passed to
        // the default handling.
        if (mBeautyControlView.isShown()) {
            mBeautyControlView.hideBottomLayoutAnimator();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void initListener() {
        ivBtSwitchCam.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                mCameraRenderer.changeCamera();
            }
        });


        tvReset.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The parameters are reset only on confirm; cancel leaves them unchanged.
                ConfirmDialogFragment.newInstance(App.getContext().getString(R.string.dialog_reset_avatar_model), new BaseDialogFragment.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        mBeautyControlView.resetAllParams();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(getSupportFragmentManager(), "ConfirmDialogFragmentReset");
            }
        });
        tvBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Tilt counts only when x or y is above 3 m/s². If the device lies flat, both are
            // small and the last orientation is kept.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                // The dominant axis sets the angle. For example, x=-8 and y=2 gives |x|>|y| with
                // x<0, so 180; x=1 and y=9 gives 90.
                if (Math.abs(x) > Math.abs(y)) {
                    mFURenderer.setTrackOrientation(x > 0 ? 0 : 180);
                } else {
                    mFURenderer.setTrackOrientation(y > 0 ? 90 : 270);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onTrackingStatusChanged(final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A status above 0 hides the not-tracking hint. runOnUiThread makes sure the view
                // is changed only on the main thread, whatever thread reports the status.
                mIsTrackingText.setVisibility(status > 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onFpsChange(final double fps, final double renderTime) {

    }

    @Override
    public void onSurfaceCreated() {
        // Guarded so a surface callback does nothing if the renderer has not been built yet.
        if (mFURenderer != null) {
            mFURenderer.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public int onDrawFrame(byte[] cameraNv21Byte, int cameraTexture, int cameraWidth, int cameraHeight, float[] mtx, long timeStamp) {
        // Stays 0 when single-input mode receives no NV21 bytes.
        int fuTexture = 0;
        if (isDoubleInputType) {
            fuTexture = mFURenderer.onDrawFrame(cameraNv21Byte, cameraTexture, cameraWidth, cameraHeight);
        } else {
            // use mFuNV21Byte
            if (cameraNv21Byte != null) {
                // Allocates only on the first frame or when the size changes. For example, a
                // 1280x720 NV21 frame needs 1280*720*3/2 = 1382400 bytes.
                if (mFuNV21Byte == null || mFuNV21Byte.length != cameraNv21Byte.length) {
                    mFuNV21Byte = new byte[cameraNv21Byte.length];
                }
                // FURenderer gets this private copy instead of the camera's own array.
                System.arraycopy(cameraNv21Byte, 0, mFuNV21Byte, 0, cameraNv21Byte.length);
                fuTexture = mFURenderer.onDrawFrame(mFuNV21Byte, cameraWidth, cameraHeight);
            }
        }

        return fuTexture;
    }


    @Override
    public void onSurfaceDestroy() {
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
        }
    }

    @Override
    public void onCameraChange(final int currentCameraType, final int cameraOrientation) {
        // Tells FURenderer which camera is active and its orientation after a switch.
        mFURenderer.onCameraChange(currentCameraType, cameraOrientation);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The camera renderer is created and resumed here and paused and destroyed in onPause, so
        // it runs only while the activity is in the foreground.
        mCameraRenderer.onCreate();
        mCameraRenderer.onResume();

        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (mBeautyControlView != null) {
            mBeautyControlView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mCameraRenderer.onPause();
        mCameraRenderer.onDestroy();

        mSensorManager.unregisterListener(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flags are set before super.onCreate runs.
        if (NotchInScreenUtil.hasNotch(this)) {
            // 需要设置延伸到刘海区，这里去除fullscreen的Flag
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕长亮
        super.onCreate(savedInstanceState);
    }

}
