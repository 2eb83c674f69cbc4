/*
 * The view receives a list of DynamicReviews and, after a deletion, the id of the deleted review;
 * the model declares nothing.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.DynamicReviews;

import java.util.List;

public interface DynamicReviewContract {
    interface  View extends IView{
        void showReviewList(List<DynamicReviews> reviews);
        void deleteReviewSuccess(String reviewId);
    }

    interface Model extends IModel{

    }
}
