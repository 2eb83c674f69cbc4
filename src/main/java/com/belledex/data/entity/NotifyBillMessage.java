package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Notice carried as JSON in the extra of a system or bill text message.
 * isAlert 1 shows a dialog; type 1 opens h5Link, type 2 opens androidClassName
 * (a class name for Class.forName) with androidParams; date is in milliseconds.
 */
public class NotifyBillMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private int isAlert;
    /**
     * This is a long because millisecond dates overflow an int.
     */
    private long date;
    private int type;
    private String h5Link;
    /**
     * When unset, the getter gives "", and Class.forName("") throws ClassNotFoundException. Check
     * for empty before loading.
     */
    private String androidClassName;
    private AndroidParamsBean androidParams;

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

    public int getIsAlert() {
        return isAlert;
    }

    public void setIsAlert(int isAlert) {
        this.isAlert = isAlert;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getH5Link() {
        return h5Link == null ? "" : h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public String getAndroidClassName() {
        return androidClassName == null ? "" : androidClassName;
    }

    public void setAndroidClassName(String androidClassName) {
        this.androidClassName = androidClassName;
    }

    /**
     * This may return null, unlike the string getters. Check it before reading index.
     */
    public AndroidParamsBean getAndroidParams() {
        return androidParams;
    }

    public void setAndroidParams(AndroidParamsBean androidParams) {
        this.androidParams = androidParams;
    }

    /**
     * index is the page argument, e.g. a customer id for the homepage.
     */
    public static class AndroidParamsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * This is text even when it holds a numeric id. It is never null through its getter.
         */
        private String index;

        public String getIndex() {
            return index == null ? "" : index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }
}
