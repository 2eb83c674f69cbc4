/*
 * Renders the custom gift message in a chat screen and supplies its one-line summary for the
 * conversation list. newView inflates the row and stores a ViewHolder in its tag. bindView later
 * reads that tag and shows either the right-hand (sent) or the left-hand (received) gift image and
 * caption. getContentSummary chooses its wording from two checks: whether the current user is the
 * sender, and whether the gift id equals the guard id from the cached startup config.
 */
package com.belledex.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.baselibs.glide.GlideUtils;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.InitConfigBean;
import com.belledex.data.local.cache.InitConfigCacheManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.im.message.ConverSendGiftMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = ConverSendGiftMessage.class)
public class CustomSendGiftItemProvider extends IContainerItemProvider.MessageProvider<ConverSendGiftMessage> {

    @Override
    public void bindView(View v, int position, ConverSendGiftMessage data, UIMessage message) {
        // The holder was attached by newView. Rows are reused, so the same views serve both sent
        // and received messages.
        ViewHolder viewHolder = (ViewHolder) v.getTag();

        // Each branch sets the visibility of both sides, so a recycled row cannot keep showing the
        // other side's gift.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            GlideUtils.loadImage(App.getContext(), viewHolder.rightGift, data.getGiftImage());
            viewHolder.rightMsg.setText("赠送 " + data.getGiftName());

            viewHolder.rightMsg.setVisibility(View.VISIBLE);
            viewHolder.rightGift.setVisibility(View.VISIBLE);

            viewHolder.leftMsg.setVisibility(View.GONE);
            viewHolder.leftGift.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(App.getContext(), viewHolder.leftGift, data.getGiftImage());
            viewHolder.leftMsg.setText("收到 " + data.getGiftName());

            viewHolder.rightMsg.setVisibility(View.GONE);
            viewHolder.rightGift.setVisibility(View.GONE);
            viewHolder.leftMsg.setVisibility(View.VISIBLE);
            viewHolder.leftGift.setVisibility(View.VISIBLE);
        }
    }

    //会话页面，消息显示
    @Override
    public Spannable getContentSummary(ConverSendGiftMessage data) {
        SpannableString spannableString = null;
        if (data != null) {
            String sender = data.getSendUserId();
            InitConfigBean initConfig = InitConfigCacheManager.getInitConfig();
            // With no cached config the id stays 0, so only a gift whose id is 0 gets the guard
            // wording. For example, guardId 5 and giftId 5 produce "[送出一个守护符:name]" when the
            // current user is the sender.
            int guardId = 0;
            if (initConfig != null) {
                guardId = initConfig.getGuardId();
            }

            //判断是否是自己发的消息,还是别人发给自己的消息
            if (sender.equals(UserCacheManager.getCurrentUserId())) {
                //自己送出
                if (guardId == data.getGiftId()) {
                    //送出守护符
                    spannableString = new SpannableString("[送出一个守护符:" + data.getGiftName() + "]");
                } else {
                    //送出礼物
                    spannableString = new SpannableString("[送出一个礼物:" + data.getGiftName() + "]");
                }
            } else {
                //别人送出
                if (guardId == data.getGiftId()) {
                    //收到守护符
                    spannableString = new SpannableString("[收到一个守护符:" + data.getGiftName() + "]");
                } else {
                    //收到礼物
                    spannableString = new SpannableString("[收到一个礼物:" + data.getGiftName() + "]");
                }
            }


        }
        // Null when data is null.
        return spannableString;

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent. The holder put in the tag is what bindView casts back.
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_gift_msg, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.leftGift = view.findViewById(R.id.iv_gift_left);
        viewHolder.leftMsg = view.findViewById(R.id.tv_left_msg);
        viewHolder.rightGift = view.findViewById(R.id.iv_gift_right);
        viewHolder.rightMsg = view.findViewById(R.id.tv_right_msg);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Taps on the gift row do nothing.
     */
    @Override
    public void onItemClick(View view, int i, ConverSendGiftMessage data, UIMessage message) {

    }

    /**
     * Caches the four child views so that bindView avoids repeated findViewById lookups.
     */
    class ViewHolder {
        ImageView leftGift;
        TextView leftMsg;
        ImageView rightGift;
        TextView rightMsg;
    }
}
