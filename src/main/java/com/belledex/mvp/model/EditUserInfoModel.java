/*
 * Saves an ordinary user's profile by serialising the request's fields into a JSON body for
 * updateNormalUserInfo, and also loads the initial customer info. Unlike the talker edit, it sends
 * no certification URL and always uses one endpoint.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.InitCustomerInfo;
import com.belledex.data.entity.UpdateUserInfoResult;
import com.belledex.data.entity.req.UpdateUserInfoReq;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.EditUserInfoContract;
import com.belledex.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditUserInfoModel extends BaseModel implements EditUserInfoContract.Model {
    @Override
    public Observable<BaseHttpResult<UpdateUserInfoResult>> updateUserInfo(UpdateUserInfoReq req) {
        // The map keys become the JSON field names. Null values are still put into the map, so how
        // they are rendered depends on Utils.mapToJson.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("birthday", req.getBirthday());
        jsonParams.put("chatThemeList", req.getChatThemeList());
        jsonParams.put("city", req.getCity());
        jsonParams.put("headUrl", req.getHeadUrl());
        jsonParams.put("job", req.getJob());
        jsonParams.put("signature", req.getSignature());
        jsonParams.put("nickName", req.getNickName());
        jsonParams.put("photoUrls", req.getPhotoUrls());
        jsonParams.put("anchorBaseInfoDto", req.getAnchorBaseInfoDto());
        String streamJson = Utils.mapToJson(jsonParams);
        // The body is declared as UTF-8 JSON through OkHttp's RequestBody.create(MediaType,
        // String).
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), streamJson);
        return RetrofitUtils.getHttpService().updateNormalUserInfo(body);
    }

    @Override
    public Observable<BaseHttpResult<InitCustomerInfo>> initCustomerInfo() {
        return RetrofitUtils.getHttpService().initCustomerInfo();
    }
}
