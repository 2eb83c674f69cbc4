package com.belledex.data.entity;

import java.io.Serializable;

public class GiftItem implements Serializable {

    private static final long serialVersionUID = 5093469035006003031L;

    private int giftId;
    private String giftImage;
    private String giftName;
    /**
     * Held as an int, so a fractional price cannot be stored.
     */
    private int giftPrice;

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public int getGiftPrice() {
        return giftPrice;
    }
}
