/*
 * Holds one gift display entry: the sender's name and avatar, the gift's name and image, and a
 * repeat count, each read and written through its own getter and setter.
 */
package com.belledex.data.entity.gift;

/**
 * One gift animation: who sent which gift; group counts repeated sends.
 */
public class GiftBean {
    private String giftImage;
    private String giftName;
    /**
     * Defaults to 0 when never set. Any int the caller stores is kept as is, and unlike GiftModel
     * the text getters here pass null through.
     */
    private int group;
    private String userAvatar;
    private String userName;

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
