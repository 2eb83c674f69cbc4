/*
 * Request body for publishing a post: a city, a numeric customer id, the text, and image URLs
 * nested as imgUrl.urls[].url. A caller builds one UrlsBean per image, collects them in a list,
 * sets that list on an ImgUrlBean and sets the ImgUrlBean here.
 */
package com.belledex.data.entity.req;

import java.util.List;

/**
 * A new dynamic.
 */
public class PublishDynamicReq {
    private String city;
    /**
     * An int here, while the other request types in this package keep customer ids as text.
     */
    private int customerId;
    private String dynamicText;
    private ImgUrlBean imgUrl;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getDynamicText() {
        return dynamicText;
    }

    public void setDynamicText(String dynamicText) {
        this.dynamicText = dynamicText;
    }

    public ImgUrlBean getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(ImgUrlBean imgUrl) {
        this.imgUrl = imgUrl;
    }

    public static class ImgUrlBean {
        /**
         * Stays null until setUrls is called. The list is stored by reference, so later changes by
         * the caller show up in this request.
         */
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
