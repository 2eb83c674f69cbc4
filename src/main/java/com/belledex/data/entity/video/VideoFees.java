/*
 * Carries a single price as a String; getPrice returns "" when the price is unset, so a caller
 * that parses it must handle that.
 */
package com.belledex.data.entity.video;

import java.io.Serializable;

public class VideoFees implements Serializable {

    private static final long serialVersionUID = -7505390761767004511L;

    private String price;

    public String getPrice() {
        return price==null?"":price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
