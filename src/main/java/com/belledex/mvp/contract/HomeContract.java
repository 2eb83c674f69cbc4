/*
 * Home feed contract: the model supplies recommended users, banners and a page of dynamics, each
 * as an Observable of BaseHttpResult, and the view receives the inner lists or DynamicInfo. Follow
 * callbacks come in two forms: addFollowSuccess and cancelFollowSuccess carry a customer id, while
 * addRecommendFollowSuccess carries none. likeSuccess has an isLike flag, so one callback covers
 * both liking and unliking.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.BannerData;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.entity.LikeResultBean;
import com.belledex.data.entity.RecommendUser;

import io.reactivex.Observable;

import java.util.List;

public interface HomeContract {

    interface View extends IView {

        void showRecommendUser(List<RecommendUser.RecommendAnchorListBean> recommendAnchorList);

        void openPublishDynamicActivity();

        void showBanner(List<BannerData.AppBannersBean> appBannersList);

        void showDynamic(DynamicInfo info);

        void deleteSuccess();

        void likeSuccess(LikeResultBean resultBean,boolean isLike);

        void addFollowSuccess(String customerId);

        void cancelFollowSuccess(String customerId);

        void addRecommendFollowSuccess();
    }


    interface Model extends IModel {

        /**
         * The parameters are boxed Integers and Strings, so any of them can be null; how null is
         * treated depends on the implementing model.
         */
        Observable<BaseHttpResult<DynamicInfo>> getAllDynamic(Integer pageNum,
                                                              Integer pageSize,
                                                              String userId,
                                                              String synthesize,
                                                              Integer dataType,
                                                              Integer state);


        Observable<BaseHttpResult<RecommendUser>> getRecommendUsers();

        Observable<BaseHttpResult<BannerData>> getBannerList();
    }
}
