/*
 * The model submits a NormalCertifyReq and emits a BaseHttpResult of Object, whose body the view
 * never sees; submitFinish only signals completion.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.req.NormalCertifyReq;

import io.reactivex.Observable;

public interface NormalAuthContract {
    interface  View extends IView{
        void submitFinish();
    }

    interface Model extends IModel{
        Observable<BaseHttpResult<Object>> normalCertify(NormalCertifyReq req);
    }
}
