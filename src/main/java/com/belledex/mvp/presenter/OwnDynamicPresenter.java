/*
 * Loads a page of one user's dynamic posts and lets the user like or delete a post, each through
 * the HTTP service in RetrofitUtils under the presenter's lifecycle provider. List data goes to
 * showDynamicList, like results go to likeSuccess, deletions go to deleteSuccess, and transport
 * failures go to showError. Like and delete build their observer with true, while the list load
 * passes false.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.entity.LikeResultBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.OwnDynamicContract;

public class OwnDynamicPresenter extends
        BasePresenter<OwnDynamicContract.Model, OwnDynamicContract.View> {

    @Override
    protected OwnDynamicContract.Model createModel() {
        return null;
    }

    /**
     * page is a boxed Integer and is passed on as it is, along with userId.
     */
    public void getDynamicList(Integer page, String userId) {
        RetrofitUtils.getHttpService()
                .ownDynamicList(page, userId)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<DynamicInfo>(getView(), false) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<DynamicInfo> httpResult) {
                        // A null result or null data returns without updating the view.
                        if (httpResult == null || httpResult.getData() == null) {
                            return;
                        }
                        mView.showDynamicList(httpResult.getData());
                    }
                });
    }

    /**
     * Only id is sent. isLike never reaches the server; it is handed back unchanged to
     * likeSuccess, alongside the returned data.
     */
    public void like(int id, boolean isLike) {
        RetrofitUtils.getHttpService().like(id)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<LikeResultBean>(getView(), true) {

                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<LikeResultBean> httpResult) {
                        getView().likeSuccess(httpResult.getData(), isLike);
                    }
                });
    }

    /**
     * Any delivered result calls deleteSuccess; the result's success flag is not read here.
     */
    public void delete(int id) {
        RetrofitUtils.getHttpService().delete(id)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), true) {

                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<Object> httpResult) {
                        getView().deleteSuccess();
                    }
                });
    }
}
