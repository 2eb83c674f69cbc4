/*
 * Both sides use the name getOssConfig: the model's version returns an Observable of
 * BaseHttpResult wrapping OSSConfig, and the view's version receives an OSSConfig.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.OSSConfig;

import io.reactivex.Observable;

public interface OssConfigContract {
    interface  View extends IView {
        void getOssConfig(OSSConfig ossBean);
    }

    interface Model extends IModel{
        Observable<BaseHttpResult<OSSConfig>> getOssConfig();
    }
}
