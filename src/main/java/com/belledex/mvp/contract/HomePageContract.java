/*
 * Profile page contract: the model fetches HomePageData for a given appUserId. The view also
 * receives account data, diamond configuration and chat info, plus success callbacks for gifts,
 * blacklisting and follow changes. Unlike the conversation contract, there is no callback for
 * removal from the blacklist.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.AccountInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.HomePageData;
import com.belledex.data.entity.chat.ChatInfo;
import com.belledex.data.entity.gift.SendGiftResult;

import io.reactivex.Observable;

public interface HomePageContract {
    interface  View extends IView{
        void showHomePageResult(HomePageData homePageData);

        void showAccountInfo(AccountInfo accountInfo);

        void showDiamondConfig(DiamondConfigBean diamondConfigBean);

        void showChatInfo(ChatInfo chatInfo);

        void showRechargeDialog();

        void sendGiftSuccess(SendGiftResult giftResult);

        void addBlackListSuccess();


        void addFollowSuccess();

        void cancelFollowSuccess();
    }

    interface Model extends IModel{
        Observable<BaseHttpResult<HomePageData>> getHomePage(String appUserId);
    }
}
