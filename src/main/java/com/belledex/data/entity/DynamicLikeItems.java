/*
 * Records a single like: when it was made, who made it as a CustomerInfoDtoLike, and its id. The
 * nested object getter returns null if it was never set. The two numbers stay 0 unless set, so an
 * empty item reads as time 0 and id 0.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * One like of a dynamic; createdDate is in milliseconds, dynamicLikeId the paging cursor.
 */
public class DynamicLikeItems implements Serializable {
    private static final long serialVersionUID = 1L;

    private long createdDate;
    private CustomerInfoDtoLike customerInfoDtoLike;
    private int dynamicLikeId;

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public CustomerInfoDtoLike getCustomerInfoDtoLike() {
        return customerInfoDtoLike;
    }

    public void setCustomerInfoDtoLike(CustomerInfoDtoLike customerInfoDtoLike) {
        this.customerInfoDtoLike = customerInfoDtoLike;
    }

    public int getDynamicLikeId() {
        return dynamicLikeId;
    }

    public void setDynamicLikeId(int dynamicLikeId) {
        this.dynamicLikeId = dynamicLikeId;
    }
}
