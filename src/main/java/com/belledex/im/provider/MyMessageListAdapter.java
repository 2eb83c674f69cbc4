/*
 * Extends the chat kit's message list adapter to show a small sent or read label under the current
 * user's messages and to hide it on received ones.
 */
package com.belledex.im.provider;

import android.content.Context;
import android.view.View;

import com.belledex.R;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

public class MyMessageListAdapter extends MessageListAdapter {


    public MyMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        // The base adapter binds the row first, so the label set below overrides what it put in
        // the status view.
        super.bindView(v, position, data);
        if (data != null) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder != null) {
                // A null direction is handled as an outgoing message.
                if (data.getMessageDirection() == null || !data.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {//自己发的消息发送状态
                    // Other states, such as sending or failed, leave the label as the base binding
                    // left it. Size 8 is in sp.
                    if (data.getSentStatus() == Message.SentStatus.SENT) {//已发送
                        holder.sentStatus.setText(R.string.im_msg_sent);
                        holder.sentStatus.setTextSize(8);
                        holder.sentStatus.setVisibility(View.VISIBLE);
                    } else if (data.getSentStatus() == Message.SentStatus.READ) {//已读
                        holder.sentStatus.setText(R.string.im_msg_read);
                        holder.sentStatus.setTextSize(8);
                        holder.sentStatus.setVisibility(View.VISIBLE);
                    }
                }else {
                    //收到的消息不显示状态
                    holder.sentStatus.setVisibility(View.GONE);
                }


            }
        }

    }
}
