/*
 * Editing happens in two parts: the model's initCustomerInfo loads the current InitCustomerInfo
 * and updateTalkerInfo sends an UpdateTalkerInfoReq, each as an Observable of BaseHttpResult. The
 * view has a matching callback for each, and saveSuccess receives the MsgResult.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.InitCustomerInfo;
import com.belledex.data.entity.req.MsgResult;
import com.belledex.data.entity.req.UpdateTalkerInfoReq;

import io.reactivex.Observable;

public interface EditTalkerInfoContract {
    interface  View extends IView{
        void initCustomerInfo(InitCustomerInfo customerInfo);
        void saveSuccess(MsgResult updateResult);
    }

    interface Model extends IModel{
        Observable<BaseHttpResult<InitCustomerInfo>> initCustomerInfo();
        Observable<BaseHttpResult<MsgResult>> updateTalkerInfo(UpdateTalkerInfoReq req);
    }
}
