/*
 * Callback for OSSUtils.uploadPicMultiByPathPos. A non-empty batch gets start(), then finish(),
 * then exactly one outcome method, each given the PicTempBean success and failure lists.
 */
package com.belledex.utils.oss;

import com.belledex.data.entity.PicTempBean;

import java.util.List;

public interface IOssUploadCallBack2 {
    void start();

    void finish();

    void onOssSuccess(List<PicTempBean> success, List<PicTempBean> failure);

    void onOssFailure(List<PicTempBean> success, List<PicTempBean> failure);
}
