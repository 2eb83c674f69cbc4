/*
 * Saves a talker profile by packing the request's fields into a JSON body, and also loads the
 * initial customer info. The certification URL decides which of two HTTP endpoints the save goes
 * to: the plain edit call or the authentication call. The same body is sent either way, so both
 * endpoints receive identical keys.
 */
package com.belledex.mvp.model;

import android.text.TextUtils;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.InitCustomerInfo;
import com.belledex.data.entity.req.MsgResult;
import com.belledex.data.entity.req.UpdateTalkerInfoReq;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.EditTalkerInfoContract;
import com.belledex.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditTalkerInfoModel extends BaseModel implements EditTalkerInfoContract.Model {
    @Override
    public Observable<BaseHttpResult<MsgResult>> updateTalkerInfo(UpdateTalkerInfoReq req) {
        // Every field is put into the map even when it is null, so how nulls appear in the JSON
        // depends on Utils.mapToJson.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("birthday", req.getBirthday());
        jsonParams.put("chatThemeList", req.getChatThemeList());
        jsonParams.put("city", req.getCity());
        jsonParams.put("headUrl", req.getHeadUrl());
        jsonParams.put("signature", req.getSignature());
        jsonParams.put("anchorBaseInfoDto", req.getAnchorBaseInfoDto());
        jsonParams.put("certificationUrl", req.getCertificationUrl());
        jsonParams.put("job", req.getJob());
        jsonParams.put("nickName", req.getNickName());
        jsonParams.put("photoUrls", req.getPhotoUrls());
        String streamJson = Utils.mapToJson(jsonParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), streamJson);
        // A null or empty certification URL routes the save to updateTalkerInfo. Any non-empty
        // value, for example "x", routes the same body to talkerAuth.
        if (TextUtils.isEmpty(req.getCertificationUrl())) {
            //不包含真人认证  调编辑接口
            return RetrofitUtils.getHttpService().updateTalkerInfo(body);
        }else {
            //包含真人认证  调认证接口
            return RetrofitUtils.getHttpService().talkerAuth(body);
        }
    }

    @Override
    public Observable<BaseHttpResult<InitCustomerInfo>> initCustomerInfo() {
        return RetrofitUtils.getHttpService().initCustomerInfo();
    }
}
