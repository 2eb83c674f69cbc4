/*
 * Customizes the private-chat entry in the conversation list so that its read-status indicator
 * reflects the last message's send state when the current user sent that message. Received
 * messages and null data keep whatever the base provider bound.
 */
package com.belledex.im.provider;

import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Message;

/**
 * portraitPosition 1 sets where the avatar sits in the list row.
 */
@ConversationProviderTag(
        conversationType = "private",
        portraitPosition = 1//会话列表头像位置
)
public class MyPrivateConversationProvider extends PrivateConversationProvider {

    @Override
    public void bindView(View v, int position, UIConversation data) {
        // The base binding runs first and attaches the holder that is read below.
        super.bindView(v, position, data);

        ViewHolder holder = (ViewHolder) v.getTag();

        if (data != null) {
            String conversationSenderId = data.getConversationSenderId();

            //conversationSenderId != null && conversationSenderId .equals(RongIM.getInstance().getCurrentUserId()) 这样行为表示自己发的
            if (conversationSenderId != null && conversationSenderId.equals(RongIM.getInstance().getCurrentUserId())) {
                Message.SentStatus sentStatus = data.getSentStatus();
                if (sentStatus != null) {
                    // Failed and sending hide the indicator, while sent and read show it. Any
                    // other state leaves it unchanged.
                    if (sentStatus == Message.SentStatus.FAILED || sentStatus == Message.SentStatus.SENDING) {
                        holder.readStatus.setVisibility(View.GONE);
                    }else if (sentStatus == Message.SentStatus.SENT) {
                        holder.readStatus.setVisibility(View.VISIBLE);
                    } else if (sentStatus == Message.SentStatus.READ) {
                        holder.readStatus.setVisibility(View.VISIBLE);
                    }
                }


            }
        }
    }


}
