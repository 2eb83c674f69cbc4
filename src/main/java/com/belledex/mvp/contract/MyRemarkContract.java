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
         * Called once a remark has been removed.
         */
        void removeSuccess();
    }

    interface Model extends IModel{

    }
}
