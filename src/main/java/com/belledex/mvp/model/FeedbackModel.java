/*
 * Submits user feedback by wrapping the text in a one-key map, serialising it to JSON and posting
 * it through the feedback endpoint.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.FeedbackContract;
import com.belledex.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackModel extends BaseModel implements FeedbackContract.Model {

    @Override
    public Observable<BaseHttpResult<Object>> submitOpinion(String content) {
        // For content "hi", the map holds the single key content with the value "hi", and
        // mapToJson turns that map into the body text; an empty string is sent as is.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("content", content);
        String streamJson = Utils.mapToJson(jsonParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), streamJson);
        return RetrofitUtils.getHttpService().feedback(body);
    }
}
