/*
 * The model sends the first-time profile fields in one call, and the view only learns of success.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;

public interface InitConfigInfoContract {
    interface  View extends IView{
        void saveSuccess();
    }

    interface Model extends IModel{
        /**
         * sex and isGuardian are primitive ints and cannot be null, while guardianPhone and the
         * text fields can be.
         */
        Observable<BaseHttpResult<Object>> initUserInfo(String nickName, String appUserImageId, int sex,
                                                        String birthday, String city, String introduction,
                                                        int isGuardian, String guardianPhone);
    }
}
