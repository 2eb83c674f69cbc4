package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Number of unread news about my dynamics (api getDynamicNewCount).
 */
public class NewDynamicCount implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This stays 0 until set, which reads the same as no unread news.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
