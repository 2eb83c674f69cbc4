/*
 * Holds the guardian list of one user: the guarded user's photo, a total count, and one entry per
 * guardian with that guardian's profile and a watchNum. Two different nested types sit behind
 * fields that are both named customerCommonViewDto. The outer one has only a photo, while the one
 * inside each guardian entry carries full profile fields, so the two are not interchangeable.
 * String getters map null to "", but list and object getters return null when unset.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Guardians of a user (api getBeWatchList).
 */
public class BeWatchListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<BeWatchDtoListBean> beWatchDtoList;
    /**
     * The user whose guardians these are.
     */
    private CustomerCommonViewDtoBean customerCommonViewDto;
    /**
     * Set independently of the list, so nothing here keeps it equal to beWatchDtoList.size().
     */
    private int total;

    public List<BeWatchDtoListBean> getBeWatchDtoList() {
        return beWatchDtoList;
    }

    public void setBeWatchDtoList(List<BeWatchDtoListBean> beWatchDtoList) {
        this.beWatchDtoList = beWatchDtoList;
    }

    public CustomerCommonViewDtoBean getCustomerCommonViewDto() {
        return customerCommonViewDto;
    }

    public void setCustomerCommonViewDto(CustomerCommonViewDtoBean customerCommonViewDto) {
        this.customerCommonViewDto = customerCommonViewDto;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Has only a photo field, unlike CustomerCommonViewDtoBeanX below; its getter maps null to "".
     */
    public static class CustomerCommonViewDtoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String photo;

        public String getPhoto() {
            return photo == null ? "" : photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }

    public static class BeWatchDtoListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Same field name as the outer customerCommonViewDto, but typed as the richer
         * CustomerCommonViewDtoBeanX instead of the photo-only outer type.
         */
        private CustomerCommonViewDtoBeanX customerCommonViewDto;
        /**
         * Stored as a double, so a value of 12 prints as 12.0 through String.valueOf; format it if
         * a whole number is wanted.
         */
        private double watchNum;

        public CustomerCommonViewDtoBeanX getCustomerCommonViewDto() {
            return customerCommonViewDto;
        }

        public void setCustomerCommonViewDto(CustomerCommonViewDtoBeanX customerCommonViewDto) {
            this.customerCommonViewDto = customerCommonViewDto;
        }

        public double getWatchNum() {
            return watchNum;
        }

        public void setWatchNum(double watchNum) {
            this.watchNum = watchNum;
        }

        /**
         * sex 0 is female.
         */
        public static class CustomerCommonViewDtoBeanX implements Serializable {
            private static final long serialVersionUID = 1L;

            private int age;
            private String customerId;
            private String nickName;
            private String photo;
            /**
             * An int code where 0 is female; an unset value also reads as 0, the female code.
             */
            private int sex;
            private String signature;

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

            public String getSignature() {
                return signature == null ? "" : signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }
        }
    }
}
