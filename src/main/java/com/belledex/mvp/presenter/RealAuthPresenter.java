/*
 * Asks the server for the user's real-name verification status and passes the result to the view's
 * verifiedResult, or the error text to showError.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.RealVerifyResult;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.RealAuthContract;
import com.belledex.mvp.model.RealAuthModel;

public class RealAuthPresenter extends BasePresenter<RealAuthContract.Model, RealAuthContract.View> {

    @Override
    protected RealAuthContract.Model createModel() {
        return new RealAuthModel();
    }

    /**
     * 获取实名认证审核状态
     */
    public void realAuthStatus() {
        RetrofitUtils.getHttpService()
                .realnameVerified()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<RealVerifyResult>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<RealVerifyResult> baseHttpResult) {
                        // Only the wrapper is checked here, so a null data field still reaches
                        // verifiedResult and the view must accept null.
                        if (baseHttpResult!=null) {
                            mView.verifiedResult(baseHttpResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        mView.showError(errorMsg);
                    }
                });
    }
}
