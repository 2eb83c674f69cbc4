/*
 * A gift sent during a call, as a Rong IM message tagged "app:sendGiftMsg". It carries the
 * receiver id, the sender's id, nickname and avatar, and the gift's id, name and image. obtain
 * builds it, encode writes UTF-8 JSON for sending, and the byte[] constructor decodes that JSON on
 * receipt. The Parcel constructor and writeToParcel move it within the app through CREATOR. String
 * getters return "" for null. giftId is a plain int, so it is 0 whenever it was never set or could
 * not be read.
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
 * 通话中发送礼物
 */

@MessageTag(value = "app:sendGiftMsg", flag = 16)
public class SendGiftMessage extends MessageContent {
    /**
     * 接收人id
     */
    private String targetUserId;
    /**
     * 发送人id
     */
    private String sendUserId;
    /**
     * 发送人昵称
     */
    private String sendUserName;
    /**
     * 发送人头像
     */
    private String sendAvatar;
    /**
     * 礼物图片地址
     */
    private String giftImage;
    /**
     * 礼物id
     */
    private int giftId;
    /**
     * 礼物名称
     */
    private String giftName;

    public SendGiftMessage() {
    }

    /**
     * optString gives "" and optInt gives 0 for an absent key; optInt also gives 0 for a value
     * that is not a number, so giftId 0 cannot tell "no gift id" from a real id 0. A parse failure
     * is logged and leaves the strings null and giftId 0.
     */
    public SendGiftMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("SendGiftMessage", "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setTargetUserId(jsonObject.optString("targetUserId"));
            setSendUserId(jsonObject.optString("sendUserId"));
            setSendUserName(jsonObject.optString("sendUserName"));
            setSendAvatar(jsonObject.optString("sendAvatar"));
            setGiftId(jsonObject.optInt("giftId"));
            setGiftName(jsonObject.optString("giftName"));
            setGiftImage(jsonObject.optString("giftImage"));
        } catch (JSONException e) {
            RLog.e("SendGiftMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * giftId is always written, as a number, even when 0; a null string field is dropped from the
     * JSON by put, which the receiver reads as "". This returns null only when UTF-8 encoding
     * fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("targetUserId", targetUserId);
            jsonObject.put("sendUserId", sendUserId);
            jsonObject.put("sendUserName", sendUserName);
            jsonObject.put("sendAvatar", sendAvatar);
            jsonObject.put("giftId", giftId);
            jsonObject.put("giftName", giftName);
            jsonObject.put("giftImage", giftImage);
        } catch (JSONException e) {
            RLog.e("SendGiftMessage", "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e("SendGiftMessage", "UnsupportedEncodingException ", e);
        }
        return null;
    }

    /**
     * Assigns all seven fields directly; string arguments may be null and are then omitted by
     * encode.
     */
    public static SendGiftMessage obtain(String targetUserId, String sendUserId, String sendUserName, String sendAvatar, int giftId, String giftName, String giftImage) {
        SendGiftMessage model = new SendGiftMessage();
        model.targetUserId = targetUserId;
        model.sendUserId = sendUserId;
        model.sendUserName = sendUserName;
        model.sendAvatar = sendAvatar;
        model.giftId = giftId;
        model.giftName = giftName;
        model.giftImage = giftImage;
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

    public String getSendUserName() {
        if(sendUserName == null){
            return "";
        }
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendAvatar() {
        if(sendAvatar == null){
            return "";
        }
        return sendAvatar;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public String getGiftImage() {
        if(giftImage == null){
            return "";
        }
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    /**
     * Not null-guarded like the others, being a primitive; 0 when unset.
     */
    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        if(giftName == null){
            return "";
        }
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public static final Creator<SendGiftMessage> CREATOR = new Creator<SendGiftMessage>() {
        @Override
        public SendGiftMessage createFromParcel(Parcel source) {
            return new SendGiftMessage(source);
        }

        @Override
        public SendGiftMessage[] newArray(int size) {
            return new SendGiftMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * giftId is read with readIntFromParcel, matching the int overload used in writeToParcel. The
     * read order must match the write order, where giftId comes between sendAvatar and giftName,
     * not in the order the fields are declared.
     */
    protected SendGiftMessage(Parcel in) {
        targetUserId = ParcelUtils.readFromParcel(in);
        sendUserId = ParcelUtils.readFromParcel(in);
        sendUserName = ParcelUtils.readFromParcel(in);
        sendAvatar = ParcelUtils.readFromParcel(in);
        giftId = ParcelUtils.readIntFromParcel(in);
        giftName = ParcelUtils.readFromParcel(in);
        giftImage = ParcelUtils.readFromParcel(in);
    }

    /**
     * Writes sendAvatar, then giftId, then giftName and giftImage; any reordering here must be
     * repeated in the Parcel constructor, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, targetUserId);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, sendUserName);
        ParcelUtils.writeToParcel(dest, sendAvatar);
        ParcelUtils.writeToParcel(dest, giftId);
        ParcelUtils.writeToParcel(dest, giftName);
        ParcelUtils.writeToParcel(dest, giftImage);
    }
}
