package com.belledex.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InitConfigBean implements Serializable {


    private static final long serialVersionUID = -5691364382915135077L;
    /**
     * Starts with fixed default text, so a newly built bean has a tip before any setter runs; only
     * an explicit setCallVideoTips(null) clears it, and the getter then returns an empty string.
     */
    private String callVideoTips = "文明聊天，健康交友";

    private int guardId;
    /**
     * Held as a double, unlike the int gift price, so fractional values survive.
     */
    private double guardPrice;
    /**
     * The four answer fields match the four ask fields below one for one; the intervals are ints
     * with no stated unit or range and default to 0.
     */
    private int answerFirstCheckIntervalTime; //接听功能首次判定时间
    private int answerSecondCheckIntervalTime; //接听功能第二次判定时间
    /**
     * An int rather than a boolean; the code here gives it no meaning beyond the stored number.
     */
    private int answerVideoPopupRemind; //接听功能是否弹窗吊起视频
    private String answerVideoPopupRemindUrl; //接听功能吊起视频地址

    private int askFirstCheckIntervalTime; //主动提醒首次判定时间
    private int askSecondCheckIntervalTime; //主动提醒第二次判定时间
    private int askVideoPopupRemind; //主动提醒是否弹窗吊起视频
    private String askVideoPopupRemindUrl; //主动提醒吊起视频地址
    /**
     * The male and female lists sit beside the general customerServiceList, and all three getters
     * treat null the same way.
     */
    private List<String> customerMaleServiceList;
    private List<String> customerFemaleServiceList;


    private List<String> customerServiceList;
    private String czUrl;
    /**
     * May be null when absent; getHomePopUpConfig does not substitute an empty config.
     */
    private HomePopUpConfigBean homePopUpConfig;
    private String qqGroupKey;
    private int uploadAnswerInterval;
    private int uploadAskInterval;
    /**
     * Stored as an int with no stated unit; it is 0 when the source omits it.
     */
    private int videoHeartbeat;



    public List<String> getCustomerMaleServiceList() {
        // Null becomes a new empty list on each call and is not stored, so additions to it are
        // lost; a stored list is returned directly and can be changed by the caller.
        if (this.customerMaleServiceList==null){
            return new ArrayList<>();
        }
        return this.customerMaleServiceList;
    }

    public void setCustomerMaleServiceList(List<String> customerMaleServiceList) {
        this.customerMaleServiceList = customerMaleServiceList;
    }

    public List<String> getCustomerFemaleServiceList() {
        if (this.customerFemaleServiceList==null){
            return new ArrayList<>();
        }
        return this.customerFemaleServiceList;
    }

    public void setCustomerFemaleServiceList(List<String> customerFemaleServiceList) {
        this.customerFemaleServiceList = customerFemaleServiceList;
    }

    public String getCallVideoTips() {
        return callVideoTips==null ? "" : callVideoTips;
    }

    public void setCallVideoTips(String callVideoTips) {
        this.callVideoTips = callVideoTips;
    }

    public List<String> getCustomerServiceList() {
        if (this.customerServiceList==null){
            return new ArrayList<>();
        }
        return this.customerServiceList;
    }

    public void setCustomerServiceList(List<String> customerServiceList) {
        this.customerServiceList = customerServiceList;
    }
    public double getGuardPrice() {
        return guardPrice;
    }

    public void setGuardPrice(double guardPrice) {
        this.guardPrice = guardPrice;
    }

    public int getAnswerFirstCheckIntervalTime() {
        return answerFirstCheckIntervalTime;
    }

    public void setAnswerFirstCheckIntervalTime(int answerFirstCheckIntervalTime) {
        this.answerFirstCheckIntervalTime = answerFirstCheckIntervalTime;
    }

    public int getAnswerSecondCheckIntervalTime() {
        return answerSecondCheckIntervalTime;
    }

    public void setAnswerSecondCheckIntervalTime(int answerSecondCheckIntervalTime) {
        this.answerSecondCheckIntervalTime = answerSecondCheckIntervalTime;
    }

    public int getAnswerVideoPopupRemind() {
        return answerVideoPopupRemind;
    }

    public void setAnswerVideoPopupRemind(int answerVideoPopupRemind) {
        this.answerVideoPopupRemind = answerVideoPopupRemind;
    }

    public String getAnswerVideoPopupRemindUrl() {
        // Gets no null default here, unlike callVideoTips, so callers must check it before using
        // the address.
        return answerVideoPopupRemindUrl;
    }

    public void setAnswerVideoPopupRemindUrl(String answerVideoPopupRemindUrl) {
        this.answerVideoPopupRemindUrl = answerVideoPopupRemindUrl;
    }

    public int getAskFirstCheckIntervalTime() {
        return askFirstCheckIntervalTime;
    }

    public void setAskFirstCheckIntervalTime(int askFirstCheckIntervalTime) {
        this.askFirstCheckIntervalTime = askFirstCheckIntervalTime;
    }

    public int getAskSecondCheckIntervalTime() {
        return askSecondCheckIntervalTime;
    }

    public void setAskSecondCheckIntervalTime(int askSecondCheckIntervalTime) {
        this.askSecondCheckIntervalTime = askSecondCheckIntervalTime;
    }

    public int getAskVideoPopupRemind() {
        return askVideoPopupRemind;
    }

    public void setAskVideoPopupRemind(int askVideoPopupRemind) {
        this.askVideoPopupRemind = askVideoPopupRemind;
    }

    public String getAskVideoPopupRemindUrl() {
        return askVideoPopupRemindUrl;
    }

    public void setAskVideoPopupRemindUrl(String askVideoPopupRemindUrl) {
        this.askVideoPopupRemindUrl = askVideoPopupRemindUrl;
    }

    public String getCzUrl() {
        return czUrl;
    }

    public void setCzUrl(String czUrl) {
        this.czUrl = czUrl;
    }

    public int getGuardId() {
        return guardId;
    }

    public void setGuardId(int guardId) {
        this.guardId = guardId;
    }

    public HomePopUpConfigBean getHomePopUpConfig() {
        return homePopUpConfig;
    }

    public void setHomePopUpConfig(HomePopUpConfigBean homePopUpConfig) {
        this.homePopUpConfig = homePopUpConfig;
    }

    public String getQqGroupKey() {
        return qqGroupKey;
    }

    public void setQqGroupKey(String qqGroupKey) {
        this.qqGroupKey = qqGroupKey;
    }

    public int getUploadAnswerInterval() {
        return uploadAnswerInterval;
    }

    public void setUploadAnswerInterval(int uploadAnswerInterval) {
        this.uploadAnswerInterval = uploadAnswerInterval;
    }

    public int getUploadAskInterval() {
        return uploadAskInterval;
    }

    public void setUploadAskInterval(int uploadAskInterval) {
        this.uploadAskInterval = uploadAskInterval;
    }

    public int getVideoHeartbeat() {
        return videoHeartbeat;
    }

    public void setVideoHeartbeat(int videoHeartbeat) {
        this.videoHeartbeat = videoHeartbeat;
    }

    /**
     * Serializable, so an InitConfigBean holding one can be serialized with it.
     */
    public static class HomePopUpConfigBean implements Serializable {
        private boolean isShow;
        /**
         * A double count of hours, so a fractional interval such as 0.5 can be held.
         */
        private double showIntervalHour;

        /**
         * isIsShow and isShow read the same field, so either name gives the same answer; setShow
         * is the only writer.
         */
        public boolean isIsShow() {
            return isShow;
        }
        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public double getShowIntervalHour() {
            return showIntervalHour;
        }

        public void setShowIntervalHour(double showIntervalHour) {
            this.showIntervalHour = showIntervalHour;
        }

        /**
         * Returns the stored list or null, with nothing defaulted. The field is declared after
         * these methods, which makes no difference in Java.
         */
        public List<PopUpImagesBean> getPopUpImages() {
            return popUpImages;
        }

        public void setPopUpImages(List<PopUpImagesBean> popUpImages) {
            this.popUpImages = popUpImages;
        }

        private List<PopUpImagesBean> popUpImages;

        /**
         * One popup image: an event type string, the image address and a jump address, all stored
         * as given and possibly null.
         */
        public static class PopUpImagesBean implements Serializable {

            private String imageClickEventType;
            private String imageUrl;
            private String jumpUrl;

            public String getImageClickEventType() {
                return imageClickEventType;
            }

            public void setImageClickEventType(String imageClickEventType) {
                this.imageClickEventType = imageClickEventType;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
        }
    }

}
