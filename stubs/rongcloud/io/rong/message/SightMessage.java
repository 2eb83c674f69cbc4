/* Stand-in for RongCloud IMLib 4.x (not served here): short video body ("RC:SightMsg"). Plain: it carries only the sender's local uri
 * and its duration in seconds; no file is uploaded. */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class SightMessage extends MessageContent {
    /**
     * Only the local path and duration are kept; the RongCloud SightMessage also carries a remote
     * media url, a thumbnail, a name and a size.
     */
    private Uri localPath;
    private int duration;

    public SightMessage() {
    }

    public SightMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String uri = json.optString("localPath", null);
            localPath = uri == null ? null : Uri.parse(uri);
            duration = json.optInt("duration");
            parseJsonToUserInfo(json.optJSONObject("user"));
        } catch (JSONException e) {
            RLog.e("SightMessage", "JSONException " + e.getMessage());
        }
    }

    public static SightMessage obtain(Uri localPath, int duration) {
        SightMessage message = new SightMessage();
        message.localPath = localPath;
        message.duration = duration;
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("localPath", localPath == null ? null : localPath.toString());
            json.put("duration", duration);
            json.put("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e("SightMessage", "JSONException " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel in) {
            return new SightMessage(in.createByteArray());
        }

        @Override
        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };
}
