/* Stand-in for RongCloud IMLib 4.x (not served here): base of every message body. A subclass carries
 * @MessageTag, encodes itself to bytes (encode()) and decodes from them in a (byte[]) constructor. */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public MessageContent() {
    }

    public abstract byte[] encode();

    /** The sender's info attached to this body (set when sending with attached user info, or on receipt). */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Built-in bodies put the attached user under "user" in their JSON. */
    protected JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.put("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                json.put("portrait", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    protected void parseJsonToUserInfo(JSONObject json) {
        if (json == null || !json.has("id")) {
            return;
        }
        String portrait = json.optString("portrait", null);
        userInfo = new UserInfo(json.optString("id"), json.optString("name", null),
                portrait == null ? null : Uri.parse(portrait));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Default parcel form: the encoded bytes (built-in bodies read them back in their CREATOR). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
