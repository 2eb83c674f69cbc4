/*
 * Holds a user's gifts as a list of entries, each naming one gift kind with its id, image, name
 * and count. Gift image and name getters return an empty string instead of null; the list getter
 * returns the field as is.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Gifts a user received or sent (api getReceiveGiftList, getSendGiftList).
 */
public class SendGiftListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when absent, so check it before iterating.
     */
    private List<GiftListBean> giftList;

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    /**
     * One kind of gift and how many of it.
     */
    public static class GiftListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int giftId;
        private String giftImage;
        private String giftName;
        /**
         * Count of this gift kind, so one entry stands for num gifts; 0 when absent.
         */
        private int num;

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public String getGiftImage() {
            return giftImage == null ? "" : giftImage;
        }

        public void setGiftImage(String giftImage) {
            this.giftImage = giftImage;
        }

        public String getGiftName() {
            return giftName == null ? "" : giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
