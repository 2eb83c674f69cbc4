/*
 * Fetches chat info for one customer through the HTTP service and passes it, together with the
 * customer id, to the message view. Failures go to showError.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.chat.ChatInfo;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.MessageContract;

public class MessagePresenter extends BasePresenter<MessageContract.Model,MessageContract.View> {

    public void getChatInfo(String customerId) {
        RetrofitUtils.getHttpService()
                .getChatInfo(customerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ChatInfo>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<ChatInfo> response) {
                        // Only the response wrapper is checked, so showChatInfo can receive null
                        // data. The customerId from the request is handed back so the view can
                        // match the data to the chat it asked about.
                        if (response != null) {
                            if (mView != null) {
                                mView.showChatInfo(response.getData(), customerId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }

    @Override
    protected MessageContract.Model createModel() {
        // No model is created. The request goes straight to the RetrofitUtils service.
        return null;
    }
}
