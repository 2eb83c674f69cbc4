/*
 * Wraps a list of nested beans, each holding an int and four strings. The outer list getter hands
 * back the stored reference as is, so it is null until set, and changes made through it affect
 * this object. The nested string getters each turn null into an empty string.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendUser implements Serializable{

    /**
     * recommendAnchorList : []
     */

    private static final long serialVersionUID = 4364828528159187796L;
    /**
     * There is no fallback here, so callers must check for null before iterating.
     */
    private List<RecommendAnchorListBean> recommendAnchorList;

    public List<RecommendAnchorListBean> getRecommendAnchorList() {
        return recommendAnchorList;
    }

    public void setRecommendAnchorList(List<RecommendAnchorListBean> recommendAnchorList) {
        this.recommendAnchorList = recommendAnchorList;
    }

    /**
     * Serializable so that a RecommendUser with a non-empty list can be serialized.
     */
    public static class RecommendAnchorListBean implements Serializable {
        /**
         * A primitive, so an absent value reads as 0 rather than null.
         */
        private int age;
        private String currentCity, customerId, headUrl, nickName;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        /**
         * Null becomes an empty string on read, and the same rule applies to each of the other
         * three string getters below.
         */
        public String getCurrentCity() {
            return currentCity == null ? "" : currentCity;
        }

        public void setCurrentCity(String currentCity) {
            this.currentCity = currentCity;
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
    }
}
