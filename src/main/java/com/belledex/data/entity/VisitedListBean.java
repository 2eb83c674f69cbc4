/*
 * Holds one page of the current user's visitors as a list of entries, each with an id, user data
 * and a visit date. Entry String getters return an empty string in place of null, and the list
 * getter returns the field as is. Both classes are Serializable with a fixed serialVersionUID.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of my visitors (api getMyVisitedList); id is the paging cursor.
 */
public class VisitedListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when absent; check it before reading entries or their cursor.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * date is a date-time text.
     */
    public static class ListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int age;
        private String customerId;
        /**
         * Kept as text, so sorting or comparing visits needs parsing first; an absent date reads
         * as an empty string.
         */
        private String date;
        private int id;
        private String nickName;
        private String photo;
        /**
         * sex and age are ints that default to 0 when the response omits them.
         */
        private int sex;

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

        public String getDate() {
            return date == null ? "" : date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
