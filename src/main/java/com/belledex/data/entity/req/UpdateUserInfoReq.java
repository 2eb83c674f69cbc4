/*
 * Request body for an ordinary user's profile change, with the same field names as
 * UpdateTalkerInfoReq minus certificationUrl. Its nested types are declared locally.
 * AnchorBaseInfoDtoBean carries only blood type, emotion status, height and weight.
 * ChatThemeListBean and PhotoUrlsBean subclass InitCustomerInfo's types to reuse their content.
 * All fields stay null or 0 until set.
 */
package com.belledex.data.entity.req;

import com.belledex.data.entity.InitCustomerInfo;

/**
 * Profile update of an ordinary user.
 */
public class UpdateUserInfoReq {
    /**
     * A local type rather than InitCustomerInfo.AnchorBaseInfoDtoBean, so only its four fields
     * exist on the object sent through this request.
     */
    private AnchorBaseInfoDtoBean anchorBaseInfoDto;
    private String birthday;
    /**
     * A ChatThemeListBean is also an InitCustomerInfo.ChatThemeListBean, so a value set here can
     * be reused for UpdateTalkerInfoReq, but not the other way round.
     */
    private ChatThemeListBean chatThemeList;
    private String city;
    private String headUrl;
    private String job;
    private String nickName;
    /**
     * Because the field has the subclass type, an InitCustomerInfo.AlbumUrlsBean from elsewhere
     * must be copied into a new PhotoUrlsBean before it can be set here.
     */
    private PhotoUrlsBean photoUrls;
    private String signature;

    public AnchorBaseInfoDtoBean getAnchorBaseInfoDto() {
        return anchorBaseInfoDto;
    }

    public void setAnchorBaseInfoDto(AnchorBaseInfoDtoBean anchorBaseInfoDto) {
        this.anchorBaseInfoDto = anchorBaseInfoDto;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public ChatThemeListBean getChatThemeList() {
        return chatThemeList;
    }

    public void setChatThemeList(ChatThemeListBean chatThemeList) {
        this.chatThemeList = chatThemeList;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public PhotoUrlsBean getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(PhotoUrlsBean photoUrls) {
        this.photoUrls = photoUrls;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Only the parts the ordinary profile form edits.
     */
    public static class AnchorBaseInfoDtoBean {
        /**
         * Plain int codes that default to 0 when unset. Which number means which type is not
         * defined in this class.
         */
        private int bloodType;
        private int emotionStatus;
        /**
         * Height and weight are text, so units and number format are left to the caller.
         */
        private String height;
        private String weight;

        public int getBloodType() {
            return bloodType;
        }

        public void setBloodType(int bloodType) {
            this.bloodType = bloodType;
        }

        public int getEmotionStatus() {
            return emotionStatus;
        }

        public void setEmotionStatus(int emotionStatus) {
            this.emotionStatus = emotionStatus;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * Same chatTheme list as in InitCustomerInfo.
     */
    public static class ChatThemeListBean extends InitCustomerInfo.ChatThemeListBean {
    }

    /**
     * Same imgUrls list as the album in InitCustomerInfo.
     */
    public static class PhotoUrlsBean extends InitCustomerInfo.AlbumUrlsBean {
    }
}
