/*
 * Serializable description of one purchasable gift. Its text getters turn a null field into an
 * empty string, so callers can show them without null checks; id is a plain int.
 */
package com.belledex.data.entity.gift;

import java.io.Serializable;

/**
 * A gift on sale (api getGifts); price is in coins, as text.
 */
public class GiftModel implements Serializable {
    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String image;
    private String name;
    /**
     * Kept as text, so any arithmetic on the price needs parsing by the caller.
     */
    private String price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
