/*
 * Logs in by passing the phone number, verification code and device model straight to phoneLogin,
 * and returns its UserCacheInfo result.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.LoginContract;

import io.reactivex.Observable;

public class LoginModel extends BaseModel implements LoginContract.Model {

    @Override
    public Observable<BaseHttpResult<UserCacheInfo>> login(String mobile, String code, String deviceModel) {
        return RetrofitUtils.getHttpService().phoneLogin(mobile, code, deviceModel);
    }
}
