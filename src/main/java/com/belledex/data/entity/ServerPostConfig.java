/*
 * Holds a single string whose getter returns an empty string when the field is null, so callers
 * never receive null from it.
 */
package com.belledex.data.entity;

import java.io.Serializable;

public class ServerPostConfig implements Serializable {
    private static final long serialVersionUID = -6878008869845840506L;

    private String useUrl;

    public String getUseUrl() {
        return useUrl == null ? "" : useUrl;
    }

    public void setUseUrl(String useUrl) {
        this.useUrl = useUrl;
    }
}
