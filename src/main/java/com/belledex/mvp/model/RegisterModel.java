/*
 * Handles account registration, SMS code sending and password reset against the HTTP service.
 * Registration is sent as a JSON body, while the other two calls pass their arguments directly.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.UserToken;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.RegisterContract;
import com.belledex.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterModel extends BaseModel implements RegisterContract.Model {
    @Override
    public Observable<BaseHttpResult<UserToken>> register(String mobile, String code, String password, String deviceModel) {
        // The password is put into the body exactly as it was passed in, with no transformation
        // here.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("mobile", mobile);
        jsonParams.put("code", code);
        jsonParams.put("password", password);
        jsonParams.put("deviceModel", deviceModel);
        // reviewCode is fixed at the integer 0 for every registration request.
        jsonParams.put("reviewCode", 0);
        String streamJson = Utils.mapToJson(jsonParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), streamJson);
        return RetrofitUtils.getHttpService().register(body);
    }

    @Override
    public Observable<BaseHttpResult<Object>> sendMsmCode(String mobile, String type) {
        return RetrofitUtils.getHttpService().sendCode(mobile, type);
    }

    @Override
    public Observable<BaseHttpResult<Object>> resetPwd(String mobile, String code, String password) {
        return RetrofitUtils.getHttpService().resetPwd(mobile,code,password);
    }

}
