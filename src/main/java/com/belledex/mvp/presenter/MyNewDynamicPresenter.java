/*
 * Loads one page of new dynamic entries from the HTTP service in RetrofitUtils, bound to the
 * presenter's lifecycle provider, and gives it to showNewDynamicList; failures go to showError.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.NewDynamicBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.MyNewDynamicContract;

public class MyNewDynamicPresenter extends BasePresenter<MyNewDynamicContract.Model, MyNewDynamicContract.View>{
    @Override
    protected MyNewDynamicContract.Model createModel() {
        return null;
    }

    /**
     * The page size is fixed at 20 per request; only page comes from the caller.
     */
    public void getNewDynamicList(int page) {
        RetrofitUtils.getHttpService()
                .newDynamicList(page, 20)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<NewDynamicBean>(getView(), false) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<NewDynamicBean> httpResult) {
                        // Only a null result is dropped; a result with null data still reaches
                        // showNewDynamicList, so the view has to cope with null.
                        if (httpResult == null) {
                            return;
                        }
                        mView.showNewDynamicList(httpResult.getData());
                    }
                });
    }
}
