/*
 * The model pages recommended users as a BaseHttpResult of HomeData. The view gets that data, a
 * NanshenBean, and either success or an error message for self-topping.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.HomeData;
import com.belledex.data.entity.NanshenBean;

import io.reactivex.Observable;

public interface RecommendContract {
    interface  View extends IView{
        void showHotList(HomeData homeData);
        void showBoyList(NanshenBean nanshenBean);
        void selfTopSuccess();
        void selfTopError(String errorMsg);
    }

    interface Model extends IModel{
        /**
         * All six arguments are primitive ints, so every filter must be given a value.
         */
        Observable<BaseHttpResult<HomeData>> getRecommendList(int griSex, int pageNum, int pageSize,
                                                              int quchu,int dataType,int type);
    }
}
