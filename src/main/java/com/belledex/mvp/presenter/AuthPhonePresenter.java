/*
 * Handles phone verification: asking the server to send an SMS code, checking a phone and code
 * pair, and binding a phone with its code and a wxCode. Each method fires one request through
 * RetrofitUtils. It reports success through a dedicated view callback, or the failure message
 * through showError. The presenter keeps no state between calls, so it does not enforce that
 * sendMsmCode came first.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.AuthPhoneContract;

public class AuthPhonePresenter extends BasePresenter<AuthPhoneContract.Model, AuthPhoneContract.View> {
    public AuthPhonePresenter() {

    }

    /**
     * The response body is ignored; any non-null response counts as a successful check.
     */
    public void authPhone(String phone, String smsCode) {
        RetrofitUtils.getHttpService().checkPhoneCode(phone, smsCode).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> t) {
                        if (t != null) {
                            getView().checkPhoneSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        getView().showError(message);

                    }
                });
    }

    public void sendMsmCode(String phone, String type) {
        RetrofitUtils.getHttpService().sendCode(phone, type).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> t) {
                        // There is no null check here: startCountTimer runs for every success
                        // callback, whatever the response holds.
                        getView().startCountTimer();
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        getView().showError(message);

                    }
                });
    }

    /**
     * Phone, SMS code and wxCode are passed straight to bindingPhone. Only a non-null response
     * triggers bindPhoneSuccess.
     */
    public void bindPhone(String phone, String code, String wxCode) {
        RetrofitUtils.getHttpService().bindingPhone(phone, code, wxCode).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> t) {
                        if (t != null) {
                            getView().bindPhoneSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        getView().showError(message);

                    }
                });
    }

    @Override
    protected AuthPhoneContract.Model createModel() {
        return null;
    }
}
