/* Stand-in for RongCloud IMLib 4.x (not served here): image body ("RC:ImgMsg"). Plain: it carries only the sender's local uri
 * and whether the original size was chosen; no file is uploaded. */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    /**
     * Only the local uri and the full flag are kept; the RongCloud ImageMessage also carries a
     * thumbnail and the remote image uri.
     */
    private Uri localUri;
    private boolean full;

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String uri = json.optString("localUri", null);
            localUri = uri == null ? null : Uri.parse(uri);
            full = json.optBoolean("full");
            parseJsonToUserInfo(json.optJSONObject("user"));
        } catch (JSONException e) {
            RLog.e("ImageMessage", "JSONException " + e.getMessage());
        }
    }

    public static ImageMessage obtain(Uri localUri, boolean full) {
        ImageMessage message = new ImageMessage();
        message.localUri = localUri;
        message.full = full;
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("localUri", localUri == null ? null : localUri.toString());
            json.put("full", full);
            json.put("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e("ImageMessage", "JSONException " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public boolean isFull() {
        return full;
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            return new ImageMessage(in.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
