/*
 * Holds one page of news about the user's dynamics, as read from the API: a paging cursor plus a
 * list of items. Each item is a review or a like on one dynamic. String getters in the item class
 * return an empty string in place of null, but the list getter returns the field as is. Both
 * classes are Serializable with a fixed serialVersionUID.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * News about my dynamics (api newDynamicList); beginId is the cursor for the next page.
 */
public class NewDynamicBean implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable after compatible changes to the class;
     * changing it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int beginId;
    /**
     * Null when never set or absent from the response, because the getter does not substitute an
     * empty list; check it before iterating.
     */
    private List<DynamicNewsItemDtoListBean> dynamicNewsItemDtoList;

    public int getBeginId() {
        return beginId;
    }

    public void setBeginId(int beginId) {
        this.beginId = beginId;
    }

    public List<DynamicNewsItemDtoListBean> getDynamicNewsItemDtoList() {
        return dynamicNewsItemDtoList;
    }

    public void setDynamicNewsItemDtoList(List<DynamicNewsItemDtoListBean> dynamicNewsItemDtoList) {
        this.dynamicNewsItemDtoList = dynamicNewsItemDtoList;
    }

    /**
     * dynamicOperateType 1 is a review, 2 a like; reviewTime is in milliseconds.
     */
    public static class DynamicNewsItemDtoListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String customerId;
        /**
         * An id missing from the response reads as 0, the int default.
         */
        private int dynamicId;
        private String dynamicImage;
        private int dynamicOperateType;
        private int dynamicType;
        private String nickName;
        private String photo;
        private String reviewContent;
        /**
         * A long because epoch milliseconds exceed the int range; for example 1.7e12 is far above
         * the int maximum of 2147483647.
         */
        private long reviewTime;

        public String getCustomerId() {
            // Returns an empty string instead of null, so a missing id can be shown or compared
            // without a null check; every String getter in this class does the same.
            return customerId == null ? "" : customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public int getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(int dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getDynamicImage() {
            return dynamicImage == null ? "" : dynamicImage;
        }

        public void setDynamicImage(String dynamicImage) {
            this.dynamicImage = dynamicImage;
        }

        public int getDynamicOperateType() {
            return dynamicOperateType;
        }

        public void setDynamicOperateType(int dynamicOperateType) {
            this.dynamicOperateType = dynamicOperateType;
        }

        public int getDynamicType() {
            return dynamicType;
        }

        public void setDynamicType(int dynamicType) {
            this.dynamicType = dynamicType;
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

        public String getReviewContent() {
            return reviewContent == null ? "" : reviewContent;
        }

        public void setReviewContent(String reviewContent) {
            this.reviewContent = reviewContent;
        }

        public long getReviewTime() {
            return reviewTime;
        }

        public void setReviewTime(long reviewTime) {
            this.reviewTime = reviewTime;
        }
    }
}
