/*
 * The view shows MyFans and learns of unfollows by followId and of follows by customerId, which
 * are two distinct identifiers.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.MyFans;

public interface MyFansContract {
    interface  View extends IView{
        void showFansData(MyFans myFans);
        void cancelFollowSuccess(String followId);
        void addFollowSuccess(String customerId);
    }

    interface Model extends IModel{

    }
}
