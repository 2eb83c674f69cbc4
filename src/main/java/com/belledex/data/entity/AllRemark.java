/*
 * Holds the remark list returned for the current user. It is a Serializable bean whose nested
 * entries each pair two customer ids with a remark text. The String getters turn null into "", so
 * a missing id or remark reads as empty text. The list getter hands back the stored list as is,
 * which stays null until set.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Every remark the current user has set (api getAllRemark).
 */
public class AllRemark implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setCustomerRemarkList is called, so check it before iterating.
     */
    private List<CustomerRemarkListBean> customerRemarkList;

    public List<CustomerRemarkListBean> getCustomerRemarkList() {
        return customerRemarkList;
    }

    public void setCustomerRemarkList(List<CustomerRemarkListBean> customerRemarkList) {
        this.customerRemarkList = customerRemarkList;
    }

    public static class CustomerRemarkListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String customerId;
        private String markCustomerId;
        private String remark;

        public String getCustomerId() {
            return customerId == null ? "" : customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getMarkCustomerId() {
            return markCustomerId == null ? "" : markCustomerId;
        }

        public void setMarkCustomerId(String markCustomerId) {
            this.markCustomerId = markCustomerId;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
