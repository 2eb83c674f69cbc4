/*
 * Sends the real-name certification: the name, the ID card number and the two uploaded card-image
 * URLs go to the service's normalCertify call as a JSON body.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.req.NormalCertifyReq;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.NormalAuthContract;
import com.belledex.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Model that submits the real-name (ID card) certification.
 */
public class NormalAuthModel extends BaseModel implements NormalAuthContract.Model {

    @Override
    public Observable<BaseHttpResult<Object>> normalCertify(NormalCertifyReq req) {
        // The keys here are the JSON field names the request body carries; values are taken from
        // the request as they are, so a null getter result goes into the map as null.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("realName", req.getRealName());
        jsonParams.put("idCard", req.getIdCard());
        jsonParams.put("idCardPositiveUrl", req.getIdCardPositiveUrl());
        jsonParams.put("idCardNegativeUrl", req.getIdCardNegativeUrl());
        String streamJson = Utils.mapToJson(jsonParams);
        // Sent as a raw JSON body with an explicit UTF-8 charset rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), streamJson);
        return RetrofitUtils.getHttpService().normalCertify(body);
    }
}
