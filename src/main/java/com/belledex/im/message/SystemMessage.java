/*
 * A system notice carrying one text, as a Rong IM message tagged "app:systemMsg". obtain builds it
 * for sending and encode turns it into UTF-8 JSON under the key "content". The byte[] constructor
 * reads it back on receipt. The Parcel constructor and writeToParcel carry it within the app
 * through CREATOR, and getContent never returns null.
 */
package com.belledex.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息
 */

@MessageTag(value = "app:systemMsg", flag = 16)
public class SystemMessage extends MessageContent {
    /**
     * 消息内容
     */
    private String content;

    public SystemMessage() {
    }

    /**
     * Decodes the notice text from UTF-8 JSON. A missing key becomes "" through optString, and a
     * parse failure leaves the field null.
     */
    public SystemMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("SystemMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setContent(jsonObject.optString("content"));
        } catch (JSONException e) {
            RLog.e("SystemMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * A null content is left out of the JSON, so the receiver reads "".
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            RLog.e("SystemMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("SystemMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Keeps the given text as is; null is allowed and reads back as "" from getContent.
     */
    public static SystemMessage obtain(String content) {
        SystemMessage model = new SystemMessage();
        model.content = content;
        return model;
    }

    /**
     * Returns "" both for a message built without content and for one whose JSON failed to parse.
     */
    public String getContent() {
        if(content == null){
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static final Creator<SystemMessage> CREATOR = new Creator<SystemMessage>() {
        @Override
        public SystemMessage createFromParcel(Parcel source) {
            return new SystemMessage(source);
        }

        @Override
        public SystemMessage[] newArray(int size) {
            return new SystemMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the single string that writeToParcel writes; both sides must change together if a
     * field is added.
     */
    protected SystemMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }
}
