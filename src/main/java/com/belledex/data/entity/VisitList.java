package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Avatars of the latest visitors shown on a homepage.
 */
public class VisitList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This can be null when absent. The getter does not replace it with an empty list.
     */
    private List<String> imgUrls;

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
