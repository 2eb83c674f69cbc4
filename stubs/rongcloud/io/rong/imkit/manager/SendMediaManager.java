/* Stand-in for RongCloud IMKit 4.x (not served here): sends picked short videos as SightMessages, one per uri.
 * Plain: nothing is uploaded; the body carries the local uri (duration 0). */
package io.rong.imkit.manager;

import android.net.Uri;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

public class SendMediaManager {
    private static final SendMediaManager sInstance = new SendMediaManager();

    public static SendMediaManager getInstance() {
        return sInstance;
    }

    public void sendMedia(Conversation.ConversationType conversationType, String targetId, List<Uri> mediaList, boolean isFull) {
        for (Uri uri : mediaList) {
            RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, SightMessage.obtain(uri, 0)),
                    null, null, null);
        }
    }
}
