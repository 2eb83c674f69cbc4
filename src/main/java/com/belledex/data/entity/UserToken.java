/*
 * Holds three strings. The id getter falls back to "0" and the role getter to an empty string when
 * null, while getToken returns the raw field and can yield null.
 */
package com.belledex.data.entity;

import java.io.Serializable;

public class UserToken implements Serializable {

    private static final long serialVersionUID = -6579672611732636704L;
    /**
     * customerId : 0
     * customerRoleType : string
     * token : string
     */

    private String customerId, customerRoleType, token;

    public String getCustomerId() {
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

    /**
     * Unlike UserCacheInfo.getToken, there is no fallback string here.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
