/*
 * Declares the splash MVP contract, with an empty model and an empty view.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;

public interface SplashContract {
    interface Model extends IModel {

    }

    interface View extends IView {
    }
}
