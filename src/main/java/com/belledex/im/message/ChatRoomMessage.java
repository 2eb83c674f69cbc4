/*
 * Defines the message tagged "app:chatRoomMsg", carrying the room owner's id, the sender's id and
 * name, and the text. encode() and the byte[] constructor exchange the four strings as a UTF-8
 * JSON object. writeToParcel and the Parcel constructor used by CREATOR copy them in a fixed order
 * for transfer between processes. obtain fills a new instance for sending, and the getters return
 * empty strings for null fields.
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
 * 聊天室消息
 */

@MessageTag(value = "app:chatRoomMsg", flag = 16)
public class ChatRoomMessage extends MessageContent {
    /**
     * 房主id
     */
    private String targetUserId;
    /**
     * 发送人id
     */
    private String sendUserId;

    /**
     * Sender's name, carried in the JSON under "sendUserName" and read back from the same key.
     */
    private String sendUserName;
    /**
     * 发送内容
     */
    private String chatMessage;

    public ChatRoomMessage() {
    }

    /**
     * Decodes the payload from encode. A missing "chatMessage" key gives an empty string, and
     * invalid JSON is logged and leaves every field null.
     */
    public ChatRoomMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("ChatRoomMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setTargetUserId(jsonObject.optString("targetUserId"));
            setSendUserId(jsonObject.optString("sendUserId"));
            setSendUserName(jsonObject.optString("sendUserName"));
            setChatMessage(jsonObject.optString("chatMessage"));
        } catch (JSONException e) {
            RLog.e("ChatRoomMessage", "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("targetUserId", targetUserId);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("sendUserName", sendUserName);
            jsonObject.put("chatMessage", chatMessage);
        } catch (JSONException e) {
            RLog.e("ChatRoomMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("ChatRoomMessage", "UnsupportedEncodingException ", e);
        }
        // Returned only when UTF-8 encoding fails.
        return null;
    }

    /**
     * Sets the fields directly, without copying or checking; null arguments stay null.
     */
    public static ChatRoomMessage obtain(String targetUserId, String sendUserId, String sendUserName,String chatMessage) {
        ChatRoomMessage model = new ChatRoomMessage();
        model.targetUserId = targetUserId;
        model.sendUserId = sendUserId;
        model.sendUserName = sendUserName;
        model.chatMessage = chatMessage;
        return model;
    }

    /**
     * Returns an empty string rather than null, so display code can use the result directly.
     */
    public String getSendUserName() {
        if(sendUserName == null){
            return "";
        }
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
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

    public String getChatMessage() {
        if(chatMessage == null){
            return "";
        }
        return chatMessage;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public static final Creator<ChatRoomMessage> CREATOR = new Creator<ChatRoomMessage>() {
        @Override
        public ChatRoomMessage createFromParcel(Parcel source) {
            return new ChatRoomMessage(source);
        }

        @Override
        public ChatRoomMessage[] newArray(int size) {
            return new ChatRoomMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order targetUserId, sendUserId, sendUserName, chatMessage must match writeToParcel,
     * since values are read back by position.
     */
    protected ChatRoomMessage(Parcel in) {
        targetUserId = ParcelUtils.readFromParcel(in);
        sendUserId = ParcelUtils.readFromParcel(in);
        sendUserName = ParcelUtils.readFromParcel(in);
        chatMessage = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, targetUserId);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, sendUserName);
        ParcelUtils.writeToParcel(dest, chatMessage);
    }
}
