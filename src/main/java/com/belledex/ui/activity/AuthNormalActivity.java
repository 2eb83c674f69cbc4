/*
 * Collects a name, an ID number and two ID-card photos, uploads the photos to object storage, then
 * submits all four values through the presenter. Both photo slots share one click listener and one
 * picker method. The request code given to the picker decides, when onActivityResult runs, whether
 * the chosen path fills the front slot or the back slot. Pressing the complete button reads and
 * checks the text fields, then uploadIDCardIMG checks both paths, uploads them together and, once
 * both URLs come back, builds a NormalCertifyReq. The presenter answers through submitFinish on
 * success or showError on failure.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.basic.baselibs.glide.GlideUtils;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.PicTempBean;
import com.belledex.data.entity.req.NormalCertifyReq;
import com.belledex.data.entity.req.PicUpLoadBean;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.NormalAuthContract;
import com.belledex.mvp.presenter.NormalAuthPresenter;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.SDPathUtils;
import com.belledex.utils.oss.IOssUploadCallBack2;
import com.belledex.utils.oss.OSSUtils;
import com.belledex.widget.ClearEditText;
import com.belledex.widget.matisse.GifSizeFilter;
import com.belledex.widget.matisse.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AuthNormalActivity extends BaseMvpActivity<NormalAuthPresenter> implements NormalAuthContract.View {

    private static final String TAG = "AuthNormalActivity";
    public static final String FILE_DIR_NAME = "com.belledex";
    public static final String FILE_IMG_NAME = "images";

    @BindView(R.id.ll_tips_container)
    LinearLayout llTipsContainer;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.edt_alipay_name)
    ClearEditText edtAlipayName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.edt_alipay_account)
    ClearEditText edtAlipayAccount;
    @BindView(R.id.idcard_tv)
    TextView idcardTv;
    @BindView(R.id.iv_idcard_positive)
    ImageView ivIdcardPositive;
    @BindView(R.id.iv_watermark_positive)
    ImageView ivWatermarkPositive;
    @BindView(R.id.tv_click_tips_pos)
    TextView tvClickTipsPos;
    @BindView(R.id.layout_positive)
    FrameLayout layoutPositive;
    @BindView(R.id.tv_click_preview_pos)
    TextView tvClickPreviewPos;
    @BindView(R.id.ll_positive)
    LinearLayout llPositive;
    @BindView(R.id.iv_idcard_negative)
    ImageView ivIdcardNegative;
    @BindView(R.id.iv_watermark_nagetive)
    ImageView ivWatermarkNagetive;
    @BindView(R.id.tv_click_tips_neg)
    TextView tvClickTipsNeg;
    @BindView(R.id.layout_negative)
    FrameLayout layoutNegative;
    @BindView(R.id.tv_neg)
    TextView tvNeg;
    @BindView(R.id.tv_click_preview_neg)
    TextView tvClickPreviewNeg;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    /**
     * Request codes for the picker; onActivityResult passes them on to compress to tell which side
     * the returned image belongs to.
     */
    private static final int REQUEST_CODE_CHOOSE_POS = 1001;
    private static final int REQUEST_CODE_CHOOSE_NAG = 1002;
    /**
     * Local file paths of the picked images, set in compress; while one is empty, preview and
     * upload for that side stop with a toast.
     */
    private String positivePath, negativePath;
    /**
     * Trimmed text of the two input fields, read only when the complete button is pressed.
     */
    private String name, idNo;

    // OSS上传成功后的图片链接
    private String positiveImgUrl;
    private String negativeImgUrl;

    /**
     * One listener serves every clickable view, and the view id picks the action; tapping either a
     * photo frame or its tips text opens the picker with that side's request code.
     */
    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.layout_positive:
                    openAlbum(REQUEST_CODE_CHOOSE_POS);
                    break;
                case R.id.layout_negative:
                    openAlbum(REQUEST_CODE_CHOOSE_NAG);
                    break;
                case R.id.tv_click_preview_pos:
                    // Preview needs a picked path; without one a toast is shown and nothing opens.
                    if (TextUtils.isEmpty(positivePath)) {
                        showToast("资源获取失败");
                        return;
                    }
                    // PhotoViewActivity gets the single path wrapped in an ArrayList, as
                    // putStringArrayListExtra requires, plus the integer 0 under a second key.
                    List<String> posPathList = new ArrayList<>();
                    posPathList.add(positivePath);
                    AuthNormalActivity.this.startActivity(new Intent(AuthNormalActivity.this, PhotoViewActivity.class)
                            .putExtra("0x001", 0).putStringArrayListExtra("0x002", (ArrayList<String>) posPathList));
                    break;
                case R.id.tv_click_preview_neg:
                    if (TextUtils.isEmpty(negativePath)) {
                        showToast("资源获取失败");
                        return;
                    }
                    List<String> negPathList = new ArrayList<>();
                    negPathList.add(negativePath);
                    AuthNormalActivity.this.startActivity(new Intent(AuthNormalActivity.this, PhotoViewActivity.class)
                            .putExtra("0x001", 0).putStringArrayListExtra("0x002", (ArrayList<String>) negPathList));
                    break;
                case R.id.tv_click_tips_pos:
                    openAlbum(REQUEST_CODE_CHOOSE_POS);
                    break;
                case R.id.tv_click_tips_neg:
                    openAlbum(REQUEST_CODE_CHOOSE_NAG);
                    break;
                case R.id.btn_complete:
                    // getText can be null, so each field is read only when it is not; otherwise
                    // name and idNo keep their last values, which are null before the first press.
                    if (edtAlipayName.getText() != null)
                        name = edtAlipayName.getText().toString().trim();
                    if (edtAlipayAccount.getText() != null)
                        idNo = edtAlipayAccount.getText().toString().trim();
                    // Input made only of spaces fails here because of the trim above; the photos
                    // are checked only after both fields pass.
                    if (TextUtils.isEmpty(name)) {
                        showToast("请填写身份证上的姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(idNo)) {
                        showToast("请填写正确的身份证号");
                        return;
                    }
                    uploadIDCardIMG();
                    break;
            }
        }
    };

    @Override
    protected void getIntent(Intent intent) {
    }

    @Override
    protected void initView() {
        setToolBarTitle("普通认证");
    }

    @Override
    protected void initListener() {
        // The frames and their tips texts lead to the same picker call, so either can be tapped to
        // pick or re-pick a side.
        layoutPositive.setOnClickListener(onViewClickListener);
        layoutNegative.setOnClickListener(onViewClickListener);
        tvClickPreviewPos.setOnClickListener(onViewClickListener);
        tvClickPreviewNeg.setOnClickListener(onViewClickListener);
        tvClickTipsPos.setOnClickListener(onViewClickListener);
        tvClickTipsNeg.setOnClickListener(onViewClickListener);
        btnComplete.setOnClickListener(onViewClickListener);
    }

    /**
     * Uploads both photos in one batch and, when both succeed, submits the request; it returns
     * early with a toast if either side has no picked path, so no upload starts.
     */
    private void uploadIDCardIMG() {
        if (TextUtils.isEmpty(positivePath)) {
            showToast("请上传身份证正面");
            return;
        }
        if (TextUtils.isEmpty(negativePath)) {
            showToast("请上传身份证反面");
            return;
        }

        // Object keys join the user id, a side digit and the current time with no separator: for
        // user id 42 at time 1700000000000 the front key is
        // user_authentica/421_cert_1700000000000. The third argument, 1 or 2, comes back as each
        // result's position and is how the URLs are told apart.
        List<PicUpLoadBean> pathList = new ArrayList<>();
        pathList.add(new PicUpLoadBean("user_authentica/" + UserCacheManager.getCurrentUserId() + "1_cert_" + System.currentTimeMillis(), positivePath, 1));
        pathList.add(new PicUpLoadBean("user_authentica/" + UserCacheManager.getCurrentUserId() + "2_cert_" + System.currentTimeMillis(), negativePath, 2));

        OSSUtils.getInstance(App.getContext()).uploadPicMultiByPathPos(pathList, new IOssUploadCallBack2() {
            @Override
            public void onOssSuccess(List<PicTempBean> successTempBeans, List<PicTempBean> failTempBeans) {
                // Only an all-success batch goes on: the success list must hold as many entries as
                // were sent, here 2, and anything less is handled like a failure.
                if (successTempBeans != null && successTempBeans.size() == pathList.size()) {
                    for (int i = 0; i < successTempBeans.size(); i++) {
                        PicTempBean picTempBean = successTempBeans.get(i);
                        // Results are matched by position rather than by list order, so the order
                        // in which the uploads finish does not matter.
                        if (picTempBean.getPosition() == 1) {
                            positiveImgUrl = picTempBean.getUrl();
                        } else if (picTempBean.getPosition() == 2) {
                            negativeImgUrl = picTempBean.getUrl();
                        }
                    }
                    if (TextUtils.isEmpty(positiveImgUrl)) {
                        showToast("请上传身份证正面");
                        return;
                    }
                    if (TextUtils.isEmpty(negativeImgUrl)) {
                        showToast("请上传身份证反面");
                        return;
                    }

                    // The request carries the typed name and ID number with the two uploaded URLs;
                    // the presenter reports back through submitFinish or showError.
                    NormalCertifyReq normalCertifyReq = new NormalCertifyReq();
                    normalCertifyReq.setRealName(name);
                    normalCertifyReq.setIdCard(idNo);
                    normalCertifyReq.setIdCardPositiveUrl(positiveImgUrl);
                    normalCertifyReq.setIdCardNegativeUrl(negativeImgUrl);
                    mPresenter.submitNormalCert(normalCertifyReq);
                } else {
                    // Hides the loading dialog shown in start and asks for a new upload; it is
                    // posted through runOnUiThread so the view work runs on the main thread
                    // whatever thread calls back.
                    AuthNormalActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            showToast("提交失败，请重新上传");
                        }
                    });
                }
            }

            @Override
            public void onOssFailure(List<PicTempBean> successTempBeans, List<PicTempBean> failTempBeans) {
                AuthNormalActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        showToast("提交失败，请重新上传");
                    }
                });
            }

            @Override
            public void start() {
                // Shows the loading dialog that the failure paths and showError later hide.
                AuthNormalActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog("正在提交...");
                    }
                });
            }

            @Override
            public void finish() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Opens the picker for a single image with camera capture enabled; the request code passed
     * here comes back in onActivityResult.
     */
    private void openAlbum(int requestCode) {
        //打开相册
        Matisse.from(AuthNormalActivity.this)
                .choose(MimeType.ofImage())//针对某个类型的资源进行选择
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(1)//可选的最大数
                .capture(true) //打开相机 可拍摄图片
                .captureStrategy(
                        new CaptureStrategy(true, "com.belledex.provider", "Pictures"))//存储到哪里
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))//过滤图片大小，上限为 5 * 1024 * 1024 字节
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置界面的显示方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new Glide4Engine())//图片加载引擎，其内部采用Glide实现
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        // Only logs the selection; the chosen path is read from the result intent
                        // in onActivityResult.
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)//true:显示原始图,false:不显示原始图
                .autoHideToolbarOnSingleTap(true)
                .forResult(requestCode);
    }

    @Override
    protected NormalAuthPresenter createPresenter() {
        return new NormalAuthPresenter();
    }

    /**
     * Called by the presenter when submission fails; closes the loading dialog and shows errorMsg
     * in an error dialog.
     */
    @Override
    public void showError(String errorMsg) {
        hideLoadingDialog();
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("提交失败")
                .setContentText(errorMsg)
                .setConfirmText("确定")
                .show();
    }

    /**
     * Stores the first picked path for the side the request code names, shows the image in that
     * side's view and reveals the tips and preview texts. It reads index 0, so the list must not
     * be empty; maxSelectable(1) keeps it to one path. Any other request code changes nothing.
     */
    private void compress(int requestCode, List<String> imgPaths) {
        if (requestCode == REQUEST_CODE_CHOOSE_POS) {
            GlideUtils.loadImage(App.getContext(), ivIdcardPositive, imgPaths.get(0));
            positivePath = imgPaths.get(0);
            tvClickTipsPos.setVisibility(View.VISIBLE);
            tvClickPreviewPos.setVisibility(View.VISIBLE);
        } else if (requestCode == REQUEST_CODE_CHOOSE_NAG) {
            GlideUtils.loadImage(App.getContext(), ivIdcardNegative, imgPaths.get(0));
            negativePath = imgPaths.get(0);
            tvClickTipsNeg.setVisibility(View.VISIBLE);
            tvClickPreviewNeg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the cache path, ending in a slash, and creates its folders; mkdirs returns false if
     * they already exist or cannot be made, and the path is returned either way.
     */
    private String getPath() {
        String path = SDPathUtils.getCachePath() + FILE_DIR_NAME + "/" + FILE_IMG_NAME + "/";
        File file = new File(path);
        if (file.mkdirs()) {//需要重新创建
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current photo and path unchanged.
        if (resultCode == RESULT_OK) {
            compress(requestCode, Matisse.obtainPathResult(data));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified_normal;
    }

    /**
     * Success callback from the presenter; confirming the dialog opens MainActivity and finishes
     * this screen, so Back does not return to the filled form.
     */
    @Override
    public void submitFinish() {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("你的申请已提交,\n请耐心等待审核!")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        AuthNormalActivity.this.startActivity(MainActivity.class);
                        AuthNormalActivity.this.finish();
                    }
                })
                .show();
    }
}
