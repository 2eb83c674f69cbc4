/*
 * Defines the view for a withdrawal screen: it receives account data and a diamond configuration,
 * then an AliWithdrawInfo when a withdrawal returns; the model adds no methods.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.AccountInfo;
import com.belledex.data.entity.AliWithdrawInfo;
import com.belledex.data.entity.DiamondConfigBean;

public interface AliWithdrawContract {
    interface  View extends IView{
        void showAccountInfo(AccountInfo accountInfo);
        void showDiamondConfig(DiamondConfigBean diamondConfigBean);
        void withdrawResult(AliWithdrawInfo aliWithdrawInfo);
    }

    interface Model extends IModel{

    }
}
