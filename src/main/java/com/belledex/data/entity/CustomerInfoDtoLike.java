/*
 * Holds one customer's profile as a serializable value object, with plain field storage and a
 * getter and setter per field. String getters turn an unset or null value into an empty string.
 * The album and chat-theme objects reuse types nested in the dynamic-item customer class, and
 * their getters return them as stored, so they may be null. No method checks or derives anything,
 * so the setters can be called in any order.
 */
package com.belledex.data.entity;

import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.CustomerInfoDtoBean;

import java.io.Serializable;

public class CustomerInfoDtoLike implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable after compatible field changes; changing it
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -8840308384952510281L;

	private long activeTime;
	private int age;
	private CustomerInfoDtoBean.AlbumUrlsBean albumUrls;
	private String birthday;
	private CustomerInfoDtoBean.ChatThemeBean chatTheme;
	private String city;
	private String customerId;
	private String nickName;
	private String photo;
	private int sex;
	private String videoCollectFees;

	public long getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(long activeTime) {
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
		// After setBirthday(null), this returns "" rather than null, so callers can call isEmpty()
		// on it directly; the field itself still holds null.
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

	public String getVideoCollectFees() {
		return videoCollectFees == null ? "" : videoCollectFees;
	}

	public void setVideoCollectFees(String videoCollectFees) {
		this.videoCollectFees = videoCollectFees;
	}

}
