/*
 * A call-answer notice for the Rong IM SDK, tagged "app:pickUpVideoMsg". It carries the two user
 * ids, the Agora channel name and token, and the session number and session token of the call.
 * Sending goes through obtain and then encode, which writes UTF-8 JSON. Receiving goes through the
 * byte[] constructor, and in-app hand-offs go through the Parcel pair reached by CREATOR. All six
 * getters return "" for a null field, so a receiver can read the channel and token without null
 * checks even when the sender left them out.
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
 * 接听视频通话
 */

@MessageTag(value = "app:pickUpVideoMsg", flag = 16)
public class PickUpVideoMessage extends MessageContent {
    /**
     * 当前用户id
     */
    private String targetUserId;
    /**
     * 好友id
     */
    private String sendUserId;
    /**
     * 频道
     */
    private String agoraChannel;
    /**
     * 令牌
     */
    private String agoraToken;
    /**
     * 通话记录
     */
    private String sessionNo;
    /**
     * 标记
     */
    private String sessionToken;

    public PickUpVideoMessage() {
    }

    /**
     * Decodes the pickup fields from UTF-8 JSON. Each absent key becomes "" through optString,
     * and a parse failure leaves every field null.
     */
    public PickUpVideoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("PickUpVideoMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setTargetUserId(jsonObject.optString("targetUserId"));
            setSendUserId(jsonObject.optString("sendUserId"));
            setAgoraChannel(jsonObject.optString("agoraChannel"));
            setAgoraToken(jsonObject.optString("agoraToken"));
            setSessionNo(jsonObject.optString("sessionNo"));
            setSessionToken(jsonObject.optString("sessionToken"));
        } catch (JSONException e) {
            RLog.e("PickUpVideoMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Writes all six fields as JSON keys matching those read by the byte[] constructor; a null
     * field is dropped by put, so the receiver reads it as "". The method returns null only if
     * UTF-8 is unsupported.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("targetUserId", targetUserId);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("agoraChannel", agoraChannel);
            jsonObject.put("agoraToken", agoraToken);
            jsonObject.put("sessionNo", sessionNo);
            jsonObject.put("sessionToken", sessionToken);
        } catch (JSONException e) {
            RLog.e("PickUpVideoMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("PickUpVideoMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Fills the fields directly; values are kept as passed, nulls included.
     */
    public static PickUpVideoMessage obtain(String targetUserId, String sendUserId, String agoraChannel, String agoraToken, String sessionNo, String sessionToken) {
        PickUpVideoMessage model = new PickUpVideoMessage();
        model.targetUserId = targetUserId;
        model.sendUserId = sendUserId;
        model.agoraChannel = agoraChannel;
        model.agoraToken = agoraToken;
        model.sessionNo = sessionNo;
        model.sessionToken = sessionToken;
        return model;
    }

    /**
     * Each getter in this class maps null to "", covering a message built by the no-argument
     * constructor or a failed decode.
     */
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

    public String getAgoraChannel() {
        if(agoraChannel == null){
            return "";
        }
        return agoraChannel;
    }

    public void setAgoraChannel(String agoraChannel) {
        this.agoraChannel = agoraChannel;
    }

    public String getAgoraToken() {
        if(agoraToken == null){
            return "";
        }
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public String getSessionNo() {
        if(sessionNo == null){
            return "";
        }
        return sessionNo;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }

    public String getSessionToken() {
        if(sessionToken == null){
            return "";
        }
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * Lets Android rebuild the message from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<PickUpVideoMessage> CREATOR = new Creator<PickUpVideoMessage>() {
        @Override
        public PickUpVideoMessage createFromParcel(Parcel source) {
            return new PickUpVideoMessage(source);
        }

        @Override
        public PickUpVideoMessage[] newArray(int size) {
            return new PickUpVideoMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The six reads must follow the same order as the writes in writeToParcel; adding a field
     * means adding it at the same position in both.
     */
    protected PickUpVideoMessage(Parcel in) {
        targetUserId = ParcelUtils.readFromParcel(in);
        sendUserId = ParcelUtils.readFromParcel(in);
        agoraChannel = ParcelUtils.readFromParcel(in);
        agoraToken = ParcelUtils.readFromParcel(in);
        sessionNo = ParcelUtils.readFromParcel(in);
        sessionToken = ParcelUtils.readFromParcel(in);
    }

    /**
     * Order here is the contract with the Parcel constructor: targetUserId, sendUserId,
     * agoraChannel, agoraToken, sessionNo, sessionToken.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, targetUserId);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, agoraChannel);
        ParcelUtils.writeToParcel(dest, agoraToken);
        ParcelUtils.writeToParcel(dest, sessionNo);
        ParcelUtils.writeToParcel(dest, sessionToken);
    }
}
