package com.belledex.im;

import java.io.Serializable;

public class IMToken implements Serializable {
    private String token;

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
