package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.RemarkList;

/**
 * Contract for the remark list, which supports removing a remark.
 */
public interface MyRemarkContract {
    interface  View extends IView{
        void showRemarkData(RemarkList remarkList);
        /**
         * Called once the remark on the user with this id has been removed.
         */
        void removeSuccess(String id);
    }

    interface Model extends IModel{

    }
}
