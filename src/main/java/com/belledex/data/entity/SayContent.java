/*
 * Groups two independent lists of nested beans. The first holds entries with string time values,
 * an int id and an int sex code; the second holds entries with three strings. Both list getters
 * return the stored reference, so either can be null when it was never set. The string getters in
 * both nested classes swap null for an empty string.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

public class SayContent implements Serializable {

    /**
     * callContentDOList : [{"createTime":"","deleteStatus":"","id":0,"msgContent":"string","operatingName":"","sex":1,"updateTime":""}]
     * customerItemList : [{"customerId":"","nickname":"","phone":""}]
     */

    private static final long serialVersionUID = 6419225552576718817L;
    /**
     * Null if unset, so check it before looping; nothing in this class ties an index in this list
     * to one in customerItemList.
     */
    private List<CallContentDOListBean> callContentDOList;
    private List<CustomerItemListBean> customerItemList;

    public List<CallContentDOListBean> getCallContentDOList() {
        return callContentDOList;
    }

    public void setCallContentDOList(List<CallContentDOListBean> callContentDOList) {
        this.callContentDOList = callContentDOList;
    }

    public List<CustomerItemListBean> getCustomerItemList() {
        return customerItemList;
    }

    public void setCustomerItemList(List<CustomerItemListBean> customerItemList) {
        this.customerItemList = customerItemList;
    }

    /**
     * Serializable, so a SayContent holding elements of this type can be serialized.
     */
    public static class CallContentDOListBean implements Serializable {
        /**
         * createTime :
         * deleteStatus :
         * id : 0
         * msgContent : string
         * operatingName :
         * sex : 1
         * updateTime :
         */

        private String createTime, deleteStatus;
        /**
         * Unset numeric fields read as 0, which is also the value shown in the sample.
         */
        private int id;
        private String msgContent;
        private String operatingName;
        /**
         * An int code rather than the String sexType used in RemarkList and UserInfo, so
         * comparisons need numeric values.
         */
        private int sex;
        private String updateTime;

        /**
         * Time values are kept as strings and returned without parsing, and null reads as empty.
         */
        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Also a string, so any status comparison is a string comparison, not a numeric one.
         */
        public String getDeleteStatus() {
            return deleteStatus == null ? "" : deleteStatus;
        }

        public void setDeleteStatus(String deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Null becomes an empty string, so a missing message shows as blank instead of failing on
         * later string use.
         */
        public String getMsgContent() {
            return msgContent == null ? "" : msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getOperatingName() {
            return operatingName == null ? "" : operatingName;
        }

        public void setOperatingName(String operatingName) {
            this.operatingName = operatingName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getUpdateTime() {
            return updateTime == null ? "" : updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Also Serializable, as CallContentDOListBean is.
     */
    public static class CustomerItemListBean implements Serializable {
        /**
         * customerId :
         * nickname :
         * phone :
         */

        private String customerId, nickname, phone;

        /**
         * Each of the three getters in this class maps null to an empty string, so an entry with
         * only some fields set reads without null checks.
         */
        public String getCustomerId() {
            return customerId == null ? "" : customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getNickname() {
            return nickname == null ? "" : nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
