/*
 * Holds the profile section of a homepage: identity fields, an optional anchor detail block, and a
 * chat theme and photo set whose types come from nested classes of DynamicInfo. Because those
 * types are shared, a chat theme or album read here has the same type as one read from a dynamic
 * item. String getters return "" in place of null. The three object getters return null when
 * nothing was set, so callers must check anchorBaseInfoDto, chatTheme and photoUrls before use.
 */
package com.belledex.data.entity;

import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.CustomerInfoDtoBean;

import java.io.Serializable;

/**
 * Profile part of HomePageData. sexType is "0" (female) or "1" (male); privateStatus 1 hides the gifts.
 */
public class BaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int age;
    /**
     * Only a yes/no flag. Any anchor details come from anchorBaseInfoDto, a separate field that
     * nothing here ties to this flag, so it can be null even when this is true.
     */
    private boolean anchorType;
    private AnchorBaseInfoDtoBean anchorBaseInfoDto;
    private CustomerInfoDtoBean.ChatThemeBean chatTheme;
    private String currentCity;
    private String headUrl;
    private String nickName;
    private CustomerInfoDtoBean.AlbumUrlsBean photoUrls;
    /**
     * Stays 0 unless set, which is not the hiding value 1.
     */
    private int privateStatus;
    /**
     * Kept as text, so compare it with "0" or "1" as strings; an unset value reads as "" and
     * matches neither.
     */
    private String sexType;
    private String signature;
    /**
     * Stays 0 when unset; the setter stores any int it is given unchanged, with no range check.
     */
    private int videoCollectFees;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isAnchorType() {
        return anchorType;
    }

    public void setAnchorType(boolean anchorType) {
        this.anchorType = anchorType;
    }

    /**
     * Returns null when no anchor block was set, unlike the String getters.
     */
    public AnchorBaseInfoDtoBean getAnchorBaseInfoDto() {
        return anchorBaseInfoDto;
    }

    public void setAnchorBaseInfoDto(AnchorBaseInfoDtoBean anchorBaseInfoDto) {
        this.anchorBaseInfoDto = anchorBaseInfoDto;
    }

    public CustomerInfoDtoBean.ChatThemeBean getChatTheme() {
        return chatTheme;
    }

    public void setChatTheme(CustomerInfoDtoBean.ChatThemeBean chatTheme) {
        this.chatTheme = chatTheme;
    }

    public String getCurrentCity() {
        return currentCity == null ? "" : currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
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

    public CustomerInfoDtoBean.AlbumUrlsBean getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(CustomerInfoDtoBean.AlbumUrlsBean photoUrls) {
        this.photoUrls = photoUrls;
    }

    public int getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    public String getSexType() {
        return sexType == null ? "" : sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getVideoCollectFees() {
        return videoCollectFees;
    }

    public void setVideoCollectFees(int videoCollectFees) {
        this.videoCollectFees = videoCollectFees;
    }

    /**
     * Emotion, constellation and blood type are 1-based codes; 0 means not set.
     */
    public static class AnchorBaseInfoDtoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Since 0 means not set and codes start at 1, a table indexed from 0 needs the code minus
         * 1; for example, blood type 2 maps to index 1.
         */
        private int bloodType;
        private String character;
        private int constellationType;
        private int emotionStatus;
        /**
         * Height and weight are plain ints with no unit recorded here; both stay 0 until set.
         */
        private int height;
        private int weight;

        public int getBloodType() {
            return bloodType;
        }

        public void setBloodType(int bloodType) {
            this.bloodType = bloodType;
        }

        public String getCharacter() {
            return character == null ? "" : character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public int getConstellationType() {
            return constellationType;
        }

        public void setConstellationType(int constellationType) {
            this.constellationType = constellationType;
        }

        public int getEmotionStatus() {
            return emotionStatus;
        }

        public void setEmotionStatus(int emotionStatus) {
            this.emotionStatus = emotionStatus;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
