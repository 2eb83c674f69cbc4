/*
 * Requests one page of friend search results from the HTTP service and hands any non-null result
 * data to the view. Failures reach the view as an error message.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.SearchResult;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.SearchContract;

public class SearchPresenter extends BasePresenter<SearchContract.Model, SearchContract.View> {

    /**
     * page, pageSize and local go to the service unchanged. No paging state is kept here, so the
     * caller tracks which page to ask for next.
     */
    public void searchFriend(int page, int pageSize, String local) {
        RetrofitUtils.getHttpService()
                .searchFriends(page, pageSize, local)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SearchResult>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<SearchResult> result) {
                        // A reply with null data is dropped silently, so the view gets neither
                        // results nor an error in that case.
                        if (result != null
                                && result.getData() != null) {
                            mView.showSearchResult(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean netWork) {
                        getView().showError(msg);
                    }
                });
    }

    @Override
    protected SearchContract.Model createModel() {
        // No model is created; the request goes straight through RetrofitUtils.
        return null;
    }
}
