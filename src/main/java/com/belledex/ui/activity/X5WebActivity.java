/*
 * Shows a web page in Tencent's X5 WebView, taking its URL, toolbar title and flags from intent
 * extras that are read through the base class's getIntent hook and again in onNewIntent. initView
 * sets up the web settings, attaches the page and chrome clients below, and loads the URL only
 * when a network is available. Every navigation goes first to Alipay's H5 interceptor. URLs it
 * does not claim go to the dialer, QQ, WeChat pay or in-app screens chosen by marker substrings,
 * or are reloaded in place with a Referer header. resultShareUrl opens a share dialog that shares
 * through Umeng, and onDestroy detaches and destroys the WebView before releasing Umeng.
 */
package com.belledex.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.basic.baselibs.utils.LogUtils;
import com.basic.baselibs.utils.NetworkUtils;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.ShareUrlBean;
import com.belledex.event.RechargeSuccessEvent;
import com.belledex.mvp.contract.H5Contract;
import com.belledex.mvp.presenter.H5Presenter;
import com.belledex.utils.ClipeBoardUtil;
import com.belledex.utils.ShareUtils;
import com.belledex.utils.Utils;
import com.belledex.widget.dialog.CommonShareDialog;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class X5WebActivity extends BaseMvpActivity<H5Presenter> implements H5Contract.View {

    /**
     * Titles longer than this many characters are cut by setToolBarTitle to their first 8
     * characters plus "...".
     */
    private static final int MAX_LENGTH = 8;
    @BindView(R.id.mWebView)
    WebView mWebView;

    private boolean isLoad = false;

    /**
     * These empty defaults are overwritten whenever the intent has extras, and a missing key then
     * gives null, which initView tolerates because it checks with TextUtils.isEmpty.
     */
    private String mUrl = "";
    private String mTitle = "";
    /**
     * Full, uncut title last passed to setToolBarTitle, kept even when the toolbar shows a
     * shortened form.
     */
    private String h5Title = "";
    /**
     * Defaults to true, but getBundleValue sets it to false when extras exist without this key,
     * because Bundle.getBoolean returns false for a missing key.
     */
    private boolean isShowTitle = true;
    private boolean isRoomEnter = false;
    private boolean isShowKefu = false;
    /**
     * Umeng share handle set in initView; the install checks in openShareDialog read it, so they
     * need initView to have run.
     */
    private UMShareAPI umShareAPI;

    /**
     * Packs the extras under the keys getBundleValue reads; isShowKefu and isRoomEnter are not put
     * here, so they read as false.
     */
    public static void startActivity(Activity activity, String url, String title, boolean isShowTitle) {
        Intent intent = new Intent(activity, X5WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isShowTitle", isShowTitle);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Passes an empty title, which lets onReceivedTitle fill the toolbar from the page's own
     * title.
     */
    public static void startActivity(Activity activity, String url, boolean isShowTitle) {
        startActivity(activity, url, "", isShowTitle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only refreshes the fields from the new intent; the WebView is not reloaded here, so a
        // new url is not loaded by this method.
        super.onNewIntent(intent);
        getBundleValue(intent);
    }

    @Override
    protected void getIntent(Intent intent) {
        getBundleValue(intent);
    }

    /**
     * Copies all five extras only when a Bundle is present; with no extras every field keeps its
     * current value.
     */
    private void getBundleValue(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mUrl = bundle.getString("url");
            mTitle = bundle.getString("title");
            isShowTitle = bundle.getBoolean("isShowTitle");
            isShowKefu = bundle.getBoolean("isShowKefu");
            isRoomEnter = bundle.getBoolean("isRoomEnter");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected boolean isDefaultStatusBar() {
        return true;
    }

    @Override
    protected void initView() {
        // SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed on entry, and ADJUST_RESIZE shrinks
        // the layout so focused page inputs stay above the keyboard.
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        umShareAPI = UMShareAPI.get(App.getContext());
        WebSettings settings = mWebView.getSettings();
        // JavaScript, DOM storage, file access and geolocation are enabled so the page's scripts
        // can run with them.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // With multiple windows off, the WebView does not open new windows for links that ask for
        // one and loads them in this view.
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes each load come from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(chromeClient);
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL; if starting it
        // throws, for example when no app matches, the exception is only printed.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s, String s1, String s2, long l) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        X5WebActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Visibility is set before the title, so h5Title is still recorded when the toolbar is
        // hidden.
        getToolbar().setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(mTitle)) {
            setToolBarTitle(mTitle);
        }
        // With no network the page is not loaded at all; this method retries nothing and shows
        // only a toast.
        if (NetworkUtils.isNetworkAvailable(App.getContext())) {
            if (!TextUtils.isEmpty(mUrl)) {
                mWebView.loadUrl(mUrl);
            }
        } else {
            showToast("网络状况不好，请检查！");
        }

    }

    @Override
    public void setToolBarTitle(CharSequence title) {
        // title.toString() runs first, so a null title throws before any truncation.
        h5Title = title.toString();
        // For example a 12-character title shows its first 8 characters followed by "...", while a
        // title of exactly 8 characters is shown unchanged.
        if (title.length() > MAX_LENGTH) {
            CharSequence commonTitle = title.subSequence(0, MAX_LENGTH);
            // CharSequence += String is string concatenation, so commonTitle becomes a String
            // here.
            commonTitle += "...";
            super.setToolBarTitle(commonTitle);
        } else {
            super.setToolBarTitle(title);
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Set up by a field initialiser, which runs before initView, so it is ready when initView
     * attaches it.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            // The page's title takes over the toolbar only when no title came in the extras, and
            // an empty page title is ignored.
            if (TextUtils.isEmpty(mTitle)) {
                if (TextUtils.isEmpty(s)) return;
                setToolBarTitle(s);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first, and only when none is left does the
        // activity handle the key; the null check covers calls after onDestroy has cleared the
        // field.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the activity's pause and resume on to the WebView so the page is paused and
        // resumed along with the screen.
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    private WebViewClient client = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any SSL certificate error cancels the load, so a page whose certificate fails is not
            // shown.
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            isLoad = true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (isLoad) {

            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only logs the HTTP status; the WebView still shows whatever response it got.
            int code = errorResponse.getStatusCode();
            System.out.println("onReceivedHttpError code = " + code);
        }

        // Always returns true, so the WebView never follows a link on its own: each navigation is
        // claimed by Alipay, sent to another app or screen, or loaded again by hand at the end
        // with a Referer header.
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            LogUtils.d("pay:" + url);

            // payInterceptorWithUrl returns true when Alipay takes the URL over as an H5 payment,
            // and reports the outcome later through the callback. Each branch posts its UI work
            // with runOnUiThread so it runs on the main thread whatever thread the callback uses.
            PayTask task = new PayTask(X5WebActivity.this);
            boolean flag = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    // Code 9000 shows the success dialog, which later finishes the activity; 8000,
                    // 4000, 5000, 6001 and 6002 each show their own toast, and any other code
                    // shows nothing.
                    if (TextUtils.equals(result.getResultCode(), "9000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPaySuccessDialog("支付成功");
                            }
                        });
                    } else if (TextUtils.equals(result.getResultCode(), "8000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("正在处理中...");
                            }
                        });
                    } else if (TextUtils.equals(result.getResultCode(), "4000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("订单支付失败");
                            }
                        });
                    } else if (TextUtils.equals(result.getResultCode(), "5000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("重复请求");
                            }
                        });
                    } else if (TextUtils.equals(result.getResultCode(), "6001")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("取消支付");
                            }
                        });
                    } else if (TextUtils.equals(result.getResultCode(), "6002")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("网络连接出错");
                            }
                        });
                    }
                    // This local shadows the method's url parameter. Whatever the result code, a
                    // non-empty return URL is loaded into the same WebView on the main thread.
                    String url = result.getReturnUrl();
                    if (!TextUtils.isEmpty(url)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.loadUrl(url);
                            }
                        });
                    }
                }
            });
            // Only URLs the interceptor did not claim reach this routing.
            if (!flag) {
                // The checks run in order and the first match wins. "mqq" and the belledex_* markers
                // are substring matches, so they fire anywhere in the URL, including in query
                // strings.
                if (url.startsWith("tel:")) {
                    // tel: links open the dialer with the number filled in; nothing is dialled
                    // automatically.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url.contains("mqq")) {//跳转到qq
                    Utils.openQQ(X5WebActivity.this, url);
                    return true;
                }
                // A WeChat pay link is opened through ACTION_VIEW. If starting it throws, a toast
                // is shown, and in both cases the WebView does not load the link itself.
                if (url.startsWith("weixin://wap/pay?")) {//拉起微信支付
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(X5WebActivity.this, "未安装微信应用", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    return true;
                }
                if (url.contains("belledex_perfect_info")) {
                    // The perfect_info and upload_photo markers both open
                    // EditCustomerInfoActivity.
                    startActivity(EditCustomerInfoActivity.class);
                    return true;
                } else if (url.contains("belledex_look_rank")) {
                    Bundle bundle = new Bundle();
                    // MainActivity receives tabIndex 2 in its bundle to pick which tab it shows.
                    bundle.putInt("tabIndex", 2);
                    startActivity(MainActivity.class, bundle);
                    return true;
                } else if (url.contains("belledex_upload_photo")) {
                    startActivity(EditCustomerInfoActivity.class);
                    return true;
                } else if (url.contains("belledex_publish_dynamic")) {
                    startActivity(PublishDynActivity.class);
                    return true;
                } else if (url.contains("belledex_real_auth")) {
                    startActivity(RealAuthActivity.class);
                    return true;
                } else if (url.contains("belledex_invite")) {
                    startActivity(InviteShareActivity.class);
                    return true;
                }

                // Any other URL is loaded in this WebView with a fixed Referer header; because the
                // method returns true, this manual load stands in for the default navigation.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "http://webapp.example");
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }
    };

    /**
     * 创建P
     */
    @Override
    protected H5Presenter createPresenter() {
        // The base class keeps this presenter for the screen; it calls resultShareUrl and
        // showError on this view.
        return new H5Presenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Tears the WebView down in order: detach it from its parent, stop loading, turn
        // JavaScript off, clear history and child views, then destroy it and null the field so
        // onKeyDown, onPause and onResume skip it.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        // Umeng is released before super.onDestroy so its cleanup runs while the activity still
        // exists.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    /**
     * Used only for result code 9000. Confirming dismisses the dialog, posts RechargeSuccessEvent
     * on the default EventBus and finishes this activity, so the page closes only after the user
     * confirms.
     */
    private void showPaySuccessDialog(String msg) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).
                setTitleText(msg).
                setConfirmText("确定").
                setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        EventBus.getDefault().post(new RechargeSuccessEvent());
                        finish();
                    }
                });
        sweetAlertDialog.show();
    }


    @Override
    public void resultShareUrl(final ShareUrlBean shareUrlBean) {
        // A null result does nothing, and an empty share URL only shows a toast. A missing title
        // or content falls back to fixed text, while the image URL is passed on as is, even when
        // empty.
        if (shareUrlBean == null) return;
        if (TextUtils.isEmpty(shareUrlBean.getShareUrl())) {
            showToast("获取失败");
            return;
        }
        String title = TextUtils.isEmpty(shareUrlBean.getTitle()) ? "视频聊天也能轻松赚钱" : shareUrlBean.getTitle();
        String content = TextUtils.isEmpty(shareUrlBean.getContent()) ? "视频交友，时尚男女交友新方式！" : shareUrlBean.getContent();
        openShareDialog(shareUrlBean.getShareUrl(), title, content, shareUrlBean.getShareImageUrl());
    }

    @Override
    public void showError(String msg) {
        // Errors from the presenter are shown only as a toast.
        showToast(msg);
    }

    /**
     * 打开分享弹窗
     */
    private void openShareDialog(final String shareUrl, final String title, final String content, final String shareImgUrl) {
        // The WeChat and Moments buttons both check for WeChat, and the QQ and Qzone buttons both
        // check for QQ, before sharing; link copies shareUrl to the clipboard, and cancel does
        // nothing.
        CommonShareDialog commonShareDialog = new CommonShareDialog(this);
        commonShareDialog.show();
        commonShareDialog.setItemClickListener(new CommonShareDialog.OnItemClickListener() {
            @Override
            public void weixin() {
                if (umShareAPI.isInstall(X5WebActivity.this, SHARE_MEDIA.WEIXIN)) {
                    sharePlatform(shareUrl, title, content, shareImgUrl, SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils.showShortSafe("未安装微信，请安装后重试");
                }
            }

            @Override
            public void weixin_circle() {
                if (umShareAPI.isInstall(X5WebActivity.this, SHARE_MEDIA.WEIXIN)) {
                    sharePlatform(shareUrl, title, content, shareImgUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils.showShortSafe("未安装微信，请安装后重试");
                }
            }

            @Override
            public void qq() {
                if (umShareAPI.isInstall(X5WebActivity.this, SHARE_MEDIA.QQ)) {
                    sharePlatform(shareUrl, title, content, shareImgUrl, SHARE_MEDIA.QQ);
                } else {
                    ToastUtils.showShortSafe("未安装QQ，请安装后重试");
                }
            }

            @Override
            public void qzone() {
                if (umShareAPI.isInstall(X5WebActivity.this, SHARE_MEDIA.QQ)) {
                    sharePlatform(shareUrl, title, content, shareImgUrl, SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils.showShortSafe("未安装QQ，请安装后重试");
                }
            }

            @Override
            public void weibo() {
                if (umShareAPI.isInstall(X5WebActivity.this, SHARE_MEDIA.SINA)) {
                    sharePlatform(shareUrl, title, content, shareImgUrl, SHARE_MEDIA.SINA);
                } else {
                    ToastUtils.showShortSafe("未安装微博，请安装后重试");
                }
            }

            @Override
            public void link() {
                ToastUtils.showShortSafe("复制链接");
                ClipeBoardUtil.setClipeBoardContent(App.getContext(), shareUrl);
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * 分享
     */
    private void sharePlatform(String shareUrl, String title, String content, String shareImgUrl, SHARE_MEDIA platform) {
        // Passes the app's web logo resource and the shared callback, whose methods are both
        // empty, so share results are not acted on here.
        ShareUtils.shareWeb(this, shareUrl, title, content, shareImgUrl,
                R.mipmap.ic_logo_web, platform, shareSuccessCallback);
    }

    private ShareUtils.ShareSuccessCallback shareSuccessCallback = new ShareUtils.ShareSuccessCallback() {
        @Override
        public void onShareSuccess(SHARE_MEDIA share_media) {
        }

        @Override
        public void onShareReturn(SHARE_MEDIA share_media, int code) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to Umeng, which lets share flows that come back through
        // onActivityResult reach its listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
