package com.belledex.data.entity.req;

import java.io.Serializable;

/**
 * Answer to a talker profile update (api updateTalkerInfo, talkerAuth).
 */
public class MsgResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String msg;

    /**
     * Never null: a missing msg reads as an empty string.
     */
    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
