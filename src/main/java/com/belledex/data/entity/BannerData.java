/*
 * Wraps a list of banner or poster entries, each with an image URL, a redirect type code and a
 * redirect target. The same shape serves both lists. The String getters return "" for null, and
 * the list getter returns whatever list was set, which may be null.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Banners or posters (api getBannerList, getPosterList).
 */
public class BannerData implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<AppBannersBean> appBanners;

    public List<AppBannersBean> getAppBanners() {
        return appBanners;
    }

    public void setAppBanners(List<AppBannersBean> appBanners) {
        this.appBanners = appBanners;
    }

    /**
     * redirectType 2 opens redirectUrl in the web page.
     */
    public static class AppBannersBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String imgUrl;
        /**
         * Stays 0 unless set, so an entry without a type matches none of the nonzero codes such as
         * 2.
         */
        private int redirectType;
        private String redirectUrl;

        public String getImgUrl() {
            return imgUrl == null ? "" : imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public void setRedirectType(int redirectType) {
            this.redirectType = redirectType;
        }

        public String getRedirectUrl() {
            return redirectUrl == null ? "" : redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
