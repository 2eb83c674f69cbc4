/*
 * Request body for a talker's profile change. It has text fields for birthday, city, avatar url,
 * job, nickname and signature. It also has three nested parts whose types come straight from
 * InitCustomerInfo, where UpdateUserInfoReq uses local types instead. Each field has a plain
 * getter and setter and stays null until set.
 */
package com.belledex.data.entity.req;

import com.belledex.data.entity.InitCustomerInfo;

/**
 * Profile update of a talker; a non-empty certificationUrl makes it a certification request.
 * The nested parts have the shape InitCustomerInfo returns.
 */
public class UpdateTalkerInfoReq {
    /**
     * Uses InitCustomerInfo's own nested type, so a value read from an InitCustomerInfo can be
     * passed straight in without copying into another class.
     */
    private InitCustomerInfo.AnchorBaseInfoDtoBean anchorBaseInfoDto;
    private String birthday;
    /**
     * This is the one field UpdateUserInfoReq lacks. All other field names match that class one
     * for one.
     */
    private String certificationUrl;
    /**
     * Also InitCustomerInfo's type, while UpdateUserInfoReq declares a subclass of it, so a value
     * built for that request also fits here.
     */
    private InitCustomerInfo.ChatThemeListBean chatThemeList;
    private String city;
    private String headUrl;
    private String job;
    private String nickName;
    /**
     * Typed as InitCustomerInfo.AlbumUrlsBean although it is named photoUrls, so album data taken
     * from an InitCustomerInfo can be set here directly.
     */
    private InitCustomerInfo.AlbumUrlsBean photoUrls;
    private String signature;

    public InitCustomerInfo.AnchorBaseInfoDtoBean getAnchorBaseInfoDto() {
        return anchorBaseInfoDto;
    }

    public void setAnchorBaseInfoDto(InitCustomerInfo.AnchorBaseInfoDtoBean anchorBaseInfoDto) {
        this.anchorBaseInfoDto = anchorBaseInfoDto;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCertificationUrl() {
        return certificationUrl;
    }

    public void setCertificationUrl(String certificationUrl) {
        this.certificationUrl = certificationUrl;
    }

    public InitCustomerInfo.ChatThemeListBean getChatThemeList() {
        return chatThemeList;
    }

    public void setChatThemeList(InitCustomerInfo.ChatThemeListBean chatThemeList) {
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

    public InitCustomerInfo.AlbumUrlsBean getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(InitCustomerInfo.AlbumUrlsBean photoUrls) {
        this.photoUrls = photoUrls;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
