/*
 * The view receives a DynamicConfig and a publishSuccess signal. The model's save sends a
 * PublishDynamicReq and emits a BaseHttpResult of Object, so no result body reaches the view.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.DynamicConfig;
import com.belledex.data.entity.req.PublishDynamicReq;

import io.reactivex.Observable;

public interface PublishDynContract {
    interface  View extends IView{
        void showDynamicConfig(DynamicConfig data);
        void publishSuccess();
    }

    interface Model extends IModel{

        Observable<BaseHttpResult<Object>> save(PublishDynamicReq req);
    }
}
