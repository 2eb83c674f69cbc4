/*
 * Supplies the home screen's remote data: banners, recommended users and a paged dynamic feed.
 * Each method passes straight through to the HTTP service and returns an Observable of the wrapped
 * result.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.BannerData;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.entity.RecommendUser;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.HomeContract;

import io.reactivex.Observable;

public class HomeModel extends BaseModel implements HomeContract.Model {

    @Override
    public Observable<BaseHttpResult<BannerData>> getBannerList() {
        return RetrofitUtils.getHttpService().getBannerList();
    }

    @Override
    public Observable<BaseHttpResult<RecommendUser>> getRecommendUsers() {
        return RetrofitUtils.getHttpService().getRecommendUser();
    }

    /**
     * The boxed Integer parameters allow null filters. They and the city and keyword strings pass
     * to the service unchanged.
     */
    @Override
    public Observable<BaseHttpResult<DynamicInfo>> getAllDynamic(Integer page, Integer pageSize, String city, String keyword, Integer type, Integer status) {
        return RetrofitUtils.getHttpService().getAllDynamic(page, pageSize, city, keyword, type, status);
    }
}
