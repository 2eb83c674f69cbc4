/* Stand-in for RongCloud push 4.x (not served here): what a push notification says. */
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The RongCloud class carries more than these five fields, for example a push title, push id and
 * push data.
 */
public class PushNotificationMessage implements Parcelable {
    private String senderId;
    private String targetId;
    /**
     * In this stub the conversation type is a plain string, whereas the RongCloud class uses a
     * RongPushClient.ConversationType enum.
     */
    private String conversationType;
    private String objectName;
    private String pushContent;

    public PushNotificationMessage() {
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(senderId);
        dest.writeString(targetId);
        dest.writeString(conversationType);
        dest.writeString(objectName);
        dest.writeString(pushContent);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            PushNotificationMessage m = new PushNotificationMessage();
            m.senderId = in.readString();
            m.targetId = in.readString();
            m.conversationType = in.readString();
            m.objectName = in.readString();
            m.pushContent = in.readString();
            return m;
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
