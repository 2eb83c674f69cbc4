/*
 * Main-screen contract with no model methods. The view gets one callback per result: greeting
 * content and its send success, user info, IM connection, init configuration, minor-mode status,
 * new dynamic and visit counts, app version, and phone verification status. Each callback carries
 * its own bean, and the contract fixes no order among them.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.AppVersion;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.entity.InitConfigBean;
import com.belledex.data.entity.JuvenileStatusBean;
import com.belledex.data.entity.NewDynamicCount;
import com.belledex.data.entity.NewVisitCount;
import com.belledex.data.entity.SayContent;
import com.belledex.data.entity.VerificationPhoneStatus;

public interface MainContract {
    interface  View extends IView{
        void showSayContent(SayContent sayContent);
        void sayHelloSuccess();
        void showUserInfo(CustomerUserInfo customerUserInfo);
        void connectIMSuccess();
        void resultInitConfig(InitConfigBean configBean);
        void resultMinorIsOpen(JuvenileStatusBean juvenileStatusBean);
        void showNewDynamicCount(NewDynamicCount newDynamicCount);
        void showNewVisitCount(NewVisitCount newVisitCount);
        void resultAppVersion(AppVersion appVersion);
        void verifyPhoneStatus(VerificationPhoneStatus phoneStatus);
    }

    interface Model extends IModel{

    }
}
