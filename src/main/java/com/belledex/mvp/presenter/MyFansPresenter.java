/*
 * Loads a page of the user's fans and lets the user follow or unfollow them, each call sending one
 * request through the HTTP service from RetrofitUtils. Every request is passed through
 * RxSchedulers.applySchedulers with the presenter's lifecycle provider before it is subscribed,
 * and the outcome arrives in a BaseObserver's onSuccess or onFailure. Transport failures go to
 * showError, list data goes to showFansData, and follow changes go to the matching success
 * callback with the id that changed.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.data.entity.MyFans;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.MyFansContract;

public class MyFansPresenter extends BasePresenter<MyFansContract.Model, MyFansContract.View> {


    @Override
    protected MyFansContract.Model createModel() {
        return null;
    }

    /**
     * page is passed to the server unchanged; no page size is sent from here.
     */
    public void getMyFansList(int page) {
        RetrofitUtils.getHttpService()
                .getMyFans(page)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<MyFans>(getView(), false) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<MyFans> httpResult) {
                        // A missing result or empty data leaves the view as it is, with no error
                        // shown.
                        if (httpResult == null || httpResult.getData() == null) {
                            return;
                        }
                        mView.showFansData(httpResult.getData());
                    }
                });

    }

    /**
     * When the result's success flag is true the view is told with followId; a false flag only
     * shows the server message as a short toast and the view is not called.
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

    /**
     * followId goes first here, the reverse of cancelFollow, and the view is told with customerId
     * rather than followId; a false success flag shows the server message as a toast.
     */
    public void addFollow(String followId, String customerId) {
        RetrofitUtils.getHttpService()
                .addFollow(followId, customerId)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        mView.showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<Object> httpResult) {
                        if (httpResult.isSuccessFul()) {
                            getView().addFollowSuccess(customerId);
                        } else {
                            ToastUtils.showShortSafe(httpResult.getMessage());
                        }
                    }
                });
    }
}
