/*
 * Pairs a view that displays an AccountBindInfo with a model interface that declares no methods of
 * its own.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.AccountBindInfo;

public interface AccountBindInfoContract {
    interface  View extends IView{

        void showAccountInfo(AccountBindInfo accountInfo);
    }

    interface Model extends IModel{

    }
}
