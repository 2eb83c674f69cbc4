/*
 * Fetches the home page user lists and two simple actions for the view. getRecommend goes through
 * the model, while the hot, new and follow lists, the boy list and self-top call the HTTP service
 * directly. The four paged list requests all return HomeData and all deliver it to showHotList, so
 * the view receives them the same way whichever list was requested. The boy list goes to
 * showBoyList. Failures go to showError, except for self-top, which has its own success and error
 * callbacks.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.belledex.data.entity.HomeData;
import com.belledex.data.entity.NanshenBean;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.RecommendContract;
import com.belledex.mvp.model.RecommendModel;

public class RecommendPresenter extends BasePresenter<RecommendContract.Model, RecommendContract.View> {

    @Override
    protected RecommendContract.Model createModel() {
        // Used only by getRecommend; the other requests bypass it.
        return new RecommendModel();
    }

    /**
     * Arguments are passed on in the model's order, with ageEnd before ageStart; a caller that
     * passes the range the other way round swaps the bounds that are sent.
     */
    public void getRecommend(int type, int page, int pageSize,int myGender,int ageEnd,int ageStart) {
        getModel().getRecommendList(type, page, pageSize,myGender,ageEnd,ageStart)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<HomeData>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<HomeData> response) {
                        // A null reply or null data is dropped without telling the view.
                        if (response != null && response.getData() != null) {
                            getView().showHotList(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }

    public void getHotList() {

    }

    /**
     * 热门列表
     */
    public void getHotList(int type, int page, int pageSize,int myGender,int ageEnd,int ageStart) {
        // The same six parameters, in the same order with ageEnd before ageStart, are passed
        // straight to the service.
        RetrofitUtils.getHttpService().getHotList(type, page, pageSize,myGender,ageEnd,ageStart)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<HomeData>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<HomeData> response) {
                        if (response != null && response.getData() != null) {
                            getView().showHotList(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }

    /***
     * 最新列表
     */
    public void getNewList(int type, int page, int pageSize,int myGender,int ageEnd,int ageStart) {
        // Same handling as getHotList; only the endpoint differs, and the result also lands in
        // showHotList.
        RetrofitUtils.getHttpService().getNewList(type, page, pageSize,myGender,ageEnd,ageStart)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<HomeData>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<HomeData> response) {
                        if (response != null && response.getData() != null) {
                            getView().showHotList(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }

    /***
     * 关注列表
     */
    public void getFollowList(int type, int page, int pageSize,int myGender,int ageEnd,int ageStart) {
        // Same handling again, for the follow list.
        RetrofitUtils.getHttpService().getFollowList(type, page, pageSize,myGender,ageEnd,ageStart)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<HomeData>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<HomeData> response) {
                        if (response != null && response.getData() != null) {
                            getView().showHotList(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }

    /***
     * 男神列表
     */
    public void getBoyList(int type, int page) {
        // Takes only type and page, with no page size or age range, and returns a NanshenBean to
        // showBoyList.
        RetrofitUtils.getHttpService().getBoyList(type, page)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<NanshenBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<NanshenBean> response) {
                        if (response != null && response.getData() != null) {
                            getView().showBoyList(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().showError(errorMsg);
                    }
                });
    }

    /**
     * 置顶
     */
    public void selfTop(){
        // Success is reported whatever the reply holds, and the error message goes to selfTopError
        // instead of showError so the view can handle it separately.
        RetrofitUtils.getHttpService().selfTop()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(),false) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> baseHttpResult) {
                        getView().selfTopSuccess();
                    }

                    @Override
                    public void onFailure(String errorMsg, boolean isNetWorkError) {
                        getView().selfTopError(errorMsg);
                    }
                });
    }

}
