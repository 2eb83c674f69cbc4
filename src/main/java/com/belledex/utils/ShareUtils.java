/*
 * Builds a UMWeb with a title, a description and a thumbnail, then hands it to a ShareAction for
 * one platform. The Umeng listener's outcomes are mapped onto the two-method ShareSuccessCallback:
 * a result becomes onShareSuccess, and an error or a cancel becomes onShareReturn with a code. The
 * callback may be null, in which case outcomes are only logged (for errors) or dropped.
 */
package com.belledex.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.basic.baselibs.utils.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link to a platform through the Umeng share API.
 */
public class ShareUtils {

    /** onShareReturn code: the user cancelled the share. */
    private static final int CODE_CANCEL = 0;
    /** onShareReturn code: the share failed. */
    private static final int CODE_ERROR = -1;

    /**
     * @param imageUrl thumbnail address; when empty, the drawable {@code thumb} is the thumbnail
     */
    public static void shareWeb(Activity activity, String url, String title, String desc, String imageUrl,
                                @DrawableRes int thumb, SHARE_MEDIA platform, final ShareSuccessCallback callback) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(TextUtils.isEmpty(imageUrl) ? new UMImage(activity, thumb) : new UMImage(activity, imageUrl));
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    // The start of a share is not reported, so the callback hears only how the
                    // share ended.
                    @Override
                    public void onStart(SHARE_MEDIA media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        // Every callback use checks for null first, so callers may pass no
                        // callback.
                        if (callback != null) {
                            callback.onShareSuccess(media);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable t) {
                        // A null throwable logs an empty message instead of failing.
                        LogUtils.e("ShareUtils", "share failed: " + (t == null ? "" : t.getMessage()));
                        if (callback != null) {
                            // An error reports CODE_ERROR (-1) through onShareReturn, not through
                            // onShareSuccess.
                            callback.onShareReturn(media, CODE_ERROR);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        if (callback != null) {
                            // A cancel reports CODE_CANCEL (0), letting callers tell a cancelled
                            // share from a failed one.
                            callback.onShareReturn(media, CODE_CANCEL);
                        }
                    }
                })
                .share();
    }

    /**
     * onShareSuccess is called for a result, and onShareReturn for an error or a cancel.
     */
    public interface ShareSuccessCallback {
        void onShareSuccess(SHARE_MEDIA platform);

        /**
         * The share ended without success: code 0 cancelled, -1 failed.
         */
        void onShareReturn(SHARE_MEDIA platform, int code);
    }
}
