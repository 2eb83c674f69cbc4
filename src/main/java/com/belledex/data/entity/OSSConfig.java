/*
 * Holds the temporary object storage credentials, bucket, endpoint and URL prefixes returned by
 * the API, for use when uploading files. Every String getter except getEndpoint returns an empty
 * string in place of null. The class is Serializable with a fixed serialVersionUID.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Temporary OSS credentials and URL prefixes (api getOssConfig).
 */
public class OSSConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Part of the same temporary grant as accessKeyId and accessKeySecret; all three are read from
     * one response.
     */
    private String securityToken;
    private String bucket;
    private String httpUrlPre;
    private String httpOssUrlPre;
    private String endpoint;

    public String getAccessKeyId() {
        return accessKeyId == null ? "" : accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret == null ? "" : accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken == null ? "" : securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getBucket() {
        return bucket == null ? "" : bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getHttpUrlPre() {
        return httpUrlPre == null ? "" : httpUrlPre;
    }

    public void setHttpUrlPre(String httpUrlPre) {
        this.httpUrlPre = httpUrlPre;
    }

    public String getHttpOssUrlPre() {
        return httpOssUrlPre == null ? "" : httpOssUrlPre;
    }

    public void setHttpOssUrlPre(String httpOssUrlPre) {
        this.httpOssUrlPre = httpOssUrlPre;
    }

    /**
     * Unlike the other getters, this returns the field as is, so a missing endpoint comes back as
     * null rather than as an empty string.
     */
    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
