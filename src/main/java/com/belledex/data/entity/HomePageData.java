package com.belledex.data.entity;

import java.io.Serializable;

public class HomePageData implements Serializable {

    private static final long serialVersionUID = -7292654799962271566L;

    private BaseInfo baseInfo;
    private int dynamicCount;
    private int fanCount;
    private int followCount;
    /**
     * Unlike relation, this may be returned as null when the data leaves it out.
     */
    private GiftInfo giftInfo;
    private NewDynamic newDynamic;
    private String relation;
    private VisitList visitList;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public NewDynamic getNewDynamic() {
        return newDynamic;
    }

    public void setNewDynamic(NewDynamic newDynamic) {
        this.newDynamic = newDynamic;
    }

    public String getRelation() {
        // A null relation becomes an empty string; no other value is mapped or checked.
        return relation == null ? "" : relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public VisitList getVisitList() {
        return visitList;
    }

    public void setVisitList(VisitList visitList) {
        this.visitList = visitList;
    }
}
