/*
 * Submits an account together with an Alipay account to the HTTP service and reports the outcome
 * to the view. The request is subscribed directly from RetrofitUtils, so createModel supplies no
 * model.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.AliAccountInfo;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.AliAccountContract;

public class AliAccountPresenter extends BasePresenter<AliAccountContract.Model, AliAccountContract.View> {

    /**
     * Both strings go to the service unchanged; no validation happens here.
     */
    public void setAccount(String account, String alipayAccount) {
        RetrofitUtils.getHttpService().setAccount(account, alipayAccount).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AliAccountInfo>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<AliAccountInfo> t) {
                        // There are three outcomes: data present goes to billAccountSuccess, a
                        // response without data shows the server message as an error, and a null
                        // response does nothing at all.
                        if (t != null && t.getData() != null) {
                            mView.billAccountSuccess(t.getData());
                        } else if (t != null) {
                            mView.showError(t.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        getView().showError(message);
                    }
                });
    }

    @Override
    protected AliAccountContract.Model createModel() {
        return null;
    }
}
