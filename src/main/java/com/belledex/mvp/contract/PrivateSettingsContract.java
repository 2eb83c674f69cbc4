/*
 * The view shows a PrivateInfoSetting and gets callBackPrivateStatus with an int status alongside
 * a PrivateStatus bean; the model declares no methods.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.PrivateInfoSetting;
import com.belledex.data.entity.PrivateStatus;

public interface PrivateSettingsContract {
    interface  View extends IView{
        void showPrivateInfo(PrivateInfoSetting privateInfoSetting);
        void callBackPrivateStatus(int status, PrivateStatus bean);
    }

    interface Model extends IModel{

    }
}
