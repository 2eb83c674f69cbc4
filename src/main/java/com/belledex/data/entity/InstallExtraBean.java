package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape and any field change
 * breaks old serialized forms.
 */
public class InstallExtraBean implements Serializable {


    private String shareId;

    public String getShareId() {
        return shareId == null ? "" : shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
