/*
 * Carries a summary of a video session for both sides: customer ids, nicknames and photos, the
 * asking side's consumed amount, the answering side's gained amount and the talk time. Every
 * String getter returns "" in place of null, so callers can display the value without a null
 * check.
 */
package com.belledex.data.entity.video;

import java.io.Serializable;

public class GetSession implements Serializable {

    private static final long serialVersionUID = 668479740757052100L;

    /**
     * Amounts are Strings, not numbers, so a caller that parses them must handle the "" returned
     * when a value is missing.
     */
    private String answerGainNumber;
    /**
     * Unlike in CancelSession and OverSession, customer ids here are Strings, and a missing id
     * reads as "" rather than 0.
     */
    private String answerCustomerId;
    private String answerNickname;
    private String answerPhoto;
    private String askConsumeNumber;
    private String askCustomerId;
    private String askNickname;
    private String askPhoto;
    /**
     * The only field of this type that is not a String, so it is the only one that cannot report
     * "" when missing; unset, it reads as 0.
     */
    private int talkTime;

    public String getAnswerCustomerId() {
        return answerCustomerId==null?"":answerCustomerId;
    }

    public void setAnswerCustomerId(String answerCustomerId) {
        this.answerCustomerId = answerCustomerId;
    }

    public String getAnswerGainNumber() {
        return answerGainNumber==null?"":answerGainNumber;
    }

    public void setAnswerGainNumber(String answerGainNumber) {
        this.answerGainNumber = answerGainNumber;
    }

    public String getAnswerNickname() {
        return answerNickname==null?"":answerNickname;
    }

    public void setAnswerNickname(String answerNickname) {
        this.answerNickname = answerNickname;
    }

    public String getAnswerPhoto() {
        return answerPhoto==null?"":answerPhoto;
    }

    public void setAnswerPhoto(String answerPhoto) {
        this.answerPhoto = answerPhoto;
    }

    public String getAskConsumeNumber() {
        return askConsumeNumber==null?"":askConsumeNumber;
    }

    public void setAskConsumeNumber(String askConsumeNumber) {
        this.askConsumeNumber = askConsumeNumber;
    }

    public String getAskCustomerId() {
        return askCustomerId==null?"":askCustomerId;
    }

    public void setAskCustomerId(String askCustomerId) {
        this.askCustomerId = askCustomerId;
    }

    public String getAskNickname() {
        return askNickname==null?"":askNickname;
    }

    public void setAskNickname(String askNickname) {
        this.askNickname = askNickname;
    }

    public String getAskPhoto() {
        return askPhoto==null?"":askPhoto;
    }

    public void setAskPhoto(String askPhoto) {
        this.askPhoto = askPhoto;
    }

    public int getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(int talkTime) {
        this.talkTime = talkTime;
    }
}
