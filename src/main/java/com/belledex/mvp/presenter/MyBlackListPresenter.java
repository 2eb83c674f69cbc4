/*
 * Loads pages of the current user's blacklist and removes single entries, reporting the results to
 * the view. The caller supplies the page number, and removal uses the cached current user id.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.data.entity.BlackList;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.MyblackListContract;

public class MyBlackListPresenter extends BasePresenter<MyblackListContract.Model, MyblackListContract.View> {

    /**
     * The page number is passed straight to the service. The caller owns paging state, and an
     * empty response leaves the view untouched.
     */
    public void getMyBlackList(int page) {
        RetrofitUtils.getHttpService()
                .getMyBlackList(page)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BlackList>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BlackList> response) {
                        if (response != null && response.getData() != null) {
                            mView.showData(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        getView().showError(message);
                    }
                });
    }

    /**
     * Removes friendCustomerId from the cached current user's blacklist.
     */
    public void removeBlack(String friendCustomerId) {
        RetrofitUtils.getHttpService()
                .cancelBlackList(UserCacheManager.getCurrentUserId(), friendCustomerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        // The server's success flag decides the outcome. Success calls
                        // removeSuccess, while a rejection shows the server message as a short
                        // toast instead of going through the view's error display.
                        if (response.isSuccessFul()) {
                            getView().removeSuccess();
                        } else {
                            ToastUtils.showShortSafe(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        // Failures reported by the observer go to the view's showError.
                        mView.showError(message);
                    }
                });
    }

    @Override
    protected MyblackListContract.Model createModel() {
        return null;
    }
}
