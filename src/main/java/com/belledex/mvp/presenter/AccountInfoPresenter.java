/*
 * Fetches the account's binding info from the HTTP service and hands the result to the view, or
 * the failure message to showError. No model is created; the request goes straight through
 * RetrofitUtils and the scheduler transformer built from the lifecycle provider.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.AccountBindInfo;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.AccountBindInfoContract;

public class AccountInfoPresenter extends BasePresenter<AccountBindInfoContract.Model, AccountBindInfoContract.View> {

    /**
     * Each call starts a new request. The data of any non-null response is passed on as is, so
     * showAccountInfo may receive null when the body carries no data.
     */
    public void getBindInfo() {
        RetrofitUtils.getHttpService().getBindInfo().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AccountBindInfo>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<AccountBindInfo> t) {
                        if (t != null) {
                            getView().showAccountInfo(t.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        getView().showError(message);
                    }
                });
    }

    @Override
    protected AccountBindInfoContract.Model createModel() {
        return null;
    }
}
