/*
 * Request body sending one content text to many users, whose ids are held as a list of strings.
 */
package com.belledex.data.entity.req;

import java.util.List;

/**
 * A greeting sent to several users at once.
 */
public class SayHelloReq {
    private String content;
    /**
     * Stored by reference, not copied. A null or empty list is not rejected here.
     */
    private List<String> targetCustomerIds;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getTargetCustomerIds() {
        return targetCustomerIds;
    }

    public void setTargetCustomerIds(List<String> targetCustomerIds) {
        this.targetCustomerIds = targetCustomerIds;
    }
}
