/*
 * Request body carrying a real name, an id-card number and two id-card image URLs. Each is a text
 * field with a plain getter and setter.
 */
package com.belledex.data.entity.req;

/**
 * Real-name certification request.
 */
public class NormalCertifyReq {
    private String idCard;
    /**
     * Unset fields stay null, and the getters pass null through rather than substituting an empty
     * string.
     */
    private String idCardNegativeUrl;
    private String idCardPositiveUrl;
    private String realName;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardNegativeUrl() {
        return idCardNegativeUrl;
    }

    public void setIdCardNegativeUrl(String idCardNegativeUrl) {
        this.idCardNegativeUrl = idCardNegativeUrl;
    }

    public String getIdCardPositiveUrl() {
        return idCardPositiveUrl;
    }

    public void setIdCardPositiveUrl(String idCardPositiveUrl) {
        this.idCardPositiveUrl = idCardPositiveUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
