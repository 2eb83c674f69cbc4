/*
 * Requests share URL data from the HTTP service and passes it to resultShareUrl, or shows the
 * server message or transport error instead. It calls RetrofitUtils directly, since createModel
 * supplies no model.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.ShareUrlBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.H5Contract;

public class H5Presenter extends BasePresenter<H5Contract.Model,H5Contract.View> {


    /**
     * No parameters are sent, and the observer uses the one-argument BaseObserver constructor. A
     * response without data shows its message; a null response shows nothing.
     */
    public void getShareUrl(){
        RetrofitUtils.getHttpService()
                .getShareUrl()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<ShareUrlBean>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<ShareUrlBean> baseHttpResult) {
                        if (baseHttpResult!=null&&baseHttpResult.getData()!=null) {
                            mView.resultShareUrl(baseHttpResult.getData());
                        }else{
                            if (baseHttpResult != null) {
                                mView.showError(baseHttpResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean hideLayout) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * Returns null, so this presenter has no model for getModel() to return.
     */
    @Override
    protected H5Contract.Model createModel() {
        return null;
    }
}
