/*
 * Serves the profile screen. It loads the user profile, updates the video price, toggles a setting
 * and loads diamond configuration. Each call goes through the RetrofitUtils service and
 * RxSchedulers with the lifecycle provider, and a BaseObserver forwards the result or error
 * message to the view. createModel supplies a MineModel instance.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.UserInfo;
import com.belledex.data.entity.video.VideoFees;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.MineContract;
import com.belledex.mvp.model.MineModel;

public class MinePresenter extends BasePresenter<MineContract.Model, MineContract.View> {

    @Override
    protected MineContract.Model createModel() {
        return new MineModel();
    }

    /**
     * The profile reaches showResultUserInfo only when the response carries data. An empty
     * response does nothing.
     */
    public void getUserInfo() {
        RetrofitUtils.getHttpService()
                .getUserInfo()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<UserInfo>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<UserInfo> response) {
                        if (response != null && response.getData() != null) {
                            getView().showResultUserInfo(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        getView().showError(message);
                    }
                });
    }

    /**
     * Sends the new price as a string. The VideoFees returned by the server, not the input, is
     * what the view receives.
     */
    public void setVideoPrice(String videoPrice) {
        RetrofitUtils.getHttpService()
                .updateVideoFees(videoPrice)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<VideoFees>(mView, true) {
                    @Override
                    public void onSuccess(BaseHttpResult<VideoFees> response) {
                        if (response != null && response.getData() != null) {
                            mView.resultVideoFees(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        mView.showError(message);
                    }
                });
    }

    /**
     * On success the view gets back the same offOn and type values the caller sent, not values
     * from the server. The view therefore updates the toggle from its own request once the server
     * accepts it.
     */
    public void setting(int offOn, String type) {
        RetrofitUtils.getHttpService()
                .setting(offOn, type)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> response) {
                        if (response != null) {
                            mView.resultOffon(offOn, type);
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        mView.showError(message);
                    }
                });
    }

    /**
     * Any non-null response is forwarded, even one without data, so showDiamondConfig may receive
     * null.
     */
    public void getDiamondConfig() {
        RetrofitUtils.getHttpService()
                .getDiamondConfig()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<DiamondConfigBean>(mView, true) {
                    @Override
                    public void onSuccess(BaseHttpResult<DiamondConfigBean> response) {
                        if (response != null) {
                            if (mView != null) {
                                mView.showDiamondConfig(response.getData());
                            }
                        }

                    }

                    @Override
                    public void onFailure(String message, boolean isNetWorkError) {
                        if (mView != null) {
                            mView.showError(message);
                        }
                    }
                });
    }
}
