/*
 * Handles the phone account flows: registering, sending an SMS code and resetting a password, each
 * through the model. A successful sendMsmCode starts the view's countdown, while register and
 * resetPwd each take a code argument as well. Every failure goes to showError.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.PhoneUtils;
import com.belledex.data.entity.UserToken;
import com.belledex.mvp.contract.RegisterContract;
import com.belledex.mvp.model.RegisterModel;

public class RegisterPresenter extends BasePresenter<RegisterContract.Model, RegisterContract.View> {

    @Override
    protected RegisterContract.Model createModel() {
        return new RegisterModel();
    }

    /**
     * 注册
     *
     * @param phone 手机号
     * @param pwd   密码
     * @param sms   验证码
     */
    public void register(String phone, String pwd, String sms) {
        // Adds the device model from PhoneUtils as a fourth value, so callers supply only the
        // phone, password and code.
        getModel().register(phone, pwd, sms, PhoneUtils.getMobileModel())
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<UserToken>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<UserToken> baseHttpResult) {
                        // Only the wrapper is checked, so the UserToken passed to registerSuccess
                        // may be null.
                        if (baseHttpResult != null) {
                            getView().registerSuccess(baseHttpResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }


    /***
     * 发送短信验证码
     */
    public void sendMsmCode(String phone, String type) {
        // The type string is forwarded exactly as given.
        getModel().sendMsmCode(phone, type)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> baseHttpResult) {
                        // The countdown starts only after the server accepts the request; a failed
                        // send shows an error and starts no countdown.
                        getView().startCountTimer();
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }


    /**
     * 重置密码
     *
     * @param mobile   手机号
     * @param password 密码
     * @param code     验证码
     */
    public void resetPwd(String mobile, String password, String code) {
        getModel().resetPwd(mobile, password, code)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> baseHttpResult) {
                        // Success is reported without reading the reply data.
                        getView().resetSuccess();
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }

}
