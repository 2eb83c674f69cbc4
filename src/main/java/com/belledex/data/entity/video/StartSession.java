/*
 * Holds the values returned when a video session starts: both customer ids, the balance, the
 * longest allowed talk time, a polling interval, the session number, and six interval settings for
 * checks and uploads on each side. String getters return "" for null, numeric fields read 0 until
 * set, and setters accept any value without checking it.
 */
package com.belledex.data.entity.video;

import java.io.Serializable;

public class StartSession implements Serializable {


    /**
     * Serialization version stamp; changing it stops copies written under the current value from
     * deserializing.
     */
    private static final long serialVersionUID = -5488486661502176929L;

    private String answerCustomerId;
    private String askCustomerId;
    /**
     * Balance is a String, so a caller doing arithmetic must parse it and handle the "" returned
     * when it is missing.
     */
    private String  balance;
    /**
     * maxTalkTime is the only long among the numeric fields, while callDuration and talkTime
     * elsewhere are int, so assigning it to those needs a cast that truncates values above
     * Integer.MAX_VALUE.
     */
    private long   maxTalkTime;
    /**
     * A polling interval of 0, the default when unset, is stored as is; nothing here rejects a
     * zero or negative interval.
     */
    private int    pollingInterval;
    private String sessionNo;
    private int answerFirstCheckIntervalTime;
    private int answerSecondCheckIntervalTime;
    private int askFirstCheckIntervalTime;
    private int askSecondCheckIntervalTime;
    private int uploadAnswerInterval;
    private int uploadAskInterval;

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

    public String getAnswerCustomerId() {
        return answerCustomerId==null?"":answerCustomerId;
    }

    public void setAnswerCustomerId(String answerCustomerId) {
        this.answerCustomerId = answerCustomerId;
    }

    public String getAskCustomerId() {
        return askCustomerId==null?"":askCustomerId;
    }

    public void setAskCustomerId(String askCustomerId) {
        this.askCustomerId = askCustomerId;
    }

    public String getBalance() {
        return balance==null?"":balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public long getMaxTalkTime() {
        return maxTalkTime;
    }

    public void setMaxTalkTime(long maxTalkTime) {
        this.maxTalkTime = maxTalkTime;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }

    public void setPollingInterval(int pollingInterval) {
        this.pollingInterval = pollingInterval;
    }

    public String getSessionNo() {
        return sessionNo==null?"":sessionNo;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }
}
