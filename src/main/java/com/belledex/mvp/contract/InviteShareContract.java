/*
 * The view receives the invite list and invite info, then a ShareUrlBean tagged with a share type
 * string, and finally either shareSuccess or shareError with a message; the model adds nothing.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.InviteInfo;
import com.belledex.data.entity.InvitedListBean;
import com.belledex.data.entity.ShareUrlBean;

public interface InviteShareContract {
    interface  View extends IView{
        void showInviteList(InvitedListBean invitedListBean);
        void resultInviteInfo(InviteInfo inviteInfo);
        void resultShareUrl(String type,ShareUrlBean shareUrlBean);
        void shareSuccess();
        void shareError(String errorMsg);
    }

    interface Model extends IModel{

    }
}
