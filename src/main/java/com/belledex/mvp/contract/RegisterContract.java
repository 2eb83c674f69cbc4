/*
 * The model's sendMsmCode takes a phone and a type, register uses phone, password, code and invite
 * code to return a UserToken, and resetPwd changes a password. The view starts a countdown, then
 * gets registerSuccess or resetSuccess.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.UserToken;

import io.reactivex.Observable;

/**
 * Description 注册界面的MVPContract
 */
public interface RegisterContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<Object>> sendMsmCode(String phone, String type);

        Observable<BaseHttpResult<UserToken>> register(String phone, String password, String code,String inviteCode);

        Observable<BaseHttpResult<Object>> resetPwd(String phone, String password, String code);
    }

    interface View extends IView {
        void startCountTimer();
        void registerSuccess(UserToken data);
        void resetSuccess();
    }
}
