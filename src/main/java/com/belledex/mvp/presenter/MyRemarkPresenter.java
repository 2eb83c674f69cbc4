/*
 * Loads a page of the user's remarks and removes single remarks, each through the HTTP service in
 * RetrofitUtils under the presenter's lifecycle provider. The list goes to showRemarkData, a
 * removal goes to removeSuccess with the removed id, and transport failures go to showError.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.data.entity.RemarkList;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.MyRemarkContract;

public class MyRemarkPresenter extends BasePresenter<MyRemarkContract.Model, MyRemarkContract.View> {
    @Override
    protected MyRemarkContract.Model createModel() {
        return null;
    }

    /**
     * The page size is fixed at 20; only page comes from the caller.
     */
    public void getMyRemarkList(int page) {
        RetrofitUtils.getHttpService()
                .getMyRemarkList(page, 20)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<RemarkList>(getView(), false) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<RemarkList> httpResult) {
                        // A null result or null data is dropped without any message to the view.
                        if (httpResult == null || httpResult.getData() == null) {
                            return;
                        }
                        mView.showRemarkData(httpResult.getData());
                    }
                });
    }

    /**
     * id is sent to the server and, once the result's success flag is true, handed back through
     * removeSuccess; a false flag shows the server message as a short toast instead.
     */
    public void removeRemark(String id) {
        RetrofitUtils.getHttpService()
                .removeRemark(id)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {
                    @Override
                    public void onFailure(String msg, boolean netError) {
                        mView.showError(msg);
                    }

                    @Override
                    public void onSuccess(BaseHttpResult<Object> httpResult) {
                        if (httpResult.isSuccessFul()) {
                            getView().removeSuccess(id);
                        } else {
                            ToastUtils.showShortSafe(httpResult.getMessage());
                        }
                    }
                });
    }
}
