/*
 * Holds one ranking response: the current user's own coin total and place, plus the list of ranked
 * users. String getters of each list entry return an empty string in place of null. The customer
 * and list getters return the field as is, so they are null when the response omits them. All
 * three classes are Serializable with a fixed serialVersionUID.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A ranking list with my own place (api getCharmRank, getGiftRank, ...).
 */
public class RankBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The current user's own entry, kept apart from list; null when the response has none.
     */
    private CustomerBean customer;
    private List<ListBean> list;

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * My place; ranking 0 means not ranked.
     */
    public static class CustomerBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A double, so fractional coin totals from the response are kept; list entries use the
         * same type.
         */
        private double coin;
        /**
         * Check for 0 before showing a place, since 0 is the not-ranked value and is also the
         * default when the field is absent.
         */
        private int ranking;

        public double getCoin() {
            return coin;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }
    }

    /**
     * One ranked user; its ranking is that user's place, and age and sex default to 0 when absent.
     */
    public static class ListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int age;
        private double coin;
        private String customerId;
        private String nickName;
        private String photo;
        private int ranking;
        private int sex;
        private String signature;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public double getCoin() {
            return coin;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }

        /**
         * Empty string instead of null, as for nickName, photo and signature below.
         */
        public String getCustomerId() {
            return customerId == null ? "" : customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhoto() {
            return photo == null ? "" : photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSignature() {
            return signature == null ? "" : signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
