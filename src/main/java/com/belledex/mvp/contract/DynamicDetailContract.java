/*
 * The view shows a DynamicDetail, bumps a view count, gets the id of a newly posted review, and
 * hears follow and unfollow results; there are no model methods.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.DynamicDetail;

public interface DynamicDetailContract {
    interface  View extends IView{
        void showDynamicDetail(DynamicDetail detailData);

        void addViewCount();

        void reviewSuccess(String reviewId);

        void addFollowSuccess();

        void cancelFollowSuccess();
    }

    interface Model extends IModel{

    }
}
