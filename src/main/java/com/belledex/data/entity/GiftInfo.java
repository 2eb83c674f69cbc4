package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

public class GiftInfo implements Serializable {

    private static final long serialVersionUID = -6719080538705057467L;

    private int receiveGiftCount;
    /**
     * May be null; the getter returns it without substituting an empty list.
     */
    private List<SendGift> receiveGifts;
    private List<SendGift> sendGift;
    private int sendGiftCount;

    public void setReceiveGiftCount(int receiveGiftCount) {
        this.receiveGiftCount = receiveGiftCount;
    }

    public int getReceiveGiftCount() {
        return receiveGiftCount;
    }

    public void setReceiveGifts(List<SendGift> receiveGifts) {
        this.receiveGifts = receiveGifts;
    }

    public List<SendGift> getReceiveGifts() {
        return receiveGifts;
    }

    public void setSendGift(List<SendGift> sendGift) {
        this.sendGift = sendGift;
    }

    public List<SendGift> getSendGift() {
        return sendGift;
    }

    public void setSendGiftCount(int sendGiftCount) {
        this.sendGiftCount = sendGiftCount;
    }

    public int getSendGiftCount() {
        return sendGiftCount;
    }

}
