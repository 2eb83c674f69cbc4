/*
 * Declares the in-call video chat contract with an empty model. The view receives the target
 * user's profile, video fees, diamond configuration, recharge prompts, IM messages, follow
 * results, gift results, session updates and the session end. Messages arrive as Rong IM Message
 * objects, so the view depends directly on that library type.
 */
package com.belledex.mvp.contract;

import com.basic.baselibs.mvp.IModel;
import com.basic.baselibs.mvp.IView;
import com.belledex.data.entity.CustomerUserInfo;
import com.belledex.data.entity.DiamondConfigBean;
import com.belledex.data.entity.chat.ChatInfo;
import com.belledex.data.entity.gift.SendGiftResult;
import com.belledex.data.entity.video.OverSession;
import com.belledex.data.entity.video.StartSession;

import io.rong.imlib.model.Message;

public interface VideoChatContract {
    interface Model extends IModel {

    }

    /**
     * sessionException takes only a message string, so the view gets no error code or session
     * object to act on.
     */
    interface View extends IView {
        // 展示目标用户信息
        void showTargetUserInfo(CustomerUserInfo result);

        // 显示目标用户聊天价格
        void showTargetVideoFees(ChatInfo chatInfo);

        // 显示钻石信息
        void showDiamondConfig(DiamondConfigBean diamondConfigList);

        // 提示用户充值
        void showRechargeDialog();

        // 展示IM消息
        void addShowChannelMessage(Message message);

        // 通话结束
        void overSession(OverSession result);

        // 关注成功
        void addFollowSuccess();

        // 取消关注成功
        void cancelFollowSuccess();

        // 赠送礼物成功
        void sendGiftSuccess(SendGiftResult result);

        // 更新通话信息
        void updateSession(StartSession result);

        // 获取session异常
        void sessionException(String errorMsg);
    }
}
