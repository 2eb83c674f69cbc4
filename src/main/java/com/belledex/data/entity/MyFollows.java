/*
 * Wraps one page of followed users, each with age, id, follow time as text, avatar URL, nickname,
 * sex code as text and an int sort id. Its entry has the same fields as MyFans.FansListBean minus
 * relationType, but it is a separate class. String getters return "" for null, and the list getter
 * returns null when unset.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the users I follow (api getMyFollows); sortId is the paging cursor.
 */
public class MyFollows implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setFollowList runs.
     */
    private List<FollowListBean> followList;

    public List<FollowListBean> getFollowList() {
        return followList;
    }

    public void setFollowList(List<FollowListBean> followList) {
        this.followList = followList;
    }

    public static class FollowListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int age;
        private String customerId;
        /**
         * Kept as text and never parsed here, unlike the millisecond longs in BlackList and
         * BillBean.
         */
        private String followTime;
        private String headUrl;
        private String nickName;
        /**
         * "0" marks female; "0".equals(getSexType()) works even when the field is null, because
         * the getter returns "".
         */
        private String sexType;
        private int sortId;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getCustomerId() {
            return customerId == null ? "" : customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getFollowTime() {
            return followTime == null ? "" : followTime;
        }

        public void setFollowTime(String followTime) {
            this.followTime = followTime;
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
