/*
 * Fetches a video session token by passing the customer id, session id and IM token straight to
 * the HTTP service and returning its Observable.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.video.SessionToken;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.ConversationContract;

import io.reactivex.Observable;

public class ConversationModel extends BaseModel implements ConversationContract.Model {

    /**
     * Arguments pass through unchanged and are not validated here, so null ids reach the service
     * as given.
     */
    @Override
    public Observable<BaseHttpResult<SessionToken>> getVideoSessionToken(String customerId, String sessionId, String imToken) {
        return RetrofitUtils.getHttpService().getVideoSessionToken(customerId, sessionId, imToken);
    }
}
