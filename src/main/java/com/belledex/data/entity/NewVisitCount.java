/*
 * Carries the new-visitor count from the API; a count absent from the response reads as 0, the int
 * default.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Number of new visitors (api customerVisitCountInfo).
 */
public class NewVisitCount implements Serializable {
    private static final long serialVersionUID = 1L;

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
