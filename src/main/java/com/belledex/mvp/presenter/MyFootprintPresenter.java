/*
 * Fetches the user's footprint list page by page and lets the user follow or unfollow accounts
 * from it, using the HTTP service from RetrofitUtils bound to the presenter's lifecycle provider.
 * Data reaches showData, follow changes reach addFollowSuccess or cancelFollowSuccess, and
 * transport failures reach showError. Unlike the fans and follow presenters, the success callbacks
 * here carry no id.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.data.entity.FootPrintBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.MyFootprintContract;

public class MyFootprintPresenter extends BasePresenter<MyFootprintContract.Model, MyFootprintContract.View> {
    @Override
    protected MyFootprintContract.Model createModel() {
        return null;
    }

    /**
     * The page size sent is fixed at 10; only page comes from the caller.
     */
    public void getMyFootprintList(int page) {
        RetrofitUtils.getHttpService()
                .getMyFootprintList(page, 10)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<FootPrintBean>(getView(), false) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<FootPrintBean> httpResult) {
                        // A null result or null data returns without touching the view.
                        if (httpResult == null || httpResult.getData() == null) {
                            return;
                        }
                        mView.showData(httpResult.getData());
                    }
                });
    }

    /**
     * A true success flag calls cancelFollowSuccess with no arguments; a false flag shows the
     * server message as a short toast and leaves the view alone.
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
                            getView().cancelFollowSuccess();
                        } else {
                            ToastUtils.showShortSafe(httpResult.getMessage());
                        }
                    }
                });
    }

    /**
     * followId is sent before customerId, the reverse of cancelFollow; a false success flag shows
     * the server message as a toast instead of calling addFollowSuccess.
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
                            getView().addFollowSuccess();
                        } else {
                            ToastUtils.showShortSafe(httpResult.getMessage());
                        }
                    }
                });
    }
}
