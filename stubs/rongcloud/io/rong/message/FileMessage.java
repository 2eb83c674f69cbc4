/* Stand-in for RongCloud IMLib 4.x (not served here): file body ("RC:FileMsg"). Plain: it carries the sender's local uri,
 * name and size; no file is uploaded. */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {
    /**
     * Only the local path, name and size are kept; the RongCloud FileMessage also carries the
     * uploaded file's url and its type.
     */
    private Uri localPath;
    private String name;
    private long size;

    public FileMessage() {
    }

    public FileMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String uri = json.optString("localPath", null);
            localPath = uri == null ? null : Uri.parse(uri);
            name = json.optString("name", null);
            size = json.optLong("size");
            parseJsonToUserInfo(json.optJSONObject("user"));
        } catch (JSONException e) {
            RLog.e("FileMessage", "JSONException " + e.getMessage());
        }
    }

    public static FileMessage obtain(Uri localPath, String name, long size) {
        FileMessage message = new FileMessage();
        message.localPath = localPath;
        message.name = name;
        message.size = size;
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("localPath", localPath == null ? null : localPath.toString());
            json.put("name", name);
            json.put("size", size);
            json.put("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e("FileMessage", "JSONException " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel in) {
            return new FileMessage(in.createByteArray());
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}
