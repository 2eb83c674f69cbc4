/*
 * Loads one page of bills of a given type from the HTTP service and passes it to the view, or
 * shows an error message.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.BillBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.BillListContract;

public class BillListPresenter extends BasePresenter<BillListContract.Model, BillListContract.View> {


    /**
     * page and type go to the service unchanged, and paging state is kept by the caller, not here.
     * The observer is built with false as its second argument, unlike the one-argument form used
     * by the other requests here.
     */
    public void getBillList(int page, String type) {
        RetrofitUtils.getHttpService().getBillList(page, type).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BillBean>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<BillBean> t) {
                        // A null response is ignored, while one without data shows its message.
                        if (t != null && t.getData() != null) {
                            mView.showBillData(t.getData());
                        } else if (t != null) {
                            mView.showError(t.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        getView().showError(message);

                    }
                });
    }

    @Override
    protected BillListContract.Model createModel() {
        return null;
    }
}
