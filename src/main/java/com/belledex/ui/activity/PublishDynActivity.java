/*
 * Lets the user write a short text post, attach up to nine photos and publish it. A tap on publish
 * starts a chain. The text and photo list are checked first. The photos are then scanned for QR
 * codes on a worker thread, compressed with Luban and uploaded through OSSUtils. The uploads go to
 * the presenter for an image appraisal, and only a pass leads to the presenter's save call, whose
 * publishSuccess callback posts a refresh event and closes the screen. selectList is the shared
 * state: the photo picker appends to it, the grid adapter displays it and publish reads it. A
 * location fix started after the permission grant fills AppConstant.city, which is sent with the
 * post.
 */
package com.belledex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.basic.baselibs.utils.FileUtils;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.MD5Util;
import com.basic.baselibs.utils.StatusBarUtil;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.belledex.R;
import com.belledex.amap.LocationTask;
import com.belledex.amap.OnLocationGetListener;
import com.belledex.amap.PositionEntity;
import com.belledex.app.App;
import com.belledex.app.AppConstant;
import com.belledex.app.GlideEngine;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.DynamicConfig;
import com.belledex.data.entity.PicTempBean;
import com.belledex.data.entity.req.AppraisalAblumReq;
import com.belledex.data.entity.req.PicUpLoadBean;
import com.belledex.data.entity.req.PublishDynamicReq;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.event.RefreshDynamicEvent;
import com.belledex.mvp.contract.PublishDynContract;
import com.belledex.mvp.presenter.EditUserInfoPresenter;
import com.belledex.mvp.presenter.PublishDynPresenter;
import com.belledex.permissions.RxPermissions;
import com.belledex.ui.adapter.GridEasyPhotoImageAdapter;
import com.belledex.utils.SoftHideKeyBoardUtil;
import com.belledex.utils.ThreadPoolUtil;
import com.belledex.utils.oss.IOssUploadCallBack2;
import com.belledex.utils.oss.OSSUtils;
import com.belledex.widget.diveritem.FullyGridLayoutManager;
import com.belledex.widget.diveritem.GridDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishDynActivity extends BaseMvpActivity<PublishDynPresenter> implements PublishDynContract.View {

    private String TAG = PublishDynActivity.class.getSimpleName();

    public static final int REQUEST_TAKE_PHOTO_CODE = 300;

    /**
     * 再次校验只输入140个字符
     **/
    private Boolean isMaxCount = false;


    private GridEasyPhotoImageAdapter  adapter;
    /**
     * Cap handed to the grid adapter; the picker in showChooseDialog uses a literal 9 instead, so
     * both must change together.
     */
    private int                        maxSelectNum  = 9;
    /**
     * Photos chosen so far, in pick order. This same list object is handed to the adapter and
     * later appended to, followed by notifyDataSetChanged, so the grid shows its current content.
     */
    private List<Photo>                selectList    = new ArrayList<>();
    private List<Photo>                newSelectList = new ArrayList<>();


    @BindView(R.id.et_public_content) EmojiAppCompatEditText etPublicContent;
    @BindView(R.id.et_font_count) TextView                   etFontCount;
    @BindView(R.id.rlv_img) RecyclerView                     rlvImg;
    @BindView(R.id.tv_drag_delete) TextView                  tvDragDelete;
    @BindView(R.id.tv_tips) TextView                         tvTips;
    @BindView(R.id.btn_publish_dynamic) TextView             btnPublishDynamic;
    @BindView(R.id.iv_back) ImageView                        ivBack;
    @BindView(R.id.ll_toolbar) LinearLayout                  llToolbar;

    /**
     * The location pair is requested with request code 0; the grant and deny handlers below only
     * act on code 0.
     */
    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Location starts only when one grant callback contains both fine and coarse; a grant of
        // just one of them starts nothing.
        if (requestCode == 0 && perms.size() > 0) {
            if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION) && perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                LocationTask.getInstance(App.getContext()).startSingleLocate();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPerms) {
        super.onPermissionsDenied(requestCode, deniedPerms);
        // Re-requests the permissions when they are denied, unless any was permanently denied.
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, deniedPerms)) {
            // Uses the same code 0, so a later grant reaches onPermissionsGranted and starts
            // locating.
            EasyPermissions.requestPermissions(this, "应用需要以下权限，请允许", 0, perms);
        }
    }

    @Override
    protected PublishDynPresenter createPresenter() {
        return new PublishDynPresenter();
    }

    @Override
    public void showError(String msg) {
        // Presenter error path; hiding the loading dialog here keeps the screen from staying
        // blocked after a failed request.
        hideLoadingDialog();
        showToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setPaddingSmart(this, llToolbar);
        // FLAG_SECURE blocks screenshots and hides this window's content in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        SoftHideKeyBoardUtil.assistActivity(this);
        // A fix writes the city into the shared AppConstant.city, which is read when the post is
        // built; if no fix arrives, whatever value it already holds is sent.
        EasyPermissions.requestPermissions(this, "应用需要以下权限，请允许", 0, perms);
        LocationTask.getInstance(App.getContext()).setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity positionEntity) {
                if (positionEntity != null) {
                    AppConstant.city = positionEntity.city;

                }
            }
        });
        // The add-picture listener opens the photo picker; the grid has 3 columns with a white
        // divider of width 20.
        adapter = new GridEasyPhotoImageAdapter(this, onAddPicClickListener);
        rlvImg.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rlvImg.addItemDecoration(new GridDividerItemDecoration(20, Color.WHITE));
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        rlvImg.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridEasyPhotoImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                }

            }
        });
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnPublishDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before validation, so each early exit below hides it
                // again.
                hideKeyboard();
                showLoadingDialog("加载中...");
                final String content = etPublicContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    hideLoadingDialog();
                    new SweetAlertDialog(PublishDynActivity.this).setTitleText("提示").setContentText("发布的文字不能为空").show();
                    return;
                }
                // Both text and at least one photo are required; either being empty stops the
                // publish with a dialog.
                if (selectList != null && selectList.size() > 0) {
                    // QR decoding of full images runs on a pool thread; each UI change is posted
                    // back with runOnUiThread.
                    ThreadPoolUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<String> photos = new ArrayList<>();
                            for (Photo photo : selectList) {
                                final String path = photo.path;
                                // An empty path aborts the whole publish, not just this photo.
                                if (TextUtils.isEmpty(path)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoadingDialog();
                                            showToast("未获取到图片");
                                        }
                                    });
                                    return;
                                }
                                LogUtils.d("publish_dynamic:" + path);
                                try {
                                    // Any non-empty decode result counts as a QR code and rejects
                                    // the publish. A decoder exception is only logged, and the
                                    // photo is kept as if it had no code.
                                    String result = QRCodeDecoder.syncDecodeQRCode(path);
                                    if (!TextUtils.isEmpty(result)) {
                                        LogUtils.d("qr" + "---" + result);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoadingDialog();
                                                showToast("发布的图片中不能含有二维码" + "\n" + "请重新上传！");
                                            }
                                        });
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // photos keeps selectList order, and this order becomes each
                                // file's upload position later.
                                photos.add(path);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingDialog();
                                    // photos was created as an ArrayList, so the cast holds. The
                                    // dialog hidden here is shown again at once by
                                    // handleWithUpload.
                                    handleWithUpload((ArrayList<String>) photos, content);

                                }
                            });

                        }
                    });
                } else {
                    hideLoadingDialog();
                    new SweetAlertDialog(PublishDynActivity.this).setTitleText("提示").setContentText("发布的照片不能为空").show();
                }

            }
        });

        etPublicContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the "length/140" counter; this watcher never truncates the text.
                int length = s.length();//得到字符串长度
                etFontCount.setText(length + "/140");//更新最新的编辑时的字符长度
                // The warning fires once per approach to the limit. isMaxCount is armed only when
                // the length is exactly 139, and the toast shows at 140 or more only while it is
                // armed, then disarms. Typing 138, 139, 140, 141 toasts once, at 140. Pasting from
                // 100 straight to 150 skips 139, so no toast is shown.
                if (length == 139) {
                    isMaxCount = true;
                }
                if (length >= 140 && isMaxCount) {
                    showToast("亲,动态不能超过140个字符！");
                    isMaxCount = false;

                }
            }
        });

    }

    private GridEasyPhotoImageAdapter.onAddPicClickListener onAddPicClickListener = new GridEasyPhotoImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showChooseDialog();
        }
    };


    /**
     * 上传文件窗口
     */
    private void showChooseDialog() {
        // Limits the pick to the remaining room: with 4 photos already chosen, the picker allows 5
        // more. Its result is appended to the end of selectList.
        EasyPhotos.createAlbum(PublishDynActivity.this, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.belledex.FileProvider")
                .setCount(9 - selectList.size())
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        selectList.addAll(photos);
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * OSS上传图片
     *
     * @param picPaths
     */
    private void handleWithUpload(ArrayList<String> picPaths, final String content) {
        // Compresses the paths, uploads the compressed files, has them appraised and, on a pass,
        // saves the post.
        showLoadingDialog("正在发布，请稍后...");
        lubanImageList(picPaths, new OnLubanFinishListener() {
            @Override
            public void finish(List<String> result) {
                List<PicUpLoadBean> lists = new ArrayList<>();
                // Each compressed file gets its index as position. Its object name is the user id,
                // "_dynamic_", the index and the current millis joined with no separator, so index
                // 2 gives "<id>_dynamic_2<millis>.jpg".
                for (int i = 0; i < result.size(); i++) {
                    PicUpLoadBean upLoadBean = new PicUpLoadBean();
                    upLoadBean.setPicPath(result.get(i));
                    upLoadBean.setPosition(i);
                    upLoadBean.setPicName("user_dynamic_pic/" + UserCacheManager.getCurrentUserId() + "_dynamic_"
                            + i + System.currentTimeMillis() + ".jpg");
                    lists.add(upLoadBean);
                }
                OSSUtils.getInstance(App.getContext()).uploadPicMultiByPathPos(lists, new IOssUploadCallBack2() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void onOssSuccess(final List<PicTempBean> succeededList, List<PicTempBean> failedList) {
                        // Continues only when every item uploaded. A partial success, with fewer
                        // succeeded items than lists, is treated as a failure with a toast.
                        if (succeededList != null && succeededList.size() == lists.size()) {
                            // Uploads finish in any order: back to the picked order.
                            Collections.sort(succeededList, (a, b) -> a.getPosition() - b.getPosition());
                            List<AppraisalAblumReq> ablumReqList = new ArrayList<>();
                            for (int i = 0; i < succeededList.size(); i++) {
                                AppraisalAblumReq req = new AppraisalAblumReq();
                                AppraisalAblumReq.ImgUrlBean urlBean = new AppraisalAblumReq.ImgUrlBean();
                                try {
                                    // Pairs the i-th uploaded item with the i-th local file (the
                                    // list is sorted by position above).
                                    // If hashing fails, the bean is still added without an MD5.
                                    urlBean.setMd5(MD5Util.getFileMD5s(new File(lists.get(i).getPicPath()), 32));
                                    // The appraisal request uses getOssAppraisalUrl, while the
                                    // publish request below uses getUrl of the same uploaded item.
                                    urlBean.setUrl(succeededList.get(i).getOssAppraisalUrl());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                req.setImgUrl(urlBean);
                                ablumReqList.add(req);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //图片鉴定
                                    mPresenter.appraisalDynamic(ablumReqList, new EditUserInfoPresenter.AppraisalAblumCallBack() {
                                        @Override
                                        public void OnPassed(int sucessful) {
                                            List<PublishDynamicReq.ImgUrlBean.UrlsBean> urls = new ArrayList<>();
                                            for (int i1 = 0; i1 < succeededList.size(); i1++) {
                                                PublishDynamicReq.ImgUrlBean.UrlsBean urlsBean = new PublishDynamicReq.ImgUrlBean.UrlsBean();
                                                urlsBean.setUrl(succeededList.get(i1).getUrl());
                                                urls.add(urlsBean);
                                            }
                                            PublishDynamicReq.ImgUrlBean imgUrlBean = new PublishDynamicReq.ImgUrlBean();
                                            imgUrlBean.setUrls(urls);
                                            // Deletes the compressed copies once the URLs are
                                            // collected; the files were already uploaded, so the
                                            // save no longer needs them.
                                            clearCompressFile();
                                            PublishDynamicReq dynamicReq = new PublishDynamicReq();
                                            dynamicReq.setCity(AppConstant.city);
                                            dynamicReq.setImgUrl(imgUrlBean);
                                            // The cached user id must be numeric; otherwise
                                            // parseInt throws NumberFormatException.
                                            dynamicReq.setCustomerId(Integer.parseInt(UserCacheManager.getCurrentUserId()));
                                            dynamicReq.setDynamicText(content);
                                            // The outcome comes back through publishSuccess or
                                            // showError.
                                            mPresenter.save(dynamicReq);
                                        }

                                        @Override
                                        public void OnFailed(int failed) {
                                            hideLoadingDialog();
                                            new SweetAlertDialog(PublishDynActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(failed + "张图片审核未通过,\n建议检查后重新上传").show();
                                        }
                                    });


                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingDialog();
                                    showToast("提交失败，请重新上传");
                                }
                            });
                        }
                    }

                    @Override
                    public void onOssFailure(List<PicTempBean> succeededList, List<PicTempBean> failedList) {
                        // A failed upload only hides the dialog and shows a toast; selectList is
                        // kept, so the user can tap publish again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                showToast("上传OSS失败,请检查原因");
                            }
                        });
                    }

                    @Override
                    public void finish() {

                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter answers through showDynamicConfig, which fills the tips text.
        mPresenter.getDynConfig();
    }

    @Override
    public void publishSuccess() {
        hideLoadingDialog();
        // Subscribers to RefreshDynamicEvent are notified before the dialog shows; the screen
        // closes only after the user confirms.
        EventBus.getDefault().post(new RefreshDynamicEvent());
        new SweetAlertDialog(PublishDynActivity.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("发布成功").setContentText("您发布的动态我们会在12个小时之内完成审核，请耐心等候哦！")
                .setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        }).show();
    }

    @Override
    public void showDynamicConfig(DynamicConfig config) {
        if (config != null) {
            tvTips.setText(config.getSubmitDynamicViewText());
        }
    }


    private void clearCompressFile() {
        // With storage write permission, deletes the files under getPath(), which is Luban's
        // target directory. If it is refused, a toast is shown and the files stay.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {

                            FileUtils.deleteFiles(new File(getPath()));
                        } else {
                            Toast.makeText(PublishDynActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing and plays the close animation; onBackPressed routes
        // here so the back key gets the same exit.
        hideKeyboard();
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the singleton locator that the permission grant may have started.
        LocationTask.getInstance(App.getContext()).stopLocate();
        super.onDestroy();
    }

    /**
     * Builds the external storage root plus "/Luban/image/". mkdirs creates the directory when
     * missing, and the same path is returned whether or not it was created, for example when it
     * already exists.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Receives the compressed paths, in the same order as the input paths.
     */
    public interface OnLubanFinishListener {
        void finish(List<String> compressList);
    }

    /**
     * 批量压缩
     *
     * @param imageList
     * @param compressListener
     */
    private void lubanImageList(List<String> imageList, final OnLubanFinishListener compressListener) {
        // Copies the caller's list so later changes to it cannot change the count that completion
        // is checked against. The result list starts with one empty slot per image and each slot
        // is filled as its compression finishes.
        final List<String> photoList = (List<String>) ((ArrayList) imageList).clone();
        final List<String> newlist = new ArrayList<>(Collections.nCopies(photoList.size(), null));
        // A one-element array lets the anonymous callbacks increment a counter captured as final.
        final int[] doneCount = {0};
        Log.d("lubanLog", "SIZE" + imageList.size());
        for (int i = 0; i < photoList.size(); i++) {
            File file = new File(photoList.get(i));
            final int index = i;
            Log.d("lubanLog", "old／第" + i + "个图片的大小为：" + file.length() / 1024 + "KB");
            Log.d("lubanLog", "old/第" + i + "个图片的路径为：" + photoList.get(i));
            // One Luban job per image, each writing its output into getPath().
            Luban.with(this)
                    .load(file)
                    .setTargetDir(getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            String newdir = file.getAbsolutePath();

                            // Luban callbacks may arrive in any order, so each result is stored
                            // in its own slot by index.
                            newlist.set(index, newdir);
                            Log.d("lubanLog", "new/第" + index + "个图片的大小为：" + file.length() / 1024 + "KB");
                            Log.d("lubanLog", "new/第" + index + "个图片的路径为：" + newlist.get(index));
                            Log.d("lubanLog", newlist.size() + "///");
                            // Completion is detected only when the finished count equals the input
                            // count. If any image fails in onError, finish is never called and the
                            // upload never starts.
                            if (++doneCount[0] == photoList.size()) {
                                compressListener.finish(newlist);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression only hides the loading dialog; no message is
                            // shown.
                            hideLoadingDialog();

                        }
                    }).launch();
        }
    }
}
