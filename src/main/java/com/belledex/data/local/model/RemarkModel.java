/*
 * Plain data holder that pairs a remark string with two customer ids and an optional Long id; it
 * does no validation, so any field may be null.
 */
package com.belledex.data.local.model;

public class RemarkModel {
    /**
     * Boxed Long, so it can be null, which is what the no-argument constructor leaves it as.
     */
    private Long id;
    private String customerId;
    private String markCustomerId;
    private String remark;

    public RemarkModel(Long id, String customerId, String markCustomerId, String remark) {
        this.id = id;
        this.customerId = customerId;
        this.markCustomerId = markCustomerId;
        this.remark = remark;
    }

    /**
     * Leaves every field null; callers fill them in through the setters.
     */
    public RemarkModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMarkCustomerId() {
        return markCustomerId;
    }

    public void setMarkCustomerId(String markCustomerId) {
        this.markCustomerId = markCustomerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
