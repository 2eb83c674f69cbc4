/*
 * Carries a list of nested entries, each with an int, five strings and a long value. The list
 * getter returns the stored reference or null. Each nested string getter substitutes an empty
 * string for null, while the numeric getters return 0 when nothing was set.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

public class RemarkList implements Serializable {

    /**
     * customerRemarkList : [{"age":0,"hearUrl":"","markCustomerId":"","nickName":"","remark":"","remarkTime":0,"sexType":""}]
     */

    private static final long serialVersionUID = -8040292374561455491L;
    /**
     * Null until set, because the getter does not replace it with an empty list.
     */
    private List<CustomerRemarkListBean> customerRemarkList;

    public List<CustomerRemarkListBean> getCustomerRemarkList() {
        return customerRemarkList;
    }

    public void setCustomerRemarkList(List<CustomerRemarkListBean> customerRemarkList) {
        this.customerRemarkList = customerRemarkList;
    }

    /**
     * Serializable, so the outer class can be serialized with elements in the list.
     */
    public static class CustomerRemarkListBean implements Serializable {
        private int age;
        private String hearUrl, markCustomerId, nickName, remark;
        /**
         * A long rather than an int, so values above 2147483647 fit without overflow.
         */
        private long remarkTime;
        private String sexType;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        /**
         * Spelled hearUrl to match the key in the sample above. The null-to-empty rule here
         * repeats in each string getter of this class.
         */
        public String getHearUrl() {
            return hearUrl == null ? "" : hearUrl;
        }

        public void setHearUrl(String hearUrl) {
            this.hearUrl = hearUrl;
        }

        public String getMarkCustomerId() {
            return markCustomerId == null ? "" : markCustomerId;
        }

        public void setMarkCustomerId(String markCustomerId) {
            this.markCustomerId = markCustomerId;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns 0 when unset, which callers cannot tell apart from a real zero.
         */
        public long getRemarkTime() {
            return remarkTime;
        }

        public void setRemarkTime(long remarkTime) {
            this.remarkTime = remarkTime;
        }

        public String getSexType() {
            return sexType == null ? "" : sexType;
        }

        public void setSexType(String sexType) {
            this.sexType = sexType;
        }
    }
}
