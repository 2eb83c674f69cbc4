/*
 * Loads invite posters from getPosterList into a horizontal RecyclerView that snaps to one card
 * per swipe. A single QR bitmap of the shareUrl intent extra is handed to PosterCardAdapter for
 * all cards. The share button opens CommonShareDialog, whose platform items go through share to
 * ShareUtils.shareWeb with the link, a fixed title and description, and the snapped poster's image
 * URL; the link item copies shareUrl to the clipboard instead. The save button renders the snapped
 * card view onto a white bitmap and inserts it as a JPEG through MediaStore. initView builds the
 * QR code from shareUrl, so it relies on getIntent having run first.
 */
package com.belledex.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseActivity;
import com.belledex.data.entity.BannerData;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.ui.adapter.PosterCardAdapter;
import com.belledex.utils.ClipeBoardUtil;
import com.belledex.utils.OnViewClickListener;
import com.belledex.utils.ShareUtils;
import com.belledex.widget.dialog.CommonShareDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Invite posters (api/banner/myBanner) with a QR code of the invite link ("shareUrl"): swipe
 * through them, share the link through the share dialog, or save the shown poster to the gallery.
 */
public class PosterShareActivity extends BaseActivity {

    /**
     * Requested width and height in pixels of the QR matrix; QRCodeWriter pads the matrix to at
     * least this size, so a short link gives a 256x256 ARGB_8888 bitmap of 256*256*4 = 262,144
     * bytes.
     */
    private static final int QR_SIZE = 256;

    private RecyclerView rlvPoster;
    private TextView tvSavePoster;
    private TextView tvSharePoster;

    /**
     * Final list passed to PosterCardAdapter; initData refills it in place and then notifies the
     * adapter, and openShareDialog checks positions against its size.
     */
    private final List<BannerData.AppBannersBean> posters = new ArrayList<>();
    private PosterCardAdapter posterCardAdapter;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Invite link from the intent; when it is null or empty the cards get no QR code and the share
     * button stops at a toast.
     */
    private String shareUrl;

    /**
     * Only a reported success shows a toast; onShareReturn is empty, so other return codes pass
     * without feedback.
     */
    private final ShareUtils.ShareSuccessCallback shareSuccessCallback = new ShareUtils.ShareSuccessCallback() {
        @Override
        public void onShareSuccess(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onShareReturn(SHARE_MEDIA platform, int code) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster_share;
    }

    @Override
    protected void getIntent(Intent intent) {
        shareUrl = intent.getStringExtra("shareUrl");
    }

    @Override
    protected void initView() {
        setToolBarTitle("分享海报");
        rlvPoster = findViewById(R.id.rlv_poster);
        tvSavePoster = findViewById(R.id.tv_save_poster);
        tvSharePoster = findViewById(R.id.tv_share_poster);

        posterCardAdapter = new PosterCardAdapter(posters);
        // Built once here; a null bitmap, from a missing link or a failed encode, is handed to the
        // adapter as it is.
        posterCardAdapter.setQrCode(createQrCode(shareUrl));
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rlvPoster.setLayoutManager(layoutManager);
        rlvPoster.setAdapter(posterCardAdapter);
        // One poster per swipe; the snapped one is the one saved or shared.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rlvPoster);
    }

    @Override
    protected void initListener() {
        tvSharePoster.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (TextUtils.isEmpty(shareUrl)) {
                    showToast("分享链接获取失败");
                    return;
                }
                openShareDialog();
            }
        });
        tvSavePoster.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                savePoster();
            }
        });
    }

    @Override
    protected void initData() {
        RetrofitUtils.getHttpService().getPosterList()
                .compose(RxSchedulers.<BannerData>applySchedulers(this))
                .subscribe(new Observer<BaseHttpResult<BannerData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseHttpResult<BannerData> result) {
                        if (result == null) {
                            return;
                        }
                        // A success with a non-null banner list replaces all posters, even with an
                        // empty list; anything else keeps the current posters and shows the server
                        // message if there is one.
                        if (result.isSuccessFul() && result.getData() != null
                                && result.getData().getAppBanners() != null) {
                            posters.clear();
                            posters.addAll(result.getData().getAppBanners());
                            posterCardAdapter.notifyDataSetChanged();
                        } else if (!TextUtils.isEmpty(result.getMessage())) {
                            showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("海报获取失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * QR code of the invite link, black on white; null when there is no link.
     */
    private Bitmap createQrCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major pixel array: module (x, y) goes to index y * width + x, so x=3, y=2 in a
            // 256-wide matrix lands at index 515.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Adapter position of the poster on screen, or -1. */
    private int currentPosition() {
        // findSnapView picks the laid-out child nearest the snap point, so it is null only when no
        // card is shown, as with an empty list.
        View snapView = snapHelper.findSnapView(layoutManager);
        return snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
    }

    /**
     * Draws the shown poster card (image, QR code, invite code) and stores it as a JPEG in the
     * gallery.
     */
    private void savePoster() {
        View snapView = snapHelper.findSnapView(layoutManager);
        // Bitmap.createBitmap throws for a zero width or height, so a missing or unmeasured card
        // fails here with a toast.
        if (snapView == null || snapView.getWidth() <= 0 || snapView.getHeight() <= 0) {
            showToast("保存失败");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(snapView.getWidth(), snapView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha, so the white fill keeps transparent parts of the card white instead
        // of black.
        canvas.drawColor(Color.WHITE);
        snapView.draw(canvas);

        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps the names of successive saves distinct.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "poster_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from Android Q (API 29); on older versions MediaStore chooses
        // the folder itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        boolean saved = false;
        try {
            // insert creates the gallery entry and returns its Uri; a null Uri or a null stream
            // leaves saved false.
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream out = getContentResolver().openOutputStream(uri);
                if (out != null) {
                    try {
                        // JPEG quality 90 of 100; compress returns false when writing fails, and
                        // the finally block closes the stream in either case.
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from insert, openOutputStream, compress or close counts as a failed
            // save.
            saved = false;
        }
        showToast(saved ? "保存成功" : "保存失败");
    }

    private void openShareDialog() {
        // Snapped card position; -1 or an index past the list gives an empty image URL for the
        // share.
        int position = currentPosition();
        final String imageUrl = position >= 0 && position < posters.size()
                ? posterCardAdapter.getPosterImg(position) : "";
        final String title = "视频聊天也能轻松赚钱";
        final String desc = "视频交友，时尚男女交友新方式！";
        final UMShareAPI umShareAPI = UMShareAPI.get(App.getContext());
        CommonShareDialog shareDialog = new CommonShareDialog(this);
        shareDialog.show();
        shareDialog.setItemClickListener(new CommonShareDialog.OnItemClickListener() {
            @Override
            public void weixin() {
                if (umShareAPI.isInstall(PosterShareActivity.this, SHARE_MEDIA.WEIXIN)) {
                    share(title, desc, imageUrl, SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showShortSafe("未安装微信，请安装后重试");
                }
            }

            @Override
            public void weixin_circle() {
                // The WEIXIN_CIRCLE target is checked through the WEIXIN install, just as QZONE
                // below is checked through QQ.
                if (umShareAPI.isInstall(PosterShareActivity.this, SHARE_MEDIA.WEIXIN)) {
                    share(title, desc, imageUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.showShortSafe("未安装微信，请安装后重试");
                }
            }

            @Override
            public void qq() {
                if (umShareAPI.isInstall(PosterShareActivity.this, SHARE_MEDIA.QQ)) {
                    share(title, desc, imageUrl, SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showShortSafe("未安装QQ，请安装后重试");
                }
            }

            @Override
            public void qzone() {
                if (umShareAPI.isInstall(PosterShareActivity.this, SHARE_MEDIA.QQ)) {
                    share(title, desc, imageUrl, SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.showShortSafe("未安装QQ，请安装后重试");
                }
            }

            @Override
            public void weibo() {
                if (umShareAPI.isInstall(PosterShareActivity.this, SHARE_MEDIA.SINA)) {
                    share(title, desc, imageUrl, SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.showShortSafe("未安装微博，请安装后重试");
                }
            }

            @Override
            public void link() {
                ToastUtils.showShortSafe("复制链接");
                // openShareDialog is only reached after the share button has checked shareUrl, so
                // the copied link is non-empty.
                ClipeBoardUtil.setClipeBoardContent(App.getContext(), shareUrl);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void share(String title, String desc, String imageUrl, SHARE_MEDIA platform) {
        // Shares the invite link as a web item; the poster image URL and the logo resource are
        // both handed to ShareUtils.shareWeb, which decides how each is used.
        ShareUtils.shareWeb(this, shareUrl, title, desc, imageUrl, R.mipmap.ic_logo_web, platform, shareSuccessCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so UMShareAPI can complete a share that returned from another app's
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the UMShareAPI.get calls above once this activity ends.
        UMShareAPI.get(this).release();
    }
}
