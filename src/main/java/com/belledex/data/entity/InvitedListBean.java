/*
 * Wraps the list of invited users, each entry giving the user's id, nickname, photo URL and
 * registration time. All four entry fields are Strings with null mapped to "". That includes
 * registerTime, which, unlike the millisecond longs in other beans, is kept as text and never
 * parsed here. The list getter returns null when unset.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Users I invited (api getInviteList).
 */
public class InvitedListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; check for null as well as size zero before iterating.
     */
    private List<InvitedItem> myInvitedItemList;

    public List<InvitedItem> getMyInvitedItemList() {
        return myInvitedItemList;
    }

    public void setMyInvitedItemList(List<InvitedItem> myInvitedItemList) {
        this.myInvitedItemList = myInvitedItemList;
    }

    public static class InvitedItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String customerId;
        private String nickName;
        private String photo;
        private String registerTime;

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

        public String getRegisterTime() {
            return registerTime == null ? "" : registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }
    }
}
