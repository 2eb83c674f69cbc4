/*
 * Runs the selfie step: initData asks EditTalkerInfoPresenter for the profile, which arrives in
 * initCustomerInfo. The take and retake buttons pass through the CAMERA permission check to an
 * ACTION_IMAGE_CAPTURE intent that writes into a FileProvider file. onActivityResult hands a
 * non-empty capture to showPhoto, which decodes a scaled preview and switches between the take
 * button and the retake and submit pair. submit uploads the shown file through OSSUtils and, on
 * success, sends an UpdateTalkerInfoReq built from the loaded profile plus the uploaded URL to
 * submitApplyInfo. saveSuccess or showError end the submission, and the submitting flag blocks a
 * second submit in the meantime.
 */
package com.belledex.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.basic.baselibs.app.AppManager;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.app.AppConfig;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.InitCustomerInfo;
import com.belledex.data.entity.req.MsgResult;
import com.belledex.data.entity.req.UpdateTalkerInfoReq;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.EditTalkerInfoContract;
import com.belledex.mvp.presenter.EditTalkerInfoPresenter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.oss.ISingleOssCallBack;
import com.belledex.utils.oss.OSSUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Selfie step of the talker certification: takes a photo with the system camera, shows it, uploads
 * it to OSS and submits it as certificationUrl together with the current profile, which
 * EditTalkerInfoModel sends to api/user/customer/anchor/authentication.
 */
public class SelfCameraViewActivity extends BaseMvpActivity<EditTalkerInfoPresenter> implements EditTalkerInfoContract.View {

    /**
     * Request codes that let onActivityResult and the permission callbacks tell the capture and
     * the permission flows apart.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x0A01;
    private static final int REQUEST_CAMERA_PERMISSION = 0x0A02;
    /**
     * Must match a FileProvider authority declared for the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.belledex.FileProvider";

    private ImageView ivPreview;
    private Button btnRetake;
    private Button btnTakePhoto;
    private Button btnSubmit;

    /** Target of the running capture. */
    private File captureFile;
    /** The photo shown in the preview, once taken. */
    private File photoFile;
    /** Current profile; the authentication call replaces the profile with what it is sent. */
    private InitCustomerInfo customerInfo;
    /**
     * Set from the start of an upload until saveSuccess, showError or an upload failure; submit
     * returns at once while it is set, so repeated taps start no second upload.
     */
    private boolean submitting;

    @Override
    protected EditTalkerInfoPresenter createPresenter() {
        return new EditTalkerInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_camera_view;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        ivPreview = findViewById(R.id.iv_preview);
        btnRetake = findViewById(R.id.btn_retake);
        btnTakePhoto = findViewById(R.id.btn_take_photo);
        btnSubmit = findViewById(R.id.btn_submit);
        // Starts in the no-photo state, with the preview hidden and only the take button visible.
        showPhoto(null);
    }

    @Override
    protected void initListener() {
        OnViewClickListener takeListener = new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                checkCameraAndTake();
            }
        };
        btnTakePhoto.setOnClickListener(takeListener);
        btnRetake.setOnClickListener(takeListener);
        btnSubmit.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.initCustomerInfo();
    }

    private void checkCameraAndTake() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            takePhoto();
        } else {
            EasyPermissions.requestPermissions(this, "拍照认证需要相机权限，请允许", REQUEST_CAMERA_PERMISSION, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only this request, and only when CAMERA is among the granted permissions, continues to
        // the capture.
        if (requestCode == REQUEST_CAMERA_PERMISSION && perms.contains(Manifest.permission.CAMERA)) {
            takePhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            showToast("未获得相机权限");
        }
    }

    private void takePhoto() {
        // The app-specific pictures directory needs no storage permission; it is null when
        // external storage is unavailable, and the internal cache directory is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            showToast("无法创建图片文件");
            return;
        }
        // Each capture gets a new timestamped file, so a retake never writes over the photo still
        // on screen.
        captureFile = new File(dir, "self_cert_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app access to the content Uri so it can store the full-size image
        // there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            showToast("未找到可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        // Success needs RESULT_OK and a non-empty file; the previous photo is deleted only when a
        // different new file replaces it.
        if (resultCode == RESULT_OK && captureFile != null && captureFile.length() > 0) {
            if (photoFile != null && !photoFile.equals(captureFile)) {
                photoFile.delete();
            }
            showPhoto(captureFile);
        } else if (captureFile != null) {
            // Cancelled or nothing written: keep the earlier photo, if any.
            captureFile.delete();
        }
        // Cleared on every result so a later result with this request code cannot pick up an old
        // target.
        captureFile = null;
    }

    /**
     * Shows the photo (null: none yet) and the buttons that fit: take before, retake/submit after.
     */
    private void showPhoto(File file) {
        Bitmap bitmap = file == null ? null : decodePreview(file);
        // A file that does not decode is treated as no photo, so submit never sends one the
        // preview could not read.
        if (file != null && bitmap == null) {
            showToast("未获取到图片");
            file = null;
        }
        photoFile = file;
        if (bitmap != null) {
            ivPreview.setImageBitmap(bitmap);
            ivPreview.setVisibility(View.VISIBLE);
        } else {
            ivPreview.setVisibility(View.GONE);
        }
        btnTakePhoto.setVisibility(photoFile == null ? View.VISIBLE : View.GONE);
        btnRetake.setVisibility(photoFile == null ? View.GONE : View.VISIBLE);
        btnSubmit.setVisibility(photoFile == null ? View.GONE : View.VISIBLE);
    }

    /** Decodes the photo scaled down to about screen size. */
    private Bitmap decodePreview(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles the sample size while halving again still leaves at least 1080 wide or 1920
        // high. For a 4000x3000 photo, 4000/2 = 2000 gives sample 2; then 4000/4 = 1000 and 3000/4
        // = 750 stop the loop, so the decoded image is about 2000x1500.
        while (options.outWidth / (sample * 2) >= 1080 || options.outHeight / (sample * 2) >= 1920) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private void submit() {
        if (submitting) {
            return;
        }
        if (photoFile == null || !photoFile.exists()) {
            showToast("请先拍摄自拍照");
            return;
        }
        // buildReq copies every field from the profile, so a profile that has not loaded blocks
        // submission; the load is requested again so a later tap can go through.
        if (customerInfo == null) {
            showToast("资料加载中，请稍后重试");
            mPresenter.initCustomerInfo();
            return;
        }
        submitting = true;
        showLoadingDialog("正在提交...");
        // Object key under user_certification, unique per user and millisecond; the same key
        // appended to AppConfig.HTTP_URL_PRE becomes the certificationUrl.
        final String keyObjectName = "user_certification/" + UserCacheManager.getCurrentUserId()
                + "_CERT_" + System.currentTimeMillis() + ".jpg";
        OSSUtils.getInstance(App.getContext()).uploadPicByPath(photoFile.getPath(), keyObjectName, new ISingleOssCallBack() {
            @Override
            public void success() {
                // runOnUiThread keeps the presenter call, the views and the submitting flag on the
                // UI thread, whichever thread the OSS callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.submitApplyInfo(buildReq(AppConfig.HTTP_URL_PRE + keyObjectName));
                    }
                });
            }

            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitting = false;
                        hideLoadingDialog();
                        showToast("上传失败");
                    }
                });
            }

            @Override
            public void progress(int progress) {

            }
        });
    }

    /** The profile as loaded, plus the selfie. */
    private UpdateTalkerInfoReq buildReq(String certificationUrl) {
        UpdateTalkerInfoReq req = new UpdateTalkerInfoReq();
        req.setNickName(customerInfo.getNickName());
        req.setHeadUrl(customerInfo.getHeadUrl());
        req.setBirthday(customerInfo.getBirthday());
        req.setCity(customerInfo.getCity());
        req.setJob(customerInfo.getJob());
        req.setSignature(customerInfo.getSignature());
        req.setChatThemeList(customerInfo.getChatThemeList());
        req.setAnchorBaseInfoDto(customerInfo.getAnchorBaseInfoDto());
        // The album URLs are sent as photoUrls, so the existing album goes back unchanged along
        // with the selfie.
        req.setPhotoUrls(customerInfo.getAlbumUrls());
        req.setCertificationUrl(certificationUrl);
        return req;
    }

    @Override
    public void initCustomerInfo(InitCustomerInfo info) {
        if (info != null) {
            customerInfo = info;
        }
    }

    @Override
    public void saveSuccess(MsgResult updateResult) {
        // Ends the submission; once the server has accepted it, the local selfie file is removed.
        submitting = false;
        hideLoadingDialog();
        String msg = updateResult == null ? null : updateResult.getMsg();
        showToast(msg == null || msg.isEmpty() ? "提交成功，请耐心等待审核" : msg);
        if (photoFile != null) {
            photoFile.delete();
        }
        // Back to where the certification started.
        AppManager.getInstance().finishActivity(SelfCameraAuthActivity.class);
        finish();
    }

    @Override
    public void showError(String msg) {
        // Re-enables submit with the photo kept, so the user can retry; each retry uploads under a
        // new key.
        submitting = false;
        hideLoadingDialog();
        showToast(msg);
    }
}
