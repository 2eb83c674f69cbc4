/*
 * Sends a password to one of two service endpoints that switch the minor setting on or off, and
 * reports the outcome to the view. Both requests share the same scheduling and error path. They
 * differ only in the endpoint called and in which success callback the view receives.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.SettingsMinorContract;

public class SettingsMinorPresenter extends BasePresenter<SettingsMinorContract.Model, SettingsMinorContract.View> {

    /**
     * The server's reply body is ignored; any call that reaches onSuccess counts as opened.
     */
    public void openMinor(String password) {
        RetrofitUtils.getHttpService()
                .onMinor(password)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        getView().openSuccess();
                    }

                    @Override
                    public void onFailure(String msg, boolean netWork) {
                        getView().showError(msg);
                    }
                });
    }

    /**
     * Mirrors openMinor but calls offMinor and notifies closeSuccess, so the view must implement
     * both callbacks.
     */
    public void offMinor(String password) {
        RetrofitUtils.getHttpService()
                .offMinor(password)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        getView().closeSuccess();
                    }

                    @Override
                    public void onFailure(String msg, boolean netWork) {
                        getView().showError(msg);
                    }
                });
    }

    @Override
    protected SettingsMinorContract.Model createModel() {
        // No model is created; both requests go straight through RetrofitUtils.
        return null;
    }
}
