/*
 * Holds one picture to be uploaded: the name it gets, the local path it is read from, and an int
 * position that is carried along unchanged.
 */
package com.belledex.data.entity.req;

/**
 * A local picture to upload: OSS object name, file path and the caller's position.
 */
public class PicUpLoadBean {
    private String picName;
    private String picPath;
    /**
     * Stays 0 with the no-argument constructor. The three-argument constructor sets all fields at
     * once.
     */
    private int position;

    public PicUpLoadBean() {
    }

    public PicUpLoadBean(String picName, String picPath, int position) {
        this.picName = picName;
        this.picPath = picPath;
        this.position = position;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
