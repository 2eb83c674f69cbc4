/*
 * Follow list contract: the view receives MyFollows and the unfollow result; the model interface
 * declares no methods.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.MyFollows;

public interface MyFollowContract {
    interface  View extends IView{
        void showFollowData(MyFollows myFollows);
        /**
         * Called once an unfollow of followId has succeeded.
         */
        void cancelFollowSuccess(String followId);
    }

    interface Model extends IModel{

    }
}
