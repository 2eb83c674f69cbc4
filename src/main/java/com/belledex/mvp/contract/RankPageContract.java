/*
 * The view shows a RankBean and a RankInviteBean. showNoNetwork takes a message plus an isShow
 * flag, so one method both shows and hides the notice.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.RankBean;
import com.belledex.data.entity.RankInviteBean;

public interface RankPageContract {
    interface  View extends IView{
        void showRankData(RankBean rankBean);
        void showRankInviteData(RankInviteBean rankInviteBean);
        void showNoNetwork(String msg, boolean isShow);
    }

    interface Model extends IModel{

    }
}
