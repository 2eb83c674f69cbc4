/*
 * Static device checks that try an action rather than query a permission API. One opens the
 * camera, one records a short audio buffer, and one tests the OS level and brand name. Both
 * hardware checks release what they opened before returning.
 */
package com.belledex.utils;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.basic.baselibs.utils.LogUtils;

public class CheckUtils {
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Any exception while opening the camera or reading and writing its parameters counts
            // as unusable; in both cases an opened camera is released afterwards so it stays free
            // for other code.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * 判断是否为特殊设备（低版本系统或特定品牌）
     */
    public static boolean isSpecialDevice() {
        LogUtils.e("permission", "Build.BRAND:" + Build.BRAND);
        // True on any release below API 23, or when the lowercased brand equals one of six fixed
        // names; the brand is logged first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (Build.BRAND.toLowerCase().equals("smartisan")) {
            return true;
        } else if (Build.BRAND.toLowerCase().equals("xiaomi")) {
            return true;
        } else if (Build.BRAND.toLowerCase().equals("oppo")) {
            return true;
        } else if (Build.BRAND.toLowerCase().equals("vivo")) {
            return true;
        } else if (Build.BRAND.toLowerCase().equals("lenovo")) {
            return true;
        } else if (Build.BRAND.toLowerCase().equals("meizu")) {
            return true;
        }
        return false;
    }


    public static boolean hasRecordPermission() {
        //读音频中的bytes，能读到说明有权限，读不到说明用户禁止了录音权限
        byte[] bytes = new byte[640];
        AudioRecord mAudioRecord = null;
        int readSize = 0;
        // The buffer is sized to the platform minimum for 8000 Hz mono 16-bit input, the same
        // format the recorder below is created with.
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
            mAudioRecord.startRecording();
        } catch (Exception e) {
            if (mAudioRecord != null) {
                mAudioRecord.release();
            }
            return false;
        }

        // 根据开始录音判断是否有录音权限
        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            mAudioRecord.stop();
            mAudioRecord.release();
            return false;
        }

        // 640 bytes are 320 two-byte samples, about 40 ms at 8000 Hz; a zero or negative result
        // from read, which includes error codes, is treated as no permission.
        readSize = mAudioRecord.read(bytes, 0, bytes.length);
        if (readSize <= 0) {
            mAudioRecord.stop();
            mAudioRecord.release();
            return false;
        }

        mAudioRecord.stop();
        mAudioRecord.release();
        return true;
    }
}
