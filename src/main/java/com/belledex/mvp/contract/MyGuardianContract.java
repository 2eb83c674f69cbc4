/*
 * A single view callback delivers the BeWatchListBean list; the model interface declares no
 * methods.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.BeWatchListBean;

public interface MyGuardianContract {
    interface  View extends IView{
        void showGuardianList(BeWatchListBean beWatchListBean);
    }

    interface Model extends IModel{

    }
}
