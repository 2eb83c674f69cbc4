/*
 * Declares an MVP contract whose view receives success callbacks for a close action and for an
 * open action.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;

public interface SettingsMinorContract {
    interface Model extends IModel {

    }

    interface View extends IView {
        public void closeSuccess();

        void openSuccess();
    }
}
