/*
 * Listener for a single upload: whole-percent progress, then either success or failure.
 */
package com.belledex.utils.oss;

public interface ISingleOssCallBack {
    void success();

    void failure();

    void progress(int progress);
}
