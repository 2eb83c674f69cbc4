/*
 * Holds an id, a role string, a token string and a boolean flag. Getters supply fallbacks for
 * null: "0" for the id, an empty string for the role and "default-token" for the token. As a
 * result, the three string getters never return null.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * 存储用户信息实体
 */
public class UserCacheInfo implements Serializable {

    private static final long serialVersionUID = 7402478016585616608L;

    private String customerId, customerRoleType, token;
    private boolean initCustomerInfo;

    public String getCustomerId() {
        // Returns "0" rather than an empty string, so an unset id still looks like a number to
        // callers that parse it.
        return customerId == null ? "0" : customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerRoleType() {
        return customerRoleType == null ? "" : customerRoleType;
    }

    public void setCustomerRoleType(String customerRoleType) {
        this.customerRoleType = customerRoleType;
    }

    public String getToken() {
        return token == null ? "default-token" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isInitCustomerInfo() {
        return initCustomerInfo;
    }

    public void setInitCustomerInfo(boolean initCustomerInfo) {
        this.initCustomerInfo = initCustomerInfo;
    }

    @Override
    public String toString() {
        // Reads the fields directly, not through the getters, so unset values print as null rather
        // than as their fallbacks.
        return "UserCacheInfo{" +
                "customerId='" + customerId + '\'' +
                ", customerRoleType='" + customerRoleType + '\'' +
                ", token='" + token + '\'' +
                ", initCustomerInfo=" + initCustomerInfo +
                '}';
    }
}
