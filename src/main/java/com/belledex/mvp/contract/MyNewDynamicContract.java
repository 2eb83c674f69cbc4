/*
 * The view receives a NewDynamicBean in one callback; the model interface adds nothing beyond
 * IModel.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.NewDynamicBean;

public interface MyNewDynamicContract {
    interface  View extends IView{
        void showNewDynamicList(NewDynamicBean newDynamicBean);
    }

    interface Model extends IModel{

    }
}
