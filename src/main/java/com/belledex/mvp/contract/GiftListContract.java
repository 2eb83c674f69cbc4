/*
 * One view callback delivers a SendGiftListBean to the screen; the model interface declares no
 * methods.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.SendGiftListBean;

public interface GiftListContract {
    interface  View extends IView{
        void showGiftData(SendGiftListBean giftListBean);
    }

    interface Model extends IModel{

    }
}
