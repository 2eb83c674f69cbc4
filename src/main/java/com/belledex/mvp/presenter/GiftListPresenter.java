/*
 * Loads the lists of gifts sent and received for an id and pushes either one to the same view
 * method, showGiftData. Both calls use RetrofitUtils directly because createModel supplies no
 * model, and both decode into SendGiftListBean.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.SendGiftListBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.GiftListContract;

public class GiftListPresenter extends BasePresenter<GiftListContract.Model,GiftListContract.View> {


    /**
     * The id goes to getSendGiftList as given. When data is present it is shown; null data shows
     * the server message; a null response is ignored.
     */
    public void getSendGiftList(String id){
        RetrofitUtils.getHttpService()
                .getSendGiftList(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SendGiftListBean>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<SendGiftListBean> baseHttpResult) {
                        if (baseHttpResult!=null&&baseHttpResult.getData()!=null) {
                            mView.showGiftData(baseHttpResult.getData());
                        }else{
                            if (baseHttpResult != null) {
                                mView.showError(baseHttpResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean hideLayout) {
                        getView().showError(error);
                    }
                });
    }

    /**
     * Same flow as getSendGiftList, against the received-gift endpoint, and decoded into the same
     * SendGiftListBean type.
     */
    public void getReceiveGiftList(String id){
        RetrofitUtils.getHttpService()
                .getReceiveGiftList(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<SendGiftListBean>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<SendGiftListBean> baseHttpResult) {
                        if (baseHttpResult!=null&&baseHttpResult.getData()!=null) {
                            mView.showGiftData(baseHttpResult.getData());
                        }else{
                            if (baseHttpResult != null) {
                                mView.showError(baseHttpResult.getMessage());
                            }
                        }
                    }

                    // Network or parse errors go to showError only; no list reaches the view.
                    @Override
                    public void onFailure(String error, boolean hideLayout) {
                        getView().showError(error);
                    }
                });
    }


    /**
     * Returns null; this presenter has no model.
     */
    @Override
    protected GiftListContract.Model createModel() {
        return null;
    }
}
