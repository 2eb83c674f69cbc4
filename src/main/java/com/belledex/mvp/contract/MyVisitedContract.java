/*
 * The view receives a VisitedListBean in one callback; the model interface adds nothing beyond
 * IModel.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.VisitedListBean;

public interface MyVisitedContract {
    interface  View extends IView{
        void showVisitedList(VisitedListBean visitedListBean);
    }

    interface Model extends IModel{

    }
}
