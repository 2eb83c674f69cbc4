/* Stand-in for RongCloud IMKit 4.x (not served here): the built-in item for the SDK's own bodies (text, notice,
 * voice, image, short video, file) and for registered bodies without a provider: one line of text. */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class PlainMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        return text;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ((TextView) v).setText(text(content));
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return new SpannableString(text(data));
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }

    static String text(MessageContent content) {
        if (content instanceof TextMessage) {
            String s = ((TextMessage) content).getContent();
            return s == null ? "" : s;
        } else if (content instanceof InformationNotificationMessage) {
            String s = ((InformationNotificationMessage) content).getMessage();
            return s == null ? "" : s;
        } else if (content instanceof VoiceMessage) {
            return "[语音] " + ((VoiceMessage) content).getDuration() + "\"";
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof SightMessage) {
            return "[视频]";
        } else if (content instanceof FileMessage) {
            return "[文件] " + ((FileMessage) content).getName();
        }
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return "[" + (tag == null ? "?" : tag.value()) + "]";
    }
}
