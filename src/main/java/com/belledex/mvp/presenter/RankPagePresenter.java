/*
 * Loads leaderboard data for the rank page and hands it to the view. Each of the five public
 * methods sends one request with a type; the invite ranking also sends a best string. All five
 * follow the same reply rule. Data that is present goes to showRankData or showRankInviteData. A
 * reply without data shows the server's message through showNoNetwork with the network flag false.
 * A failed request passes on the error message and the flag it received. A null reply leaves the
 * view untouched.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.RankBean;
import com.belledex.data.entity.RankInviteBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.RankPageContract;
import com.belledex.mvp.model.RankModel;

public class RankPagePresenter extends BasePresenter<RankPageContract.Model, RankPageContract.View> {


    @Override
    protected RankPageContract.Model createModel() {
        // None of the methods here go through this model; each calls the HTTP service directly.
        return new RankModel();
    }


    /**
     * The type is passed to the server unchanged. The diamond, gift, guard and getLocalTycoon
     * lists all deliver a RankBean to the same showRankData, so the callback itself does not say
     * which list the data came from.
     */
    public void getDiamondRank(int type) {
        RetrofitUtils.getHttpService().getDiamondRank(type).
                compose(RxSchedulers.applySchedulers(getLifecycleProvider())).
                subscribe(new BaseObserver<RankBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<RankBean> response) {
                        // The server answered but sent no data, so this is shown as a non-network
                        // problem carrying the server's own message.
                        if (response != null && response.getData() != null) {
                            mView.showRankData(response.getData());
                        } else if (response != null) {
                            getView().showNoNetwork(response.getMessage(), false);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        // Here the flag comes from the observer, which lets the view tell a
                        // network loss apart from other errors.
                        getView().showNoNetwork(errorMsg, isNetWorkError);
                    }
                });

    }


    /**
     * Same reply handling as getDiamondRank, against the gift ranking endpoint.
     */
    public void getGiftRank(int type) {
        RetrofitUtils.getHttpService().getGiftRank(type).
                compose(RxSchedulers.applySchedulers(getLifecycleProvider())).
                subscribe(new BaseObserver<RankBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<RankBean> response) {
                        if (response != null && response.getData() != null) {
                            mView.showRankData(response.getData());
                        } else if (response != null) {
                            getView().showNoNetwork(response.getMessage(), false);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showNoNetwork(errorMsg, isNetWorkError);
                    }
                });
    }


    /**
     * Same reply handling, against the guard ranking endpoint.
     */
    public void getGuardRank(int type) {
        RetrofitUtils.getHttpService().getGuardRank(type).
                compose(RxSchedulers.applySchedulers(getLifecycleProvider())).
                subscribe(new BaseObserver<RankBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<RankBean> response) {
                        if (response != null && response.getData() != null) {
                            mView.showRankData(response.getData());
                        } else if (response != null) {
                            getView().showNoNetwork(response.getMessage(), false);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showNoNetwork(errorMsg, isNetWorkError);
                    }
                });

    }


    /**
     * Same reply handling, against the getLocalTycoon endpoint; its result is also a RankBean.
     */
    public void getLocalTycoon(int type) {
        RetrofitUtils.getHttpService().getLocalTycoon(type).
                compose(RxSchedulers.applySchedulers(getLifecycleProvider())).
                subscribe(new BaseObserver<RankBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<RankBean> response) {
                        if (response != null && response.getData() != null) {
                            mView.showRankData(response.getData());
                        } else if (response != null) {
                            getView().showNoNetwork(response.getMessage(), false);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showNoNetwork(errorMsg, isNetWorkError);
                    }
                });
    }


    /**
     * Differs from the others in two ways: the extra best argument is sent before type, and it
     * returns a RankInviteBean to showRankInviteData.
     */
    public void getInviteRank(String best, int type) {
        RetrofitUtils.getHttpService().getInviteRanking(best, type).
                compose(RxSchedulers.applySchedulers(getLifecycleProvider())).
                subscribe(new BaseObserver<RankInviteBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<RankInviteBean> response) {
                        if (response != null && response.getData() != null) {
                            mView.showRankInviteData(response.getData());
                        } else if (response != null) {
                            getView().showNoNetwork(response.getMessage(), false);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showNoNetwork(errorMsg, isNetWorkError);
                    }
                });

    }

}
