/*
 * Publishes a dynamic post by serialising the request's city, customer id, text and image URL into
 * a JSON body and sending it to the save endpoint.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.req.PublishDynamicReq;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.PublishDynContract;
import com.belledex.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PublishDynModel extends BaseModel implements PublishDynContract.Model {

    @Override
    public Observable<BaseHttpResult<Object>> save(PublishDynamicReq req) {
        // The body carries just these four keys, and each one is put even when its getter returns
        // null.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("city", req.getCity());
        jsonParams.put("customerId", req.getCustomerId());
        jsonParams.put("dynamicText", req.getDynamicText());
        jsonParams.put("imgUrl", req.getImgUrl());
        String streamJson = Utils.mapToJson(jsonParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), streamJson);
        return RetrofitUtils.getHttpService().save(body);
    }
}
