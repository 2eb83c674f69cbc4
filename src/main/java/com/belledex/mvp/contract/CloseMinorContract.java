/*
 * The view starts a countdown and is told when closing succeeds; the model declares no methods.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;

public interface CloseMinorContract {
    interface  View extends IView{
        void startCountTimer();
        void closeSuccess();
    }

    interface Model extends IModel{

    }
}
