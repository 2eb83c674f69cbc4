/*
 * The view receives a ChatInfo together with the receiveUserId it belongs to; there are no model
 * methods.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.chat.ChatInfo;

public interface MessageContract {
    interface  View extends IView{
        void showChatInfo(ChatInfo chatInfo,String receiveUserId);
    }

    interface Model extends IModel{

    }
}
