/*
 * Handles sign-in and the loading of remarks after it. Phone-and-password login goes through
 * LoginModel, while the combined login-and-register call goes straight to the HTTP service. Both
 * add the device model from PhoneUtils and pass non-null UserCacheInfo to loginSuccess, or else
 * show a fixed failure text. getAllRemark saves every remark it receives to RemarkDaoManager
 * before calling launchMainActivity, and launches at once when the list is missing or empty.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.PhoneUtils;
import com.belledex.data.entity.AllRemark;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.model.RemarkModel;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.LoginContract;
import com.belledex.mvp.model.LoginModel;

import java.util.List;

/**
 * Login 中的Presenter
 *
 */
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {


    @Override
    protected LoginContract.Model createModel() {
        // Supplies the model whose login request phoneLogin uses.
        return new LoginModel();
    }

    /**
     * 手机号登录
     *
     */
    public void phoneLogin(String phone, String password) {

        // The device model goes to the model as a third argument beside the phone and password.
        getModel().login(phone, password, PhoneUtils.getMobileModel())
                .compose(RxSchedulers.<UserCacheInfo>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<UserCacheInfo>(mView) {
                    @Override
                    public void onSuccess(BaseHttpResult<UserCacheInfo> testBaseEntity) {
                        // Null data counts as a failed login and shows the fixed text "登录失败"
                        // (login failed) instead of the server's message.
                        if (testBaseEntity.getData() != null) {
                            mView.loginSuccess(testBaseEntity.getData());
                        } else {
                            mView.showError("登录失败");
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean netError) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * 验证码登录
     */
    public void loginAndRegister(String unionId, String nickName, int channelType, String accessToken) {
        // One call both logs in and registers; channelType and accessToken are passed through as
        // given, and the device model is added.
        RetrofitUtils.getHttpService().loginAndRegister(unionId, nickName, channelType, accessToken, PhoneUtils.getMobileModel())
                .compose(RxSchedulers.<UserCacheInfo>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<UserCacheInfo>(mView) {
                    @Override
                    public void onSuccess(BaseHttpResult<UserCacheInfo> testBaseEntity) {
                        // Same handling as phoneLogin: user data goes to loginSuccess, null data
                        // shows the fixed failure text.
                        if (testBaseEntity.getData() != null) {
                            mView.loginSuccess(testBaseEntity.getData());
                        } else {
                            mView.showError("登录失败");
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean netError) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * 获取全部备注
     */
    public void getAllRemark() {
        RetrofitUtils.getHttpService().getAllRemark()
                .compose(RxSchedulers.<AllRemark>applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AllRemark>(mView) {
                    @Override
                    public void onSuccess(BaseHttpResult<AllRemark> testBaseEntity) {
                        // A null response or null data shows the login-failure text and does not
                        // open the main screen.
                        if (testBaseEntity != null && testBaseEntity.getData() != null) {
                            AllRemark allRemarkBean = testBaseEntity.getData();
                            // A missing or empty remark list saves nothing and launches the main
                            // screen immediately.
                            if (allRemarkBean == null || allRemarkBean.getCustomerRemarkList() == null
                                    || allRemarkBean.getCustomerRemarkList().size() <= 0) {
                                mView.launchMainActivity();
                                return;
                            }
                            List<AllRemark.CustomerRemarkListBean> customerRemarkList = allRemarkBean.getCustomerRemarkList();
                            // Each entry is copied field by field into a new RemarkModel and saved
                            // one at a time.
                            for (int i = 0; i < customerRemarkList.size(); i++) {
                                RemarkModel remarkModel = new RemarkModel();
                                remarkModel.setCustomerId(customerRemarkList.get(i).getCustomerId());
                                remarkModel.setMarkCustomerId(customerRemarkList.get(i).getMarkCustomerId());
                                remarkModel.setRemark(customerRemarkList.get(i).getRemark());
                                RemarkDaoManager.getInstance().saveRemark(remarkModel);
                                // The launch fires once, after the last save: with three remarks i
                                // runs 0, 1, 2 and launchMainActivity is called at i == 2.
                                if (i == customerRemarkList.size() - 1) {
                                    mView.launchMainActivity();
                                }
                            }
                        } else {
                            mView.showError("登录失败");
                        }

                    }

                    @Override
                    public void onFailure(String error, boolean netError) {
                        // On failure only the error is shown; the main screen is not launched and
                        // no remarks are saved.
                        getView().showError(error);
                    }
                });
    }

}
