/*
 * Fetches a page of recommended users filtered by gender and age range, passing every argument
 * unchanged to getRecommendList.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.HomeData;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.RecommendContract;

import io.reactivex.Observable;

public class RecommendModel extends BaseModel implements RecommendContract.Model {

    /**
     * Both page and currentPage are forwarded as separate values, and this method does nothing to
     * reconcile them.
     */
    @Override
    public Observable<BaseHttpResult<HomeData>> getRecommendList(int page, int gender, int minAge, int maxAge, int currentPage, int pageSize) {
        return RetrofitUtils.getHttpService().getRecommendList(page, gender,minAge,maxAge,currentPage,pageSize);
    }
}
