/*
 * Callback for a batch of uploads: start and finish signals, then a success or failure report,
 * each given two lists of strings.
 */
package com.belledex.utils.oss;

import java.util.List;

public interface IOssUploadCallBack {
    void start();

    void finish();

    void onOssSuccess(List<String> success, List<String> failure);

    void onOssFailure(List<String> success, List<String> failure);
}
