/*
 * Holds what is needed to chat with another user: their common profile fields and extra state such
 * as a freeze and the relation to the current user. The profile part inherits from ChatTargetInfo,
 * so its getters and null handling are the same. Both nested parts are null when the response
 * omits them.
 */
package com.belledex.data.entity.chat;

import java.io.Serializable;

/**
 * A user as seen for chatting (api getChatInfo).
 */
public class ChatInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private CustomerCommonViewDtoBean customerCommonViewDto;
    private ExtInfoDtoBean extInfoDto;

    public CustomerCommonViewDtoBean getCustomerCommonViewDto() {
        return customerCommonViewDto;
    }

    public void setCustomerCommonViewDto(CustomerCommonViewDtoBean customerCommonViewDto) {
        this.customerCommonViewDto = customerCommonViewDto;
    }

    public ExtInfoDtoBean getExtInfoDto() {
        return extInfoDto;
    }

    public void setExtInfoDto(ExtInfoDtoBean extInfoDto) {
        this.extInfoDto = extInfoDto;
    }

    /**
     * Same fields as ChatTargetInfo: customerId, nickName, photo, sex, videoCollectFees.
     */
    public static class CustomerCommonViewDtoBean extends ChatTargetInfo {
    }

    /**
     * processType "2"/"3" marks a frozen account (freezeMsg, freezeTimestamp in
     * milliseconds); relationType is the relation to the current user.
     */
    public static class ExtInfoDtoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String freezeMsg;
        /**
         * Epoch milliseconds in a long; for example 1.7e12 would overflow an int, whose maximum is
         * 2147483647.
         */
        private long freezeTimestamp;
        /**
         * A String, so compare it with equals against "2" or "3"; an absent value reads as an
         * empty string, which matches neither.
         */
        private String processType;
        private String relationType;

        public String getFreezeMsg() {
            return freezeMsg == null ? "" : freezeMsg;
        }

        public void setFreezeMsg(String freezeMsg) {
            this.freezeMsg = freezeMsg;
        }

        public long getFreezeTimestamp() {
            return freezeTimestamp;
        }

        public void setFreezeTimestamp(long freezeTimestamp) {
            this.freezeTimestamp = freezeTimestamp;
        }

        public String getProcessType() {
            return processType == null ? "" : processType;
        }

        public void setProcessType(String processType) {
            this.processType = processType;
        }

        public String getRelationType() {
            return relationType == null ? "" : relationType;
        }

        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }
    }
}
