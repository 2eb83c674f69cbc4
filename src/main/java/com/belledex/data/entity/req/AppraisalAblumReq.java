/*
 * Request body holding one image reference, made of an md5 and a url in the nested ImgUrlBean.
 */
package com.belledex.data.entity.req;

/**
 * Image check request; sent as {"imgUrl": {md5, url}}.
 */
public class AppraisalAblumReq {
    private ImgUrlBean imgUrl;

    public ImgUrlBean getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(ImgUrlBean imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Static nested, so it can be built on its own. AppraisalVideoReq.ImgUrlBean extends it to
     * reuse both fields.
     */
    public static class ImgUrlBean {
        private String md5;
        private String url;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
