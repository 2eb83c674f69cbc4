/*
 * Holds the record of a video session: channel name and key, both parties' customer ids, each
 * party's start, update and over times, call duration, expiry, session number, status code,
 * session token and system close time. Each String getter returns "" in place of a field that was
 * never set or was set to null, so readers never see null, while setters store whatever they are
 * given. Int fields read 0 until set. The class is Serializable, so the field set and
 * serialVersionUID together decide whether stored or passed copies can be read back.
 */
package com.belledex.data.entity.video;

import java.io.Serializable;

public class CancelSession implements Serializable {

    /**
     * Fixed version stamp for Java serialization; changing it makes copies written under the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -54025807016397706L;
    private String agoraChannel;
    private String agoraChannelKey;
    /**
     * Customer ids are held as int here, whereas GetSession and StartSession hold them as Strings,
     * so moving an id between these types needs a conversion; an unset id reads as 0.
     */
    private int    answerCustomerId;
    /**
     * Times are kept as raw Strings with no parsing or format check, so any comparison or
     * arithmetic on them is left to the caller.
     */
    private String answerOverTime;
    private String answerStartTime;
    private String answerUpdateTime;
    private int    askCustomerId;
    private String askOverTime;
    private String askStartTime;
    private String askUpdateTime;
    private int    callDuration;
    private String expireDate;
    private String sessionNo;
    /**
     * Status is a bare int with no range check; an instance that never had it set reports 0.
     */
    private int    sessionStatus;
    private String sessionToken;
    private String systemCloseTime;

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
