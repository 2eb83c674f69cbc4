/*
 * Defines the message tagged "app:cancelCallVideoMsg", carrying the two user ids, a content text
 * and an operation string. encode() and the byte[] constructor move the four strings through a
 * UTF-8 JSON object for sending, and writeToParcel and the Parcel constructor, reached via
 * CREATOR, move them between processes in a fixed order. obtain builds an outgoing instance, and
 * the getters return an empty string wherever a field is null.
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
 * 取消视频通话
 */

@MessageTag(value = "app:cancelCallVideoMsg", flag = 16)
public class CancelVideoMessage extends MessageContent {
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
    /**
     * 操作
     */
    private String operation;

    public CancelVideoMessage() {
    }

    /**
     * Reads each key with optString, so a payload without "operation" still decodes and leaves
     * operation as an empty string. Malformed JSON is logged and leaves all fields null.
     */
    public CancelVideoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CancelVideoMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setTargetUserId(jsonObject.optString("targetUserId"));
            setSendUserId(jsonObject.optString("sendUserId"));
            setContent(jsonObject.optString("content"));
            setOperation(jsonObject.optString("operation"));
        } catch (JSONException e) {
            RLog.e("CancelVideoMessage", "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("targetUserId", targetUserId);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("content", content);
            jsonObject.put("operation", operation);
        } catch (JSONException e) {
            RLog.e("CancelVideoMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("CancelVideoMessage", "UnsupportedEncodingException ", e);
        }
        // Only reached if converting the JSON text to UTF-8 bytes fails.
        return null;
    }

    /**
     * Stores the arguments as given, nulls included; the getters mask null as an empty string.
     */
    public static CancelVideoMessage obtain(String targetUserId, String sendUserId, String content, String operation) {
        CancelVideoMessage model = new CancelVideoMessage();
        model.targetUserId = targetUserId;
        model.sendUserId = sendUserId;
        model.content = content;
        model.operation = operation;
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

    /**
     * Never returns null, so callers can compare the result with equals without a null check.
     */
    public String getOperation() {
        if(operation == null){
            return "";
        }
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public static final Creator<CancelVideoMessage> CREATOR = new Creator<CancelVideoMessage>() {
        @Override
        public CancelVideoMessage createFromParcel(Parcel source) {
            return new CancelVideoMessage(source);
        }

        @Override
        public CancelVideoMessage[] newArray(int size) {
            return new CancelVideoMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads targetUserId, sendUserId, content and operation in that order, which must stay in step
     * with writeToParcel.
     */
    protected CancelVideoMessage(Parcel in) {
        targetUserId = ParcelUtils.readFromParcel(in);
        sendUserId = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        operation = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, targetUserId);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, operation);
    }
}
