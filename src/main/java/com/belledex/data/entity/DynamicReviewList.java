/*
 * Serializable wrapper for a list of DynamicReviews; the getter returns the stored list by
 * reference, or when it is null a fresh empty ArrayList that is not kept, so edits to it vanish.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态评论列表
 */

public class DynamicReviewList implements Serializable{

    /**
     * dynamicReviewDtos : [{}]
     */

    private static final long serialVersionUID = 4040099469518532361L;
    private List<DynamicReviews> dynamicReviewDtos;

    public List<DynamicReviews> getDynamicReviewDtos() {
        return dynamicReviewDtos == null ? new ArrayList<>() : dynamicReviewDtos;
    }

    public void setDynamicReviewDtos(List<DynamicReviews> dynamicReviewDtos) {
        this.dynamicReviewDtos = dynamicReviewDtos;
    }

}
