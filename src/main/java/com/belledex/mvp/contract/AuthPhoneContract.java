/*
 * View callbacks that start a countdown and report phone check success and phone bind success
 * separately; the model declares nothing.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;

public interface AuthPhoneContract {
    interface  View extends IView{
        void startCountTimer();
        void checkPhoneSuccess();
        void bindPhoneSuccess();
    }

    interface Model extends IModel{

    }
}
