/*
 * Holds the text, image URL and creation time of one dynamic. The two String getters return "" for
 * null, and createTime stays 0 unless set.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Latest dynamic shown on a homepage; createTime is in milliseconds.
 */
public class NewDynamic implements Serializable {
    private static final long serialVersionUID = 1L;

    private String text;
    private String imgUrl;
    /**
     * Milliseconds, so divide by 1000 for seconds; for example, 90000 is 90 seconds.
     */
    private long createTime;

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
