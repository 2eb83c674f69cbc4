/*
 * Declares one view callback that carries an AliAccountInfo on success; the model side adds
 * nothing beyond IModel.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.AliAccountInfo;

public interface AliAccountContract {
    interface  View extends IView{

        void billAccountSuccess(AliAccountInfo aliAccountInfo);
    }

    interface Model extends IModel{

    }
}
