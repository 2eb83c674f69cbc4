/*
 * Loads a page of the visit list for a user and asks the server to refresh the visit count, both
 * through the HTTP service in RetrofitUtils under the presenter's lifecycle provider. Only the
 * list reaches the view on success; the refresh reports back only when it fails.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.VisitedListBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.MyVisitedContract;

public class MyVisitedPresenter extends BasePresenter<MyVisitedContract.Model, MyVisitedContract.View> {
    @Override
    protected MyVisitedContract.Model createModel() {
        return null;
    }

    public void getMyVisitedList(String userId, int page) {
        RetrofitUtils.getHttpService()
                .getMyVisitedList(userId, page)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<VisitedListBean>(getView(), false) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<VisitedListBean> httpResult) {
                        // Only a null result is dropped; null data is still passed on to
                        // showVisitedList.
                        if (httpResult == null) {
                            return;
                        }
                        mView.showVisitedList(httpResult.getData());
                    }
                });
    }


    /**
     * The request takes no arguments, and its success handler is empty, so the view hears from
     * this call only through showError on failure.
     */
    public void refreshVisited() {
        RetrofitUtils.getHttpService()
                .customerVisitCountRefresh()
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), false) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<Object> httpResult) {
                    }
                });
    }
}
