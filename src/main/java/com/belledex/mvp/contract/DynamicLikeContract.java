/*
 * The view receives the likes as a java.util.List of DynamicLikeItems in one call; the model
 * interface is empty.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.DynamicLikeItems;

import java.util.List;

public interface DynamicLikeContract {
    interface  View extends IView{
        void showLikeList(List<DynamicLikeItems> likeList);
    }

    interface Model extends IModel{

    }
}
