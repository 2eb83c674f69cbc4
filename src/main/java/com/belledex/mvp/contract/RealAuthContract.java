/*
 * One view callback receives the RealVerifyResult; the model interface declares no methods beyond
 * IModel.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.RealVerifyResult;

public interface RealAuthContract {
    interface  View extends IView{
        void verifiedResult(RealVerifyResult verifyResult);
    }

    interface Model extends IModel{

    }
}
