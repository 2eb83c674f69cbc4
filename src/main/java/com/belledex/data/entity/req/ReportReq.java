/*
 * Request body for a report on another user. It holds a content text, a free-text description,
 * optional image URLs as imgUrl.urls[].url, the target's customer id, a video session id and the
 * int flag whetherBlack. Every field stays null or 0 until set.
 */
package com.belledex.data.entity.req;

import java.util.List;

/**
 * A report about a user: content is the report type, whetherBlack 1 also blocks the user.
 */
public class ReportReq {
    private String content;
    private String describes;
    private ImgUrlBean imgUrl;
    /**
     * The target's id is text, as in SayHelloReq, not an int as in PublishDynamicReq.
     */
    private String toCustomerId;
    private String videoSessionId;
    /**
     * Defaults to 0 when not set. Only the caller decides which values to store; nothing here
     * checks the range.
     */
    private int whetherBlack;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public ImgUrlBean getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(ImgUrlBean imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getToCustomerId() {
        return toCustomerId;
    }

    public void setToCustomerId(String toCustomerId) {
        this.toCustomerId = toCustomerId;
    }

    public String getVideoSessionId() {
        return videoSessionId;
    }

    public void setVideoSessionId(String videoSessionId) {
        this.videoSessionId = videoSessionId;
    }

    public int getWhetherBlack() {
        return whetherBlack;
    }

    public void setWhetherBlack(int whetherBlack) {
        this.whetherBlack = whetherBlack;
    }

    /**
     * Has the same two-level shape as PublishDynamicReq.ImgUrlBean but is a separate class, so an
     * instance of one cannot be set on the other request.
     */
    public static class ImgUrlBean {
        private List<UrlsBean> urls;

        public List<UrlsBean> getUrls() {
            return urls;
        }

        public void setUrls(List<UrlsBean> urls) {
            this.urls = urls;
        }

        public static class UrlsBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
