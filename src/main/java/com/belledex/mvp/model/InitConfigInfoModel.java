/*
 * Completes a new user's profile setup by collecting the birthday, city, id, avatar, md5,
 * nickname, sex and share code into a JSON body for the initUserInfo endpoint.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.InitConfigInfoContract;
import com.belledex.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InitConfigInfoModel extends BaseModel implements InitConfigInfoContract.Model {

    @Override
    public Observable<BaseHttpResult<Object>> initUserInfo(String birthday, String city, int customerId, String headUrl, String md5, String nickName, int sex, String shareCode) {
        // customerId and sex are boxed into the map as Integer values, while the string fields go
        // in as given, nulls included.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("birthday", birthday);
        jsonParams.put("city", city);
        jsonParams.put("customerId", customerId);
        jsonParams.put("headUrl", headUrl);
        jsonParams.put("md5", md5);
        jsonParams.put("nickName", nickName);
        jsonParams.put("sex", sex);
        jsonParams.put("shareCode", shareCode);
        String streamJson = Utils.mapToJson(jsonParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), streamJson);
        return RetrofitUtils.getHttpService().initUserInfo(body);
    }
}
