/*
 * Wraps one page of blocked users, each with age, block time, id, avatar URL, nickname, sex code
 * and a sort id. The list getter returns the stored list, which is null when unset. Each String
 * getter returns "" for null, so a missing nickname or URL reads as empty text.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the blacklist (api getMyBlackList); sortId is the paging cursor.
 */
public class BlackList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<BlackListBean> blackList;

    public List<BlackListBean> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<BlackListBean> blackList) {
        this.blackList = blackList;
    }

    /**
     * blackTime is in milliseconds; sexType "0" is female.
     */
    public static class BlackListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int age;
        /**
         * A long because millisecond counts exceed the int range; for example, 1,600,000,000,000
         * is far above Integer.MAX_VALUE, 2,147,483,647.
         */
        private long blackTime;
        private String customerId;
        private String headUrl;
        private String nickName;
        /**
         * Text here, not an int as in FootPrintBean.ListBean.sex, so compare it with "0" using
         * equals, not ==.
         */
        private String sexType;
        /**
         * An int that stays 0 unless set, so the cursor of an unset entry reads as 0.
         */
        private int sortId;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public long getBlackTime() {
            return blackTime;
        }

        public void setBlackTime(long blackTime) {
            this.blackTime = blackTime;
        }

        public String getCustomerId() {
            return customerId == null ? "" : customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getHeadUrl() {
            return headUrl == null ? "" : headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSexType() {
            return sexType == null ? "" : sexType;
        }

        public void setSexType(String sexType) {
            this.sexType = sexType;
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }
    }
}
