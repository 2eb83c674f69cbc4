/*
 * The model's login takes a phone, a password and a type string and emits a BaseHttpResult of
 * UserCacheInfo. The view receives that user, and launchMainActivity is a separate signal to move
 * on.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.UserCacheInfo;

import io.reactivex.Observable;

/**
 * Description 登录界面的MVPContract
 */
public interface LoginContract {

    interface Model extends IModel {
        Observable<BaseHttpResult<UserCacheInfo>> login(String phone, String password, String type);
    }

    interface View extends IView {
        void loginSuccess(UserCacheInfo userInfo);
        void launchMainActivity();
    }
}
