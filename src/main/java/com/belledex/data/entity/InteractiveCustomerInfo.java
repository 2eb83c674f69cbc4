package com.belledex.data.entity;

import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.CustomerInfoDtoBean;

import java.io.Serializable;
import java.util.Date;

public class InteractiveCustomerInfo implements Serializable {

    private static final long serialVersionUID = -7927051037602246077L;

    /**
     * Written fully qualified even though Date is imported. The getter returns the same Date
     * object, so changing that object elsewhere changes this record.
     */
    private java.util.Date activeTime;
    private int age;
    private CustomerInfoDtoBean.AlbumUrlsBean albumUrls;
    private String birthday;
    private CustomerInfoDtoBean.ChatThemeBean chatTheme;
    private String city;
    /**
     * An int here, while HomeDataDtosBean keeps customerId as a String, so comparing ids across
     * the two needs a conversion.
     */
    private int customerId;
    private String nickName;
    private String photo;
    private int sex;
    /**
     * An int that defaults to 0 when unset; no unit is given here.
     */
    private int videoCollectFees;

    public Date getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(Date activeTime) {
        this.activeTime = activeTime;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }


    public CustomerInfoDtoBean.AlbumUrlsBean getAlbumUrls() {
        return albumUrls;
    }

    public void setAlbumUrls(CustomerInfoDtoBean.AlbumUrlsBean albumUrls) {
        this.albumUrls = albumUrls;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public CustomerInfoDtoBean.ChatThemeBean getChatTheme() {
        return chatTheme;
    }

    public void setChatTheme(CustomerInfoDtoBean.ChatThemeBean chatTheme) {
        this.chatTheme = chatTheme;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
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

    public int getVideoCollectFees() {
        return videoCollectFees;
    }

    public void setVideoCollectFees(int videoCollectFees) {
        this.videoCollectFees = videoCollectFees;
    }
}
