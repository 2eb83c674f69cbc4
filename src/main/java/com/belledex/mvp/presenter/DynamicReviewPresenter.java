/*
 * Fetches a page of dynamic reviews and deletes single reviews by id, reporting each outcome to
 * the view. Both calls go straight to RetrofitUtils' HTTP service because createModel supplies no
 * model. Each response reaches a BaseObserver built from the current view, after being composed
 * with RxSchedulers and the presenter's lifecycle provider.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.DynamicReviewList;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.DynamicReviewContract;

public class DynamicReviewPresenter extends BasePresenter<DynamicReviewContract.Model,DynamicReviewContract.View> {


    /**
     * Shows the review DTO list when the response carries data. A response without data shows its
     * message instead, and a null response is ignored.
     */
    public void getReviewList(int pageIndex, int pageSize){
        RetrofitUtils.getHttpService()
                .getDynamicReviewList(pageIndex,pageSize)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<DynamicReviewList>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<DynamicReviewList> baseHttpResult) {
                        if (baseHttpResult != null && baseHttpResult.getData() != null) {
                            mView.showReviewList(baseHttpResult.getData().getDynamicReviewDtos());
                        } else if(baseHttpResult!=null) {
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
     * Any non-null response counts as success: the server message goes to deleteReviewSuccess
     * without the data field being checked. Unlike the list call, this observer is built with true
     * as its second argument.
     */
    public void deleteReview(int id) {
        RetrofitUtils.getHttpService()
                .deleteReview(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(),true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> baseHttpResult) {
                        if (baseHttpResult != null) {
                            mView.deleteReviewSuccess(baseHttpResult.getMessage());
                        }
                    }
                    // Transport or parse errors reach showError only; deleteReviewSuccess is not
                    // called, so the view keeps the review.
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
    protected DynamicReviewContract.Model createModel() {
        return null;
    }
}
