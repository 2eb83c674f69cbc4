/*
 * Declares the settings MVP contract, whose view is told when a clear succeeds and when a
 * conversion clear succeeds.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;

public interface SettingsContract {
    interface Model extends IModel {

    }

    interface View extends IView {
        public void clearSuccess();

        public void clearConversionSuccess();
    }
}
