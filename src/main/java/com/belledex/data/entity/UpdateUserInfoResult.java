/*
 * Carries the message returned after a profile update; getMsg gives an empty string when the
 * response has none.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Answer to a profile update (api updateNormalUserInfo).
 */
public class UpdateUserInfoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String msg;

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
