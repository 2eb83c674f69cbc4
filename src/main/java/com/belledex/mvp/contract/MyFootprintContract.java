/*
 * The view shows a FootPrintBean and gets follow and unfollow success with no id attached; the
 * model is empty.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.FootPrintBean;

public interface MyFootprintContract {
    interface  View extends IView{
        void showData(FootPrintBean footPrintBean);
        void cancelFollowSuccess();
        void addFollowSuccess();
    }

    interface Model extends IModel{

    }
}
