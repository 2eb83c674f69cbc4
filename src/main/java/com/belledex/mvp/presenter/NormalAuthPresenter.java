/*
 * Submits a normal certification request through NormalAuthModel rather than the shared HTTP
 * service, then calls submitFinish on the view when a result comes back, or showError when the
 * request fails.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.req.NormalCertifyReq;
import com.belledex.mvp.contract.NormalAuthContract;
import com.belledex.mvp.model.NormalAuthModel;

public class NormalAuthPresenter extends BasePresenter<NormalAuthContract.Model, NormalAuthContract.View>{


    @Override
    protected NormalAuthContract.Model createModel() {
        // This is the only presenter in this group that builds a model; submitNormalCert relies on
        // getModel() returning this instance.
        return new NormalAuthModel();
    }

    public void submitNormalCert(NormalCertifyReq req){
        getModel().normalCertify(req)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), false) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        mView.showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult httpResult) {
                        // Any non-null result counts as finished; neither the success flag nor the
                        // data is checked.
                        if (httpResult == null) {
                            return;
                        }
                        mView.submitFinish();
                    }
                });
    }
}
