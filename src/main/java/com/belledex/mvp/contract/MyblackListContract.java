/*
 * The view shows a BlackList and is told of a removal without learning which entry was removed;
 * there are no model methods.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.BlackList;

public interface MyblackListContract {
    interface  View extends IView{
        void showData(BlackList blackList);

        void removeSuccess();
    }

    interface Model extends IModel{

    }
}
