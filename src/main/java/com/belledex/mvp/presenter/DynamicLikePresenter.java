/*
 * Loads one page of dynamic likes from the HTTP service and hands the item list to the view. If
 * that is not possible, it shows the server message or the transport error instead. createModel
 * supplies no model, so the request goes straight through RetrofitUtils rather than through
 * getModel().
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.DynamicLikeList;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.DynamicLikeContract;

public class DynamicLikePresenter extends BasePresenter<DynamicLikeContract.Model,DynamicLikeContract.View> {
    /**
     * pageIndex and pageSize reach getDynamicLikeList unchanged; any paging arithmetic belongs to
     * the caller.
     */
    public void getLikeList(int pageIndex,int pageSize) {
        RetrofitUtils.getHttpService()
                .getDynamicLikeList(pageIndex,pageSize)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<DynamicLikeList>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<DynamicLikeList> baseHttpResult) {
                        // A result with null data takes the else branch and shows the server
                        // message. A null result shows nothing at all, so the view gets neither
                        // list nor error.
                        if (baseHttpResult != null && baseHttpResult.getData() != null) {
                            mView.showLikeList(baseHttpResult.getData().getDynamicLikeItemList());
                        } else if (baseHttpResult!=null ) {
                            mView.showError(baseHttpResult.getMessage());
                        }
                    }
                    @Override
                    public void onFailure(String error, boolean hideLayout) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * Returns null; no model backs this presenter.
     */
    @Override
    protected DynamicLikeContract.Model createModel() {
        return null;
    }
}
