/*
 * Records one gift attached to a dynamic: the giver, the gift item, trade and gift ids, and
 * created and modified times as long values. The giver uses the customer type nested in the review
 * class rather than the one DynamicDetail holds.
 */
package com.belledex.data.entity;

import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.DynamicReviewsBean.CustomerInfoBean;

import java.io.Serializable;

public class DynamicGifts implements Serializable {

	/**
	 * Fixed version identifier; changing it breaks deserialization of stored instances.
	 */
	private static final long serialVersionUID = -1035320745517218902L;

	private long createdDate;

	private CustomerInfoBean customerInfo;

	/**
	 * A long here, whereas DynamicDetail stores its last-modified date as a String.
	 */
	private long lastModifiedDate;

	private int dynamicGiftId;

	private GiftItem giftItem;

	private int giftTradeId;

	public void setCustomerInfo(CustomerInfoBean customerInfo) {
		this.customerInfo = customerInfo;
	}

	public CustomerInfoBean getCustomerInfo() {
		return this.customerInfo;
	}

	public void setDynamicGiftId(int dynamicGiftId) {
		this.dynamicGiftId = dynamicGiftId;
	}

	public int getDynamicGiftId() {
		return this.dynamicGiftId;
	}

	public void setGiftItem(GiftItem giftItem) {
		this.giftItem = giftItem;
	}

	public GiftItem getGiftItem() {
		return this.giftItem;
	}

	public void setGiftTradeId(int giftTradeId) {
		this.giftTradeId = giftTradeId;
	}

	public int getGiftTradeId() {
		return this.giftTradeId;
	}

	public long getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	public long getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(long lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

}
