/*
 * Holds an image string and an int count. getImgUrl returns the raw field, so it may be null, and
 * getNum returns 0 when unset.
 */
package com.belledex.data.entity;

import java.io.Serializable;

public class SendGift implements Serializable {
    private static final long serialVersionUID = 170539278797666812L;

    private String imgUrl;
    private int num;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getNum() {
        return num;
    }
}
