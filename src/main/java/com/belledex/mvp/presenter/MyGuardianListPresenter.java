/*
 * Requests one page of the watch list for a given type and search value from the HTTP service in
 * RetrofitUtils and hands the result to showGuardianList, with failures going to showError.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.BeWatchListBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.MyGuardianContract;

public class MyGuardianListPresenter extends BasePresenter<MyGuardianContract.Model, MyGuardianContract.View> {
    @Override
    protected MyGuardianContract.Model createModel() {
        return null;
    }

    /**
     * All four arguments go to the server unchanged, in the order type, page, pageSize, search.
     */
    public void getGuardianList(String type, int page, int pageSize, int search) {
        RetrofitUtils.getHttpService()
                .getBeWatchList(type, page, pageSize, search)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<BeWatchListBean>(getView(), false) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<BeWatchListBean> httpResult) {
                        if (httpResult == null || httpResult.getData() == null) {
                            // A result with no data shows the server message as an error, but a
                            // null result shows nothing at all.
                            if (httpResult != null) {
                                mView.showError(httpResult.getMessage());
                            }
                            return;
                        }
                        mView.showGuardianList(httpResult.getData());
                    }
                });
    }
}
