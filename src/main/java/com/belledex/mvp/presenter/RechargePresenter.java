/*
 * Drives a recharge flow against the HTTP service in three calls. The first fetches the recharge
 * options for a type, the second requests an order for an option id, and the third checks an
 * order's status by its trade number. A reply carrying data goes to its own view method, and a
 * reply without data is dropped. Any failure goes to showError. Each call passes true as the
 * observer's second argument.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.AlPayInfoBean;
import com.belledex.data.entity.RechargeModule;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.RechargeContract;

public class RechargePresenter extends BasePresenter<RechargeContract.Model, RechargeContract.View> {

    @Override
    protected RechargeContract.Model createModel() {
        // No model is created, because none of these methods call getModel(); they reach the HTTP
        // service directly.
        return null;
    }

    public void getRechargeModuleList(int type){
        RetrofitUtils.getHttpService()
                .getRechargeList(type)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<RechargeModule>(getView(),true) {
                    @Override
                    public void onSuccess(BaseHttpResult<RechargeModule> baseHttpResult) {
                        // If the reply or its data is null, the view is left unchanged and no
                        // error is shown.
                        if(baseHttpResult!=null&&baseHttpResult.getData()!=null){
                            getView().showRechargeModule(baseHttpResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }

    /**
     * Sends the option id and hands the returned AlPayInfoBean to resultPayNo.
     */
    public void getOrderNo(int id){
        RetrofitUtils.getHttpService()
                .getOrderNo(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<AlPayInfoBean>(getView(),true) {
                    @Override
                    public void onSuccess(BaseHttpResult<AlPayInfoBean> baseHttpResult) {
                        if(baseHttpResult!=null&&baseHttpResult.getData()!=null){
                            getView().resultPayNo(baseHttpResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }

    /**
     * Looks up the order by its outTradeNo and passes the returned string to the view's
     * checkOrderStatus; the view decides what that string means.
     */
    public void checkOrderStatus(String outTradeNo){
        RetrofitUtils.getHttpService()
                .checkResultAsync(outTradeNo)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<String>(getView(),true) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> baseHttpResult) {
                        if(baseHttpResult!=null&&baseHttpResult.getData()!=null){
                            getView().checkOrderStatus(baseHttpResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }
}
