/*
 * Standalone review bean holding ids, text, voice data and two profiles, filled and read only
 * through setters and getters. Unlike the review nested in DynamicInfo, its dates are longs and
 * its String getters pass null through unchanged instead of returning "".
 */
package com.belledex.data.entity;

import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.DynamicReviewsBean.CustomerInfoBean;

import java.io.Serializable;

/**
 * 动态评论
 */

public class DynamicReviews implements Serializable{

    /**
     * createdDate : 0
     * customerInfo : {}
     * dynamicId : 0
     * interactiveCustomerInfo : {}
     * lastModifiedDate : 0
     * parentId : 0
     * reviewId : 0
     * reviewText :
     * reviewType : 0
     * reviewVoiceTime : 0
     * reviewVoiceUrl :
     */

    private static final long serialVersionUID = 2618670122589568454L;
    /**
     * createdDate and lastModifiedDate are longs here but Strings in DynamicInfo's nested review,
     * so copying from it means parsing, for example "0" to 0L.
     */
    private long createdDate;
    /**
     * Reuses the nested CustomerInfoBean from DynamicInfo, so a profile taken from a post's review
     * can be stored here directly, but changes to that class also change this one's serialized
     * form.
     */
    private CustomerInfoBean customerInfo;
    private int dynamicId;
    /**
     * InteractiveCustomerInfo is a separate top-level type, not the InteractiveCustomerInfoBean
     * nested in DynamicInfo, so that nested profile cannot be passed here as is.
     */
    private InteractiveCustomerInfo interactiveCustomerInfo;
    private long lastModifiedDate;
    private int parentId;
    private int reviewId;
    private String reviewText;
    private int reviewType;
    private int reviewVoiceTime;
    private String reviewVoiceUrl;

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setCustomerInfo(CustomerInfoBean customerInfo) {
        this.customerInfo = customerInfo;
    }

    public CustomerInfoBean getCustomerInfo() {
        return customerInfo;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public void setInteractiveCustomerInfo(InteractiveCustomerInfo interactiveCustomerInfo) {
        this.interactiveCustomerInfo = interactiveCustomerInfo;
    }

    public InteractiveCustomerInfo getInteractiveCustomerInfo() {
        return interactiveCustomerInfo;
    }

    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }

    public int getReviewId() {
        return reviewId;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    /**
     * Returns null when unset, unlike the nested review bean, so callers must null-check before
     * calling length() or similar.
     */
    public String getReviewText() {
        return reviewText;
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }

    public int getReviewType() {
        return reviewType;
    }

    public void setReviewVoiceTime(int reviewVoiceTime) {
        this.reviewVoiceTime = reviewVoiceTime;
    }

    public int getReviewVoiceTime() {
        return reviewVoiceTime;
    }

    public void setReviewVoiceUrl(String reviewVoiceUrl) {
        this.reviewVoiceUrl = reviewVoiceUrl;
    }

    public String getReviewVoiceUrl() {
        return reviewVoiceUrl;
    }
}
