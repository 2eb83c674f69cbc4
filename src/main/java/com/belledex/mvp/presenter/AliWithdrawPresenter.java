/*
 * Drives a withdrawal screen with three independent requests: the account info, the withdrawal
 * itself and a diamond configuration. Each request is sent through RetrofitUtils and passed
 * through the scheduler transformer built from the lifecycle provider. Its result or failure
 * message is then routed to a matching view method. The calls share no state here, so the
 * presenter imposes no order on them, and createModel returns null because no model takes part.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.AccountInfo;
import com.belledex.data.entity.AliWithdrawInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.AliWithdrawContract;

public class AliWithdrawPresenter extends BasePresenter<AliWithdrawContract.Model, AliWithdrawContract.View> {

    public void getAccountInfo() {
        RetrofitUtils.getHttpService().getAccountInfo().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AccountInfo>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<AccountInfo> t) {
                        // Data present goes to showAccountInfo, and a response without data
                        // surfaces its message through showError. A null response is ignored.
                        if (t != null && t.getData() != null) {
                            mView.showAccountInfo(t.getData());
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

    /**
     * The amount is sent as the raw string given. The server's AliWithdrawInfo answer is passed to
     * withdrawResult, and an empty answer shows the server message instead.
     */
    public void withdraw(String value) {
        RetrofitUtils.getHttpService().withdraw(value).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AliWithdrawInfo>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<AliWithdrawInfo> t) {
                        if (t != null && t.getData() != null) {
                            mView.withdrawResult(t.getData());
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

    public void getDiamondConfig() {
        RetrofitUtils.getHttpService().getDiamondConfig().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<DiamondConfigBean>(mView, true) {
                    @Override
                    public void onSuccess(BaseHttpResult<DiamondConfigBean> t) {
                        if (t != null && mView != null) {
                            mView.showDiamondConfig(t.getData());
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
    protected AliWithdrawContract.Model createModel() {
        return null;
    }
}
