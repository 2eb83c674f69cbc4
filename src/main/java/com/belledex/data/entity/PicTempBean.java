package com.belledex.data.entity;

/**
 * One uploaded picture: the caller's position, its public url and the url used for the image check.
 */
public class PicTempBean {
    /**
     * Not Serializable, unlike the response beans. Its getters return null when unset, with no ""
     * fallback.
     */
    private int position;
    private String url;
    private String ossAppraisalUrl;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOssAppraisalUrl() {
        return ossAppraisalUrl;
    }

    public void setOssAppraisalUrl(String ossAppraisalUrl) {
        this.ossAppraisalUrl = ossAppraisalUrl;
    }
}
