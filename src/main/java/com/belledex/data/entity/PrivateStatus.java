package com.belledex.data.entity;

import java.io.Serializable;

/**
 * New state of a privacy switch after it was toggled; 1 is on.
 */
public class PrivateStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This stays 0 until set, so an unset result never reads as on.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
