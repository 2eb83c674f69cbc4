/*
 * Receives push notifications for the app and treats sender ids "10000" and "10001" specially.
 * When one of their notifications arrives, the receiver returns true; for other senders it returns
 * false. When one of their notifications is clicked, MainActivity opens in a new task and the
 * receiver returns true. Other clicks return false, and third-party push state changes go to the
 * base class.
 */
package com.belledex.receiver;

import android.content.Context;
import android.content.Intent;

import com.belledex.ui.activity.MainActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType,
                                                PushNotificationMessage pushNotificationMessage) {
        // A null message or any other sender returns false.
        if (pushNotificationMessage != null) {
            String senderId = pushNotificationMessage.getSenderId();
            if (senderId.equals("10000") || senderId.equals("10001")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType,
                                                PushNotificationMessage pushNotificationMessage) {
        if (pushNotificationMessage != null) {
            String senderId = pushNotificationMessage.getSenderId();
            if (senderId.equals("10000") || senderId.equals("10001")) {
                // NEW_TASK is required because the receiver's context is not an Activity.
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String s, long l) {
        // Adds nothing beyond the base implementation.
        super.onThirdPartyPushState(pushType, s, l);
    }
}
