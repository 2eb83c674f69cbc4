/*
 * The view shows a RechargeModule, receives an AlPayInfoBean from resultPayNo, and gets an order
 * id through checkOrderStatus.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.AlPayInfoBean;
import com.belledex.data.entity.RechargeModule;

public interface RechargeContract {
    interface  View extends IView{
        void showRechargeModule(RechargeModule data);
        void resultPayNo(AlPayInfoBean data);
        void checkOrderStatus(String orderId);
    }

    interface Model extends IModel{

    }
}
