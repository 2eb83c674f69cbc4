/*
 * A single view callback hands a BillBean to the screen; the model interface adds no methods
 * beyond IModel.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.BillBean;

public interface BillListContract {
    interface  View extends IView{
        void showBillData(BillBean billBean);
    }

    interface Model extends IModel{

    }
}
