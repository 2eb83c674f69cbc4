/* Stand-in for RongCloud IMKit 4.x (not served here): sends picked pictures as ImageMessages, one per uri, in order.
 * Plain: nothing is uploaded; the body carries the local uri. */
package io.rong.imkit.manager;

import android.net.Uri;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class SendImageManager {
    private static final SendImageManager sInstance = new SendImageManager();

    public static SendImageManager getInstance() {
        return sInstance;
    }

    public void sendImages(Conversation.ConversationType conversationType, String targetId, List<Uri> imageList, boolean isFull) {
        for (Uri uri : imageList) {
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, ImageMessage.obtain(uri, isFull)),
                    null, null, null);
        }
    }
}
