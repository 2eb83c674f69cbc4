/*
 * Mirrors the talker edit contract for user info. The model loads InitCustomerInfo and submits an
 * UpdateUserInfoReq, both as Observables of BaseHttpResult. The view gets the loaded info, then an
 * UpdateUserInfoResult on save.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.InitCustomerInfo;
import com.belledex.data.entity.UpdateUserInfoResult;
import com.belledex.data.entity.req.UpdateUserInfoReq;

import io.reactivex.Observable;

public interface EditUserInfoContract {
    interface  View extends IView{
        void initCustomerInfo(InitCustomerInfo customerInfo);
        void saveSuccess(UpdateUserInfoResult updateResult);
    }

    interface Model extends IModel{
        Observable<BaseHttpResult<InitCustomerInfo>> initCustomerInfo();
        Observable<BaseHttpResult<UpdateUserInfoResult>> updateUserInfo(UpdateUserInfoReq req);
    }
}
