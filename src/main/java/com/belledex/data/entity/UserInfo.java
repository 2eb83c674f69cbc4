/*
 * Holds a mix of ints, booleans, strings and one nested bean. String getters turn null into an
 * empty string, int and boolean getters return 0 or false when unset, and getChatThemeList returns
 * the nested object as stored. Through the nested bean's getter, a missing theme list becomes a
 * new empty list.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * A fixed value, so serialized UserInfo objects keep deserializing while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1212372783126761699L;
    /**
     * attentionCount : 0
     * birthday : string
     * certification : true
     * chatThemeList : {"chatTheme":["string"]}
     * currentCity : string
     * customerId : 0
     * customerInfoCheckIng : 1
     * fanCount : 0
     * gainsBal : 0
     * harassSwitchStatus : 1
     * headUrl : string
     * nickName : string
     * noteCount : 0
     * plateType : 1
     * rechargeBal : 0
     * selfCertificationIng : true
     * sexType : 1
     * stampIntroductionUrl : string
     * videoCollectFees : 0
     * videoOnOff : true
     * walletBillDetailUrl : string
     */

    private int attentionCount;
    private String birthday;
    /**
     * Boolean fields default to false, so a missing flag cannot be told apart from an explicit
     * false.
     */
    private boolean certification;
    /**
     * Can be null, so callers must check it before calling getChatTheme.
     */
    private ChatThemeListBean chatThemeList;
    private String currentCity;
    /**
     * An int here, while UserToken and UserCacheInfo keep customerId as a String, so values must
     * be converted when moving between them.
     */
    private int customerId;
    private boolean customerInfoCheckIng;
    private int fanCount;
    /**
     * Balances and counts are ints, so values over 2147483647 cannot be represented.
     */
    private int gainsBal;
    /**
     * Kept as a string even though the sample shows a number, so comparisons must use string
     * values.
     */
    private String harassSwitchStatus;
    private String headUrl;
    private String nickName;
    private int noteCount;
    /**
     * Also a string, like sexType, so the same string comparison rule applies.
     */
    private String plateType;
    /**
     * Like gainsBal, an int that reads 0 when absent.
     */
    private int rechargeBal;
    private boolean selfCertificationIng;
    private String sexType;
    private String stampIntroductionUrl;
    private int videoCollectFees;
    /**
     * False until set, and it is read through isVideoOnOff rather than a get method.
     */
    private boolean videoOnOff;
    private String walletBillDetailUrl;

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    /**
     * Stored as given with no date parsing, and the getter returns it as plain text.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean isCertification() {
        return certification;
    }

    public void setCertification(boolean certification) {
        this.certification = certification;
    }

    /**
     * Returns the stored reference or null; unlike the list getter inside it, there is no fallback
     * object.
     */
    public ChatThemeListBean getChatThemeList() {
        return chatThemeList;
    }

    public void setChatThemeList(ChatThemeListBean chatThemeList) {
        this.chatThemeList = chatThemeList;
    }

    public String getCurrentCity() {
        return currentCity == null ? "" : currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    /**
     * Returns 0 when unset, the same value as the sample, so 0 cannot be told apart from a missing
     * id.
     */
    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public boolean isCustomerInfoCheckIng() {
        return customerInfoCheckIng;
    }

    public void setCustomerInfoCheckIng(boolean customerInfoCheckIng) {
        this.customerInfoCheckIng = customerInfoCheckIng;
    }

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public int getGainsBal() {
        return gainsBal;
    }

    public void setGainsBal(int gainsBal) {
        this.gainsBal = gainsBal;
    }

    public String getHarassSwitchStatus() {
        return harassSwitchStatus == null ? "" : harassSwitchStatus;
    }

    public void setHarassSwitchStatus(String harassSwitchStatus) {
        this.harassSwitchStatus = harassSwitchStatus;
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

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public String getPlateType() {
        return plateType == null ? "" : plateType;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }

    public int getRechargeBal() {
        return rechargeBal;
    }

    public void setRechargeBal(int rechargeBal) {
        this.rechargeBal = rechargeBal;
    }

    public boolean isSelfCertificationIng() {
        return selfCertificationIng;
    }

    public void setSelfCertificationIng(boolean selfCertificationIng) {
        this.selfCertificationIng = selfCertificationIng;
    }

    public String getSexType() {
        return sexType == null ? "" : sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getStampIntroductionUrl() {
        return stampIntroductionUrl == null ? "" : stampIntroductionUrl;
    }

    public void setStampIntroductionUrl(String stampIntroductionUrl) {
        this.stampIntroductionUrl = stampIntroductionUrl;
    }

    public int getVideoCollectFees() {
        return videoCollectFees;
    }

    public void setVideoCollectFees(int videoCollectFees) {
        this.videoCollectFees = videoCollectFees;
    }

    public boolean isVideoOnOff() {
        return videoOnOff;
    }

    public void setVideoOnOff(boolean videoOnOff) {
        this.videoOnOff = videoOnOff;
    }

    public String getWalletBillDetailUrl() {
        return walletBillDetailUrl == null ? "" : walletBillDetailUrl;
    }

    public void setWalletBillDetailUrl(String walletBillDetailUrl) {
        this.walletBillDetailUrl = walletBillDetailUrl;
    }

    /**
     * Serializable, so a UserInfo with chatThemeList set can be serialized along with it.
     */
    public static class ChatThemeListBean implements Serializable {
        /**
         * chatTheme : ["string"]
         */
        private List<String> chatTheme;

        public List<String> getChatTheme() {
            // A new empty ArrayList is created on each call when the field is null. Items added to
            // it are not stored back, so use setChatTheme to keep changes.
            return chatTheme == null ? new ArrayList<>() : chatTheme;
        }

        /**
         * Stores the given list reference; passing null makes the getter fall back to an empty
         * list again.
         */
        public void setChatTheme(List<String> chatTheme) {
            this.chatTheme = chatTheme;
        }
    }
}
