/*
 * Serializable record of one listen to a dynamic voice list: who listened (a CustomerInfoBean
 * nested in DynamicInfo), the list id and the listen time, each held through a plain getter and
 * setter with no checks or defaults.
 */
package com.belledex.data.entity;

import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.DynamicReviewsBean.CustomerInfoBean;

import java.io.Serializable;

public class DynamicVoiceListenList implements Serializable {

    private static final long serialVersionUID = -4641832946646467632L;

    private CustomerInfoBean customerInfo;
    private int dynamicVoiceListId;
    /**
     * Stored as a long with no unit or range check; it stays 0 until setListenTime is called.
     */
    private long listenTime;

    public void setCustomerInfo(CustomerInfoBean customerInfo) {
        this.customerInfo = customerInfo;
    }

    public CustomerInfoBean getCustomerInfo() {
        return customerInfo;
    }

    public void setDynamicVoiceListId(int dynamicVoiceListId) {
        this.dynamicVoiceListId = dynamicVoiceListId;
    }

    public int getDynamicVoiceListId() {
        return dynamicVoiceListId;
    }

    public long getListenTime() {
        return listenTime;
    }

    public void setListenTime(long listenTime) {
        this.listenTime = listenTime;
    }

}
