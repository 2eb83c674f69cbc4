/*
 * Loads invite data and a share link for an invite screen and reports a finished share. Each
 * method calls the HTTP service directly, schedules it with RxSchedulers bound to the lifecycle
 * provider, and hands the result to a matching view method. A response that arrives with null data
 * shows the server's message instead. Nothing is kept between calls; only getShareUrl carries an
 * argument, its type, through to the view.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.InviteInfo;
import com.belledex.data.entity.InvitedListBean;
import com.belledex.data.entity.ShareUrlBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.InviteShareContract;

public class InviteSharePresenter extends BasePresenter<InviteShareContract.Model, InviteShareContract.View> {


    @Override
    protected InviteShareContract.Model createModel() {
        // No model is created; every request below goes straight to RetrofitUtils.
        return null;
    }

    /**
     * 获取邀请列表
     */
    public void getInviteList() {
        RetrofitUtils.getHttpService().getInviteList()
            .compose(RxSchedulers.<InvitedListBean>applySchedulers(getLifecycleProvider()))
            .subscribe(new BaseObserver<InvitedListBean>(getView()) {
                @Override
                public void onSuccess(BaseHttpResult<InvitedListBean> baseResultInfo) {
                    // Three outcomes: data present calls showInviteList; a response without data
                    // shows its message; a null response does nothing at all.
                    if (baseResultInfo != null && baseResultInfo.getData() != null) {
                        mView.showInviteList(baseResultInfo.getData());
                    } else if (baseResultInfo != null) {
                        mView.showError(baseResultInfo.getMessage());
                    }
                }

                @Override
                public void onFailure(String error, boolean netError) {
                    getView().showError(error);
                }
            });
    }

    /**
     * type is not part of the request; it is only handed back with the result, so getShareUrl("a")
     * ends in resultShareUrl("a", data) and each caller's type stays paired with its URL.
     */
    public void getShareUrl(final String type) {
        RetrofitUtils.getHttpService().getShareUrl()
            .compose(RxSchedulers.<ShareUrlBean>applySchedulers(getLifecycleProvider()))
            .subscribe(new BaseObserver<ShareUrlBean>(getView()) {
                @Override
                public void onSuccess(BaseHttpResult<ShareUrlBean> baseResultInfo) {
                    // Same three outcomes as getInviteList: data goes to resultShareUrl, a
                    // dataless response shows its message, a null response is ignored.
                    if (baseResultInfo != null && baseResultInfo.getData() != null) {
                        mView.resultShareUrl(type, baseResultInfo.getData());
                    } else if (baseResultInfo != null) {
                        mView.showError(baseResultInfo.getMessage());
                    }
                }

                @Override
                public void onFailure(String error, boolean netError) {
                    getView().showError(error);
                }
            });
    }

    public void getInviteInfo() {
        RetrofitUtils.getHttpService().getInviteInfo()
            .compose(RxSchedulers.<InviteInfo>applySchedulers(getLifecycleProvider()))
            .subscribe(new BaseObserver<InviteInfo>(getView()) {
                @Override
                public void onSuccess(BaseHttpResult<InviteInfo> baseResultInfo) {
                    // Data present calls resultInviteInfo; a response without data shows the
                    // server message; a null response is dropped.
                    if (baseResultInfo != null && baseResultInfo.getData() != null) {
                        mView.resultInviteInfo(baseResultInfo.getData());
                    } else if (baseResultInfo != null) {
                        mView.showError(baseResultInfo.getMessage());
                    }
                }

                @Override
                public void onFailure(String error, boolean netError) {
                    getView().showError(error);
                }
            });
    }

    /**
     * Tells the server a share was completed.
     */
    public void shareSuccess() {
        RetrofitUtils.getHttpService().shareSuccess()
            .compose(RxSchedulers.<Object>applySchedulers(getLifecycleProvider()))
            .subscribe(new BaseObserver<Object>(getView()) {
                @Override
                public void onSuccess(BaseHttpResult<Object> testBaseEntity) {
                    // Any successful reply, even null or without data, counts as success; its
                    // content is not checked.
                    getView().shareSuccess();
                }

                @Override
                public void onFailure(String error, boolean netError) {
                    // Failures go to shareError rather than showError, letting the view treat a
                    // failed share report on its own.
                    getView().shareError(error);
                }
            });
    }

}
