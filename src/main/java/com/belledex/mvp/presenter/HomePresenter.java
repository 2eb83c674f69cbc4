/*
 * Feeds the home screen: banners, recommended anchors, the all-users and followed-users feeds of
 * dynamic posts, a check on whether the user may publish, likes, follow and unfollow, deleting a
 * post and reporting page views. One method instead stores a user's sex type in the shared
 * AppConstant.sex field and gives the view no callback. Most requests compose the lifecycle-bound
 * schedulers; getAllDynamic, getFollowDynamic and addPage switch threads directly with subscribeOn
 * and observeOn, without the lifecycle provider. The presenter keeps no state of its own, and each
 * call reports to the view on its own.
 */
package com.belledex.mvp.presenter;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.net.BaseHttpResult;
import com.basic.baselibs.net.BaseObserver;
import com.basic.baselibs.rx.RxSchedulers;
import com.basic.baselibs.utils.ToastUtils;
import com.belledex.app.AppConstant;
import com.belledex.data.entity.BannerData;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.entity.LikeResultBean;
import com.belledex.data.entity.RecommendUser;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.HomeContract;
import com.belledex.mvp.model.HomeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {

    /**
     * Supplies the model behind getModel(), used by getBanner, getRecommendUsers and
     * getAllDynamic; the other calls use RetrofitUtils.getHttpService() directly.
     */
    @Override
    protected HomeContract.Model createModel() {
        return new HomeModel();
    }

    /**
     * 获取banner图
     */
    public void getBanner() {
        // Only the appBanners list of the payload reaches the view, and only when the payload
        // exists and the view is attached.
        getModel().getBannerList()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<BannerData>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<BannerData> data) {
                        if (data != null && data.getData() != null && mView != null) {
                            mView.showBanner(data.getData().getAppBanners());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }
                });
    }

    /**
     * 获取推荐主播列表
     */
    public void getRecommendUsers() {
        // Only the recommendAnchorList of the payload reaches the view.
        getModel().getRecommendUsers()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<RecommendUser>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<RecommendUser> data) {
                        if (data != null && data.getData() != null && getView() != null) {
                            mView.showRecommendUser(data.getData().getRecommendAnchorList());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }
                });
    }

    /**
     * 获取用户信息并保存其性别
     *
     * @param targetId
     */
    public void getChatInfo(String targetId) {

        // Despite its name, this looks up targetId's IM user info and writes the sex type as a
        // string into the global AppConstant.sex; a sex type of 1 is stored as "1". Success gives
        // the view no callback, so code that reads AppConstant.sex must expect it to keep its
        // previous value until this returns.
        RetrofitUtils.getHttpService()
                .getImUserInfo(targetId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<CustomerUserInfo>(mView, false) {
                    @Override
                    public void onSuccess(BaseHttpResult<CustomerUserInfo> data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                CustomerUserInfo customerUserInfo = data.getData();
                                if (customerUserInfo != null) {
                                    AppConstant.sex = String.valueOf(customerUserInfo.getSexType());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (getView() != null) {
                            mView.showError(msg);
                        }
                    }
                });
    }

    public void getAllDynamic(Integer pageNum,
                              Integer pageSize,
                              String gender,
                              String theme,
                              Integer vmediaPutOut,
                              Integer vmediaCommentNum) {
        // Paging and filter values go to the model unchanged. The request runs on the io scheduler
        // and the result is delivered on the Android main thread.
        getModel().getAllDynamic(pageNum, pageSize, gender, theme, vmediaPutOut, vmediaCommentNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DynamicInfo>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<DynamicInfo> data) {
                        if (data != null && data.getData() != null && mView != null) {
                            mView.showDynamic(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }
                });
    }

    /**
     * 关注
     *
     * @param pageNum
     * @param pageSize
     * @param customerId
     * @param theme
     * @param vmediaPutOut
     * @param vmediaCommentNum
     */
    public void getFollowDynamic(Integer pageNum,
                                 Integer pageSize,
                                 String customerId,
                                 String theme,
                                 Integer vmediaPutOut,
                                 Integer vmediaCommentNum) {

        // Feed of followed users, built like getAllDynamic but keyed by customerId instead of
        // gender. Both feeds arrive through the same showDynamic callback, so the view must itself
        // track which feed it asked for.
        RetrofitUtils.getHttpService().getFollowDynamic(pageNum, pageSize, customerId, theme, vmediaPutOut, vmediaCommentNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DynamicInfo>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<DynamicInfo> data) {
                        if (data != null && data.getData() != null && mView != null) {
                            mView.showDynamic(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }
                });
    }

    /**
     * 是否可以发布动态
     */
    public void isPublishable() {

        // The response body is never inspected: any success opens the publish screen, so the
        // server's refusal has to arrive through onFailure to stop it.
        RetrofitUtils.getHttpService()
                .saveable()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> data) {
                        if (getView() != null) {
                            getView().openPublishDynamicActivity();
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }
                });
    }

    /**
     * 点赞
     *
     * @param vmediaId
     * @param isLike
     */
    public void like(int vmediaId, final boolean isLike) {

        // The server call is the same for liking and unliking; isLike is never sent and is only
        // handed back with the result, so the view knows which way to update its count.
        RetrofitUtils.getHttpService()
                .like(vmediaId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<LikeResultBean>(getView(), false) {
                    @Override
                    public void onSuccess(BaseHttpResult<LikeResultBean> data) {
                        if (getView() != null) {
                            // data is dereferenced without a null check, unlike the feed handlers.
                            getView().likeSuccess(data.getData(), isLike);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }
                });
    }

    /**
     * 取消关注
     *
     * @param customerId
     * @param targetCustomerId
     */
    public void cancelFollow(String customerId, String targetCustomerId) {

        // Unlike the profile-page version, this hands targetCustomerId back so the view can update
        // that user's entry in its list. The callback captures the parameter, so it must stay
        // effectively final.
        RetrofitUtils.getHttpService()
                .cancelFollow(customerId,targetCustomerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> data) {
                        if (data.isSuccessFul()) {
                            if (getView() != null) {
                                getView().cancelFollowSuccess(targetCustomerId);
                            }
                        } else {
                            ToastUtils.showShortSafe(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String retMsg, boolean isNetworkError) {
                        if (getView() != null) {
                            mView.showError(retMsg);
                        }
                    }
                });
    }

    /**
     * 添加关注
     *
     * @param customerId
     * @param targetCustomerId
     */
    public void addFollow(String customerId, String targetCustomerId) {

        // Follows targetCustomerId and returns that id to the view on success; any other result is
        // toasted.
        RetrofitUtils.getHttpService().addFollow(customerId,targetCustomerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> data) {
                        if (data.isSuccessFul()) {
                            if (getView() != null) {
                                getView().addFollowSuccess(targetCustomerId);
                            }
                        } else {
                            ToastUtils.showShortSafe(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String retMsg, boolean isNetworkError) {
                        if (getView() != null) {
                            mView.showError(retMsg);
                        }
                    }
                });
    }

    /**
     * 添加推荐关注
     *
     * @param customerId
     * @param targetCustomerId
     */
    public void addRecommendFollow(String customerId, String targetCustomerId) {

        // Same follow endpoint as addFollow, but success goes to a separate callback with no id,
        // so recommended-user cards can react differently from feed items.
        RetrofitUtils.getHttpService().addFollow(customerId,targetCustomerId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView()) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> data) {
                        if (data.isSuccessFul()) {
                            if (getView() != null) {
                                getView().addRecommendFollowSuccess();
                            }
                        } else {
                            ToastUtils.showShortSafe(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String retMsg, boolean isNetworkError) {
                        if (getView() != null) {
                            mView.showError(retMsg);
                        }
                    }
                });
    }

    /**
     * 删除
     *
     * @param vmediaId
     */
    public void delete(int vmediaId) {

        // Success ignores the body and does not say which post was deleted, so the view must
        // remember the vmediaId it asked to remove.
        RetrofitUtils.getHttpService()
                .delete(vmediaId)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseObserver<Object>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> data) {
                        if (getView() != null) {
                            getView().deleteSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetworkError) {
                        if (getView() != null) {
                            getView().showError(msg);
                        }
                    }
                });
    }

    /**
     * Reports views for a batch of posts. The list is turned into an Object[] for the request, so
     * an empty list sends an empty array and a null list throws NullPointerException at toArray.
     */
    public void addPage(List<Integer> vmediaIds) {
        Object[] ids = vmediaIds.toArray();
        RetrofitUtils.getHttpService()
                .addPageView(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(getView(), false) {

                    @Override
                    public void onSuccess(BaseHttpResult<Object> data) {
                        // Success gives the view no callback; only a response the server marks
                        // unsuccessful is toasted.
                        if (!data.isSuccessFul()) {
                            ToastUtils.showShortSafe(data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String retMsg, boolean isNetworkError) {
                        if (getView() != null) {
                            mView.showError(retMsg);
                        }
                    }
                });
    }

}
