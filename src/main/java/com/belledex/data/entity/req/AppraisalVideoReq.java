/*
 * Request body pairing a customer id and a session number, both text, with one image reference
 * whose md5 and url come from AppraisalAblumReq.ImgUrlBean.
 */
package com.belledex.data.entity.req;

/**
 * Video frame check request.
 */
public class AppraisalVideoReq {
    private String customerId;
    private String sessionNo;
    /**
     * Typed as the local subclass, so a plain AppraisalAblumReq.ImgUrlBean instance cannot be
     * passed to setImgUrl.
     */
    private ImgUrlBean imgUrl;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }

    public ImgUrlBean getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(ImgUrlBean imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Same md5 and url as AppraisalAblumReq.ImgUrlBean.
     */
    public static class ImgUrlBean extends AppraisalAblumReq.ImgUrlBean {
    }
}
