/*
 * Holds the record of a video session in the same shape as CancelSession: the same sixteen
 * instance fields with the same types and the same accessors, so values can be copied from one to
 * the other field by field. String getters map null to "" while setters store null unchanged, and
 * int fields read 0 until set. Because it is a separate class, an instance of one cannot be cast
 * to the other or deserialized as the other.
 */
package com.belledex.data.entity.video;

import java.io.Serializable;

public class OverSession implements Serializable {


    /**
     * Serialization version stamp, distinct from CancelSession's; altering it stops copies
     * serialized under the current value from being read back.
     */
    private static final long serialVersionUID = 8515557465852544156L;

    /**
     * The channel name and key are opaque Strings passed through untouched; a missing one reads as
     * "" from its getter.
     */
    private String    agoraChannel;
    private String    agoraChannelKey;
    /**
     * Customer ids are int, so an unset party reads as 0, which a caller cannot tell apart from an
     * id that was actually set to 0.
     */
    private int    answerCustomerId;
    private String  answerOverTime;
    private String  answerStartTime;
    private String  answerUpdateTime;
    private int    askCustomerId;
    private String  askOverTime;
    private String  askStartTime;
    private String  askUpdateTime;
    /**
     * Call duration is an int with no unit or range enforced here; a negative value is stored as
     * given.
     */
    private int    callDuration;
    private String expireDate;
    private String sessionNo;
    /**
     * Status is an unchecked int code; nothing in this type restricts which values it may hold.
     */
    private int    sessionStatus;
    private String sessionToken;
    private String  systemCloseTime;

    public String getAgoraChannel() {
        return agoraChannel==null?"":agoraChannel;
    }

    public void setAgoraChannel(String agoraChannel) {
        this.agoraChannel = agoraChannel;
    }

    public String getAgoraChannelKey() {
        return agoraChannelKey==null?"":agoraChannelKey;
    }

    public void setAgoraChannelKey(String agoraChannelKey) {
        this.agoraChannelKey = agoraChannelKey;
    }

    public int getAnswerCustomerId() {
        return answerCustomerId;
    }

    public void setAnswerCustomerId(int answerCustomerId) {
        this.answerCustomerId = answerCustomerId;
    }

    public String getAnswerOverTime() {
        return answerOverTime==null?"":answerOverTime;
    }

    public void setAnswerOverTime(String answerOverTime) {
        this.answerOverTime = answerOverTime;
    }

    public String getAnswerStartTime() {
        return answerStartTime==null?"":answerStartTime;
    }

    public void setAnswerStartTime(String answerStartTime) {
        this.answerStartTime = answerStartTime;
    }

    public String getAnswerUpdateTime() {
        return answerUpdateTime==null?"":answerUpdateTime;
    }

    public void setAnswerUpdateTime(String answerUpdateTime) {
        this.answerUpdateTime = answerUpdateTime;
    }

    public int getAskCustomerId() {
        return askCustomerId;
    }

    public void setAskCustomerId(int askCustomerId) {
        this.askCustomerId = askCustomerId;
    }

    public String getAskOverTime() {
        return askOverTime==null?"":askOverTime;
    }

    public void setAskOverTime(String askOverTime) {
        this.askOverTime = askOverTime;
    }

    public String getAskStartTime() {
        return askStartTime==null?"":askStartTime;
    }

    public void setAskStartTime(String askStartTime) {
        this.askStartTime = askStartTime;
    }

    public String getAskUpdateTime() {
        return askUpdateTime==null?"":askUpdateTime;
    }

    public void setAskUpdateTime(String askUpdateTime) {
        this.askUpdateTime = askUpdateTime;
    }

    public int getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public String getExpireDate() {
        return expireDate==null?"":expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getSessionNo() {
        return sessionNo==null?"":sessionNo;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public String getSessionToken() {
        return sessionToken==null?"":sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getSystemCloseTime() {
        return systemCloseTime==null?"":systemCloseTime;
    }

    public void setSystemCloseTime(String systemCloseTime) {
        this.systemCloseTime = systemCloseTime;
    }
}
