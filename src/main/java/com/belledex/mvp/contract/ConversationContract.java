/*
 * Contract for a chat screen. Its view receives account data, diamond configuration, chat info and
 * view configuration, plus success callbacks for text and audio sends, gifts, blacklist changes
 * and follow changes. showRechargeDialog carries no payload, so the caller alone decides when the
 * view prompts for a top-up. The model's single method returns an RxJava Observable of
 * BaseHttpResult wrapping a SessionToken, built from three string ids.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.BaseHttpResult;
import com.belledex.data.entity.AccountInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.chat.ChatInfo;
import com.belledex.data.entity.chat.ChatViewConfig;
import com.belledex.data.entity.chat.SendChat;
import com.belledex.data.entity.gift.SendGiftResult;
import com.belledex.data.entity.video.SessionToken;

import io.reactivex.Observable;

public interface ConversationContract {
    interface View extends IView {

        void showAccountInfo(AccountInfo accountInfo);

        void showDiamondConfig(DiamondConfigBean diamondConfigBean);

        void showRechargeDialog();

        void showChatInfo(ChatInfo chatInfo);

        void showChatConfig(ChatViewConfig chatViewConfig);

        void resultSendTxtMsg(SendChat sendChat);

        void resultSendAudioMsg(SendChat sendChat);

        void sendGiftSuccess(SendGiftResult giftResult);

        void addBlackListSuccess();

        void removeBlackListSuccess();

        void addFollowSuccess();

        void cancelFollowSuccess();
    }

    interface Model extends IModel{

        Observable<BaseHttpResult<SessionToken>> getVideoSessionToken(String cid, String vendorSessionId, String onGoingChatSessionId);
    }
}
