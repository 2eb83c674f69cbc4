/*
 * Holds the unionid, display name and access token taken from a QQ login result. The getters
 * return fields as is, so any of them can be null.
 */
package com.belledex.data.entity;

/**
 * User data from the QQ login map (the map turned into JSON).
 */
public class QQUserInfo {
    private String unionid;
    private String name;
    private String accessToken;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Prints unionid and name only; accessToken is left out of the text.
     */
    @Override
    public String toString() {
        return "QQUserInfo{unionid='" + unionid + "', name='" + name + "'}";
    }
}
