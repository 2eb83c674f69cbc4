/*
 * Describes the other user of a call: id, nickname, photo, sex and video fee. String getters
 * return an empty string in place of null, and ints default to 0. ChatInfo extends this class, so
 * changes here also change what ChatInfo carries.
 */
package com.belledex.data.entity.chat;

import java.io.Serializable;

/**
 * The other side of a call; passed as the Serializable extra "answer_info".
 */
public class ChatTargetInfo implements Serializable {
    /**
     * Fixed so serialized instances stay readable; changing it breaks the reading of older
     * serialized data.
     */
    private static final long serialVersionUID = 1L;

    private String customerId;
    private String nickName;
    private String photo;
    private int sex;
    private int videoCollectFees;

    public String getCustomerId() {
        return customerId == null ? "" : customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo == null ? "" : photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVideoCollectFees() {
        return videoCollectFees;
    }

    public void setVideoCollectFees(int videoCollectFees) {
        this.videoCollectFees = videoCollectFees;
    }
}
