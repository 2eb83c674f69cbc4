/*
 * Sends the byPwdCloseMinor request with a password and code, and asks the server to send an SMS
 * code to a phone. Both calls go straight to the HTTP service through RetrofitUtils and report
 * back through view callbacks, with failures shown via showError. createModel returns no model.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.CloseMinorContract;

public class CloseMinorPresenter extends BasePresenter<CloseMinorContract.Model, CloseMinorContract.View> {
    public CloseMinorPresenter() {

    }

    /**
     * pwd and code are forwarded as given. Any non-null response leads to closeSuccess, regardless
     * of its content.
     */
    public void byPwdCloseMinor(String pwd, String code) {
        RetrofitUtils.getHttpService().byPwdCloseMinor(pwd, code).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> t) {
                        if (t != null) {
                            getView().closeSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        getView().showError(message);

                    }
                });
    }

    /**
     * Unlike the sendMsmCode in AuthPhonePresenter, this one takes only a phone and calls
     * sendSmsCode. startCountTimer runs on every success without a null check.
     */
    public void sendMsmCode(String phone) {
        RetrofitUtils.getHttpService().sendSmsCode(phone).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> t) {
                        getView().startCountTimer();
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        getView().showError(message);

                    }
                });
    }

    @Override
    protected CloseMinorContract.Model createModel() {
        return null;
    }
}
