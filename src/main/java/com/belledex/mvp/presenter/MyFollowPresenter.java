/*
 * Loads a page of the accounts the user follows and lets the user unfollow one, sending each
 * request through the HTTP service from RetrofitUtils under the presenter's lifecycle provider.
 * The list goes to showFollowData, an unfollow goes to cancelFollowSuccess, and transport failures
 * go to showError.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.data.entity.MyFollows;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.MyFollowContract;

public class MyFollowPresenter extends BasePresenter<MyFollowContract.Model, MyFollowContract.View> {
    @Override
    protected MyFollowContract.Model createModel() {
        return null;
    }

    public void getMyFollowList(int page) {
        RetrofitUtils.getHttpService()
                .getMyFollows(page)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<MyFollows>(getView(), false) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<MyFollows> httpResult) {
                        // A null result or null data is dropped quietly, so the view is not called
                        // and keeps whatever list it already shows.
                        if (httpResult == null || httpResult.getData() == null) {
                            return;
                        }
                        mView.showFollowData(httpResult.getData());
                    }
                });
    }

    /**
     * customerId and followId are sent in that order. Success is judged by the result's own flag,
     * not just by delivery, and followId is handed to the view; a false flag shows the server
     * message as a toast instead.
     */
    public void cancelFollow(String customerId, String followId) {
        RetrofitUtils.getHttpService()
                .cancelFollow(customerId, followId)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        mView.showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<Object> httpResult) {
                        if (httpResult.isSuccessFul()) {
                            getView().cancelFollowSuccess(followId);
                        } else {
                            ToastUtils.showShortSafe(httpResult.getMessage());
                        }
                    }
                });
    }
}
