package com.belledex.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeData implements Serializable {

    private static final long serialVersionUID = -3395670794620559908L;
    private List<HomeDataDtosBean> homeDataDtos;
    private int lastPageType;

    public int getLastPageType() {
        return lastPageType;
    }

    public void setLastPageType(int lastPageType) {
        this.lastPageType = lastPageType;
    }

    public List<HomeDataDtosBean> getHomeDataDtos() {
        // When the field is null, a fresh empty ArrayList is returned that this object does not
        // keep, so items added to it are lost and setHomeDataDtos is the way to store a list. A
        // non-null field is returned directly, so changes made to it do change this object.
        if (this.homeDataDtos == null) {
            return new ArrayList<>();
        }
        return this.homeDataDtos;
    }

    public void setHomeDataDtos(List<HomeDataDtosBean> homeDataDtos) {
        this.homeDataDtos = homeDataDtos;
    }

    /**
     * Serializable, so a HomeData that holds these beans can be serialized.
     */
    public static class HomeDataDtosBean implements Serializable {

        private String album;
        private String answerRate;
        private String birthday;
        /**
         * The int flags and codes default to 0 when the source data leaves them out; nothing here
         * checks their meaning or range.
         */
        private int callBusy;
        private String currentCity;
        private String customerId;
        private String nickName;
        private int onLine;
        private String photo;
        private int age;
        private int sex;
        private int videoCollectFees;

        public String getAlbum() {
            // Null reads back as an empty string, but the field itself keeps null, which matters
            // for equals below.
            return album == null ? "" : album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public String getAnswerRate() {
            return answerRate == null ? "" : answerRate;
        }

        public void setAnswerRate(String answerRate) {
            this.answerRate = answerRate;
        }

        public String getBirthday() {
            return birthday == null ? "" : birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getCallBusy() {
            return callBusy;
        }

        public void setCallBusy(int callBusy) {
            this.callBusy = callBusy;
        }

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

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getOnLine() {
            return onLine;
        }

        public void setOnLine(int onLine) {
            this.onLine = onLine;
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

        public int getVideoCollectFees() {
            return videoCollectFees;
        }

        public void setVideoCollectFees(int videoCollectFees) {
            this.videoCollectFees = videoCollectFees;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            HomeDataDtosBean that = (HomeDataDtosBean) o;
            // Compares the raw fields, not the getters, so an entry with a null album and one with
            // an empty album are not equal even though getAlbum returns an empty string for both.
            return callBusy == that.callBusy && onLine == that.onLine && age == that.age && sex == that.sex && videoCollectFees == that.videoCollectFees && Objects.equals(album, that.album) && Objects.equals(answerRate, that.answerRate) && Objects.equals(birthday, that.birthday) && Objects.equals(currentCity, that.currentCity) && Objects.equals(customerId, that.customerId) && Objects.equals(nickName, that.nickName) && Objects.equals(photo, that.photo);
        }

        @Override
        public int hashCode() {
            // Hashes the same twelve fields that equals compares, so equal entries give equal hash
            // codes, as hash-based collections need.
            return Objects.hash(album, answerRate, birthday, callBusy, currentCity, customerId, nickName, onLine, photo, age, sex, videoCollectFees);
        }
    }
}
