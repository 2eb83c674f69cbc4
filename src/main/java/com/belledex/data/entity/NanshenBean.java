/*
 * Wraps one page of user entries under the field searchFriendsDtos, each holding age, id,
 * nickname, photo URL and an int sex code. Its entry type has the same five fields as part of
 * BeWatchListBean's CustomerCommonViewDtoBeanX, but it is a distinct class. String getters map
 * null to "", and the list getter returns null when unset.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the boy list (api getBoyList).
 */
public class NanshenBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<SearchFriendsDtosBean> searchFriendsDtos;

    public List<SearchFriendsDtosBean> getSearchFriendsDtos() {
        return searchFriendsDtos;
    }

    public void setSearchFriendsDtos(List<SearchFriendsDtosBean> searchFriendsDtos) {
        this.searchFriendsDtos = searchFriendsDtos;
    }

    /**
     * sex 0 is female.
     */
    public static class SearchFriendsDtosBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int age;
        private String customerId;
        private String nickName;
        private String photo;
        /**
         * An int, unlike the String sexType in MyFans and MyFollows; 0 means female and is also
         * the value when unset.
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
