/*
 * Holds what is needed to join a video session: channel name and token, the answering party's id,
 * call duration, session number, session token and video fee. It also carries six interval
 * settings for the first and second checks and for uploads on each side. String getters return ""
 * for null, and int fields read 0 until set. toString builds a readable dump from the raw fields
 * rather than from the getters.
 */
package com.belledex.data.entity.video;

import java.io.Serializable;

public class SessionToken implements Serializable {


    /**
     * Serialization version stamp; keep it unchanged while any serialized copy must still be
     * readable.
     */
    private static final long serialVersionUID = 2816022163184158991L;

    private String agoraChannel;
    private String agoraToken;
    private String answerCustomerId;
    private int callDuration;
    private String sessionNo;
    private String sessionToken;
    /**
     * The fee is an int, whereas VideoFees carries its price as a String, so copying between them
     * needs a conversion.
     */
    private int videoFees;

    /**
     * These interval accessors come before their fields, which Java allows; the six fields are
     * declared further down and all default to 0.
     */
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

    /**
     * The same six interval settings, with the same names, that StartSession declares, so they can
     * be copied across one to one; no unit or lower bound is enforced.
     */
    private int answerFirstCheckIntervalTime;
    private int answerSecondCheckIntervalTime;
    private int askFirstCheckIntervalTime;
    private int askSecondCheckIntervalTime;
    private int uploadAnswerInterval;
    private int uploadAskInterval;

    public String getAgoraChannel() {
        return agoraChannel==null?"":agoraChannel;
    }

    public void setAgoraChannel(String agoraChannel) {
        this.agoraChannel = agoraChannel;
    }

    public String getAgoraToken() {
        return agoraToken==null?"":agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public String getAnswerCustomerId() {
        return answerCustomerId==null?"":answerCustomerId;
    }

    public void setAnswerCustomerId(String answerCustomerId) {
        this.answerCustomerId = answerCustomerId;
    }

    public int getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public String getSessionNo() {
        return sessionNo==null?"":sessionNo;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }

    public String getSessionToken() {
        return sessionToken==null?"":sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public int getVideoFees() {
        return videoFees;
    }

    public void setVideoFees(int videoFees) {
        this.videoFees = videoFees;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so a null field prints as null rather than the "" the getters
        // give. Only the seven core fields are listed, and the six interval settings do not appear
        // in the output. answerCustomerId is printed without quotes although it is a String.
        return "SessionToken{" +
                "agoraChannel='" + agoraChannel + '\'' +
                ", agoraToken='" + agoraToken + '\'' +
                ", answerCustomerId=" + answerCustomerId +
                ", callDuration=" + callDuration +
                ", sessionNo='" + sessionNo + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", videoFees=" + videoFees +
                '}';
    }
}
