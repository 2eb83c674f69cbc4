/*
 * Reads and changes the user's privacy settings through the HTTP service in RetrofitUtils, with
 * each request bound to the presenter's lifecycle provider. getPrivateInfo loads the full settings
 * into showPrivateInfo. privateSettingsInfo and privateHomeSettings each report a single status to
 * callBackPrivateStatus, along with the type the caller gave. In all three, a result without data
 * shows the server message as an error and a null result shows nothing.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.PrivateInfoSetting;
import com.belledex.data.entity.PrivateStatus;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.PrivateSettingsContract;

public class PrivateSettingsPresenter extends BasePresenter<PrivateSettingsContract.Model, PrivateSettingsContract.View> {


    @Override
    protected PrivateSettingsContract.Model createModel() {
        return null;
    }

    public void getPrivateInfo() {
        RetrofitUtils.getHttpService()
                .getPrivateInfo()
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<PrivateInfoSetting>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<PrivateInfoSetting> result) {
                        if (result == null || result.getData() == null) {
                            if (result != null) {
                                mView.showError(result.getMessage());
                            }
                            return;
                        }
                        mView.showPrivateInfo(result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean netError) {
                        getView().showError(msg);
                    }
                });
    }

    /**
     * type is sent to the server and also handed back unchanged, with the returned status, to
     * callBackPrivateStatus.
     */
    public void privateSettingsInfo(int type) {
        RetrofitUtils.getHttpService()
                .privateSettings(type)
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<PrivateStatus>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<PrivateStatus> result) {
                        if (result == null || result.getData() == null) {
                            if (result != null) {
                                mView.showError(result.getMessage());
                            }
                            return;
                        }
                        mView.callBackPrivateStatus(type, result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean netError) {
                        mView.showError(msg);
                    }
                });
    }

    /**
     * type is not sent, because privateHomeInfo takes no arguments; it is only echoed to
     * callBackPrivateStatus beside the status the server returns.
     */
    public void privateHomeSettings(int type) {
        RetrofitUtils.getHttpService()
                .privateHomeInfo()
                .compose(RxSchedulers.applySchedulers(this.getLifecycleProvider()))
                .subscribe(new BaseObserver<PrivateStatus>(getView()) {
                    @Override
                    public void onSuccess(BaseHttpResult<PrivateStatus> result) {
                        if (result == null || result.getData() == null) {
                            if (result != null) {
                                mView.showError(result.getMessage());
                            }
                            return;
                        }
                        // This callback is shared with privateSettingsInfo, so the view receives
                        // the same PrivateStatus type from both requests and can tell them apart
                        // only by type.
                        mView.callBackPrivateStatus(type, result.getData());
                    }

                    @Override
                    public void onFailure(String msg, boolean netError) {
                        mView.showError(msg);
                    }
                });
    }
}
