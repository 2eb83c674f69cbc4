/*
 * Loads one user's home page data from the HTTP service by customer id.
 */
package com.belledex.mvp.model;

import com.basic.baselibs.mvp.BaseModel;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.HomePageData;
import com.belledex.data.repository.RetrofitUtils;
import com.belledex.mvp.contract.HomePageContract;

import io.reactivex.Observable;

public class HomePageModel extends BaseModel implements HomePageContract.Model {
    @Override
    public Observable<BaseHttpResult<HomePageData>> getHomePage(String customerId) {
        // The id is parsed to an int first, so a null or non-numeric string such as "abc" throws
        // NumberFormatException before any request is built.
        return RetrofitUtils.getHttpService().getHomePage(Integer.parseInt(customerId));
    }
}
