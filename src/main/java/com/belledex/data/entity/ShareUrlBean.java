/*
 * Holds four strings (title, content, image address and link) whose getters each map null to an
 * empty string, so a partly filled object can be read without null checks.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * 分享用户和直播间生成的bean
 */
public class ShareUrlBean implements Serializable {

    /**
     * title : tttttt
     * content : ccccccc
     */

    private static final long serialVersionUID = 5723073101734731987L;
    /**
     * Fields left unset stay null internally and only read as empty through the getters, so direct
     * serialization keeps the nulls.
     */
    private String title, content, shareImageUrl, shareUrl;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareImageUrl() {
        return shareImageUrl == null ? "" : shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
