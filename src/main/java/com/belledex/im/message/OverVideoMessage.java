/*
 * An end-of-call notice for the Rong IM SDK, tagged "app:overVideoMsg", carrying a receiver id, a
 * sender id and a text. A sender builds it with obtain and the SDK calls encode to turn it into
 * UTF-8 JSON. On receipt, the byte[] constructor rebuilds the fields from that JSON. Within the
 * app, writeToParcel and the Parcel constructor, reached through CREATOR, carry it between
 * components. Every getter turns a null field into "", so callers never see null.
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
 * 结束通话
 */

@MessageTag(value = "app:overVideoMsg", flag = 16)
public class OverVideoMessage extends MessageContent {
    /**
     * 当前用户id
     */
    private String targetUserId;
    /**
     * 好友id
     */
    private String sendUserId;
    /**
     * 消息内容
     */
    private String content;

    public OverVideoMessage() {
    }

    /**
     * Decodes UTF-8 JSON; optString yields "" for any absent key, while a JSON parse failure is
     * only logged and leaves every field null.
     */
    public OverVideoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("OverVideoMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setTargetUserId(jsonObject.optString("targetUserId"));
            setSendUserId(jsonObject.optString("sendUserId"));
            setContent(jsonObject.optString("content"));
        } catch (JSONException e) {
            RLog.e("OverVideoMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * JSONObject.put with a null value leaves that key out, so a field never set is missing from
     * the JSON and reads back as "" on the receiving side; null is returned only when UTF-8
     * encoding fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("targetUserId", targetUserId);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            RLog.e("OverVideoMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("OverVideoMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Assigns the fields directly, without the setters; any of them may be null, which encode then
     * omits.
     */
    public static OverVideoMessage obtain(String targetUserId, String sendUserId, String content) {
        OverVideoMessage model = new OverVideoMessage();
        model.targetUserId = targetUserId;
        model.sendUserId = sendUserId;
        model.content = content;
        return model;
    }

    public String getTargetUserId() {
        if(targetUserId == null){
            return "";
        }
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getSendUserId() {
        if(sendUserId == null){
            return "";
        }
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getContent() {
        if(content == null){
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static final Creator<OverVideoMessage> CREATOR = new Creator<OverVideoMessage>() {
        @Override
        public OverVideoMessage createFromParcel(Parcel source) {
            return new OverVideoMessage(source);
        }

        @Override
        public OverVideoMessage[] newArray(int size) {
            return new OverVideoMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes (targetUserId, sendUserId, content);
     * changing one order without the other would shift each value into the wrong field.
     */
    protected OverVideoMessage(Parcel in) {
        targetUserId = ParcelUtils.readFromParcel(in);
        sendUserId = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, targetUserId);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, content);
    }
}
