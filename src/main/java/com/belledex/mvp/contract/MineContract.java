/*
 * The view gets user info, diamond configuration and video fees. resultOffon reports a switch
 * status together with the field name it applies to. The model is empty.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.UserInfo;
import com.belledex.data.entity.video.VideoFees;

public interface MineContract {
    interface  View extends IView{
        void showResultUserInfo(UserInfo userInfo);
        void showDiamondConfig(DiamondConfigBean diamondConfigBean);
        void resultVideoFees(VideoFees videoFees);
        void resultOffon(int switchStatus,String fieldName);
    }

    interface Model extends IModel{

    }
}
