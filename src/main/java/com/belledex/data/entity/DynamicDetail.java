/*
 * Describes one posted dynamic in full: its author, address, images, voice clip, topic, counters,
 * and the nested lists of gifts, likes, reviews and voice listens. It reuses the address, customer
 * and image types nested in DynamicInfo's item class and pairs them with separate entry types for
 * each list. Every accessor reads or writes one field directly. Only the last-modified getter
 * substitutes an empty string for null, so other strings, nested objects and lists can come back
 * null.
 */
package com.belledex.data.entity;

import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.AddressBean;
import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.CustomerInfoDtoBean;
import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.ImgUrlBean;

import java.io.Serializable;
import java.util.List;

public class DynamicDetail implements Serializable {

	/**
	 * Fixed version identifier so serialized instances survive compatible changes; altering it
	 * makes stored copies unreadable.
	 */
	private static final long serialVersionUID = -2545750278238497688L;

	private AddressBean address;

	/** 动态的创建时间 */
	private long createdDate;

	private CustomerInfoDtoBean customerInfoDto;

	/**
	 * The list object is stored and returned as given, with no copy, so changes made through
	 * getDynamicGifts() are seen by every holder of the same list.
	 */
	private List<DynamicGifts> dynamicGifts;

	private int dynamicId;

	private List<DynamicLikeItems> dynamicLikeItems;

	private List<DynamicReviews> dynamicReviews;

	/**
	 * The status number and its display text are set separately; nothing here keeps
	 * dynamicStatusText in step with dynamicStatus.
	 */
	private int dynamicStatus;

	private String dynamicStatusText;

	private String dynamicText;

	private int dynamicType;

	private List<DynamicVoiceListenList> dynamicVoiceListenList;

	/**
	 * Read through both isFollowMySelf() and getFollowMySelf(), which return this same field.
	 */
	private boolean followMySelf;

	private int giftCount;

	/**
	 * A single ImgUrlBean rather than a list; it is null until setImgUrl is called.
	 */
	private ImgUrlBean imgUrl;

	/**
	 * Kept as a String while createdDate is a long, so the two dates cannot be compared without
	 * converting this one first.
	 */
	private String lastModifiedDate;

	private int likeCount;

	/**
	 * Like followMySelf, exposed through both an is- and a get- accessor over one field.
	 */
	private boolean likeMySelf;

	private int listenVoiceCount;

	private int pageViewCount;

	/**
	 * The count fields are plain ints set independently of the lists; getReviewCount() does not
	 * look at dynamicReviews, so the two can disagree.
	 */
	private int reviewCount;

	private int shareCount;

	private int topicId;

	private String topicTitle;

	private String voiceBackgroudImageUrl;

	private int voiceTime;

	private String voiceUrl;

	public void setAddress(AddressBean address) {
		this.address = address;
	}

	public AddressBean getAddress() {
		return this.address;
	}

	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	public long getCreatedDate() {
		return this.createdDate;
	}

	/**
	 * Both is- and get- forms exist for the two flags; a rename must update both so they keep
	 * returning the same value.
	 */
	public boolean isFollowMySelf() {
		return this.followMySelf;
	}

	public boolean isLikeMySelf() {
		return this.likeMySelf;
	}

	public void setFollowMySelf(boolean followMySelf) {
		this.followMySelf = followMySelf;
	}

	public boolean getFollowMySelf() {
		return this.followMySelf;
	}

	public void setLikeMySelf(boolean likeMySelf) {
		this.likeMySelf = likeMySelf;
	}

	public boolean getLikeMySelf() {
		return this.likeMySelf;
	}

	public void setCustomerInfoDto(CustomerInfoDtoBean customerInfoDto) {
		this.customerInfoDto = customerInfoDto;
	}

	public CustomerInfoDtoBean getCustomerInfoDto() {
		return this.customerInfoDto;
	}

	public void setDynamicGifts(List<DynamicGifts> dynamicGifts) {
		this.dynamicGifts = dynamicGifts;
	}

	public List<DynamicGifts> getDynamicGifts() {
		return this.dynamicGifts;
	}

	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}

	public int getDynamicId() {
		return this.dynamicId;
	}

	public void setDynamicLikeItems(List<DynamicLikeItems> dynamicLikeItems) {
		this.dynamicLikeItems = dynamicLikeItems;
	}

	public List<DynamicLikeItems> getDynamicLikeItems() {
		return this.dynamicLikeItems;
	}

	public void setDynamicReviews(List<DynamicReviews> dynamicReviews) {
		this.dynamicReviews = dynamicReviews;
	}

	public List<DynamicReviews> getDynamicReviews() {
		return this.dynamicReviews;
	}

	public void setDynamicStatus(int dynamicStatus) {
		this.dynamicStatus = dynamicStatus;
	}

	public int getDynamicStatus() {
		return this.dynamicStatus;
	}

	public void setDynamicStatusText(String dynamicStatusText) {
		this.dynamicStatusText = dynamicStatusText;
	}

	public String getDynamicStatusText() {
		return this.dynamicStatusText;
	}

	public void setDynamicText(String dynamicText) {
		this.dynamicText = dynamicText;
	}

	public String getDynamicText() {
		return this.dynamicText;
	}

	public void setDynamicType(int dynamicType) {
		this.dynamicType = dynamicType;
	}

	public int getDynamicType() {
		return this.dynamicType;
	}

	public void setDynamicVoiceListenList(List<DynamicVoiceListenList> dynamicVoiceListenList) {
		this.dynamicVoiceListenList = dynamicVoiceListenList;
	}

	public List<DynamicVoiceListenList> getDynamicVoiceListenList() {
		return this.dynamicVoiceListenList;
	}

	public void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
	}

	public int getGiftCount() {
		return this.giftCount;
	}

	public void setImgUrl(ImgUrlBean imgUrl) {
		this.imgUrl = imgUrl;
	}

	public ImgUrlBean getImgUrl() {
		return this.imgUrl;
	}

	public String getLastModifiedDate() {
		// The only getter in this class that guards against null: an unset value yields "" instead
		// of null.
		return lastModifiedDate == null ? "" : lastModifiedDate;
	}

	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getLikeCount() {
		return this.likeCount;
	}

	public void setListenVoiceCount(int listenVoiceCount) {
		this.listenVoiceCount = listenVoiceCount;
	}

	public int getListenVoiceCount() {
		return this.listenVoiceCount;
	}

	public void setPageViewCount(int pageViewCount) {
		this.pageViewCount = pageViewCount;
	}

	public int getPageViewCount() {
		return this.pageViewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public int getReviewCount() {
		return this.reviewCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getShareCount() {
		return this.shareCount;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public int getTopicId() {
		return this.topicId;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public String getTopicTitle() {
		return this.topicTitle;
	}

	public void setVoiceBackgroudImageUrl(String voiceBackgroudImageUrl) {
		this.voiceBackgroudImageUrl = voiceBackgroudImageUrl;
	}

	public String getVoiceBackgroudImageUrl() {
		return this.voiceBackgroudImageUrl;
	}

	public void setVoiceTime(int voiceTime) {
		this.voiceTime = voiceTime;
	}

	public int getVoiceTime() {
		return this.voiceTime;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	/**
	 * Returns null until setVoiceUrl is called, unlike getLastModifiedDate.
	 */
	public String getVoiceUrl() {
		return this.voiceUrl;
	}
}
