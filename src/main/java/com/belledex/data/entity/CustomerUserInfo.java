/*
 * Carries a customer's age, avatar link, nickname, relation and process types, sex type and a
 * freeze timestamp as plain mutable fields. Unlike the neighbouring entities, its getters return
 * fields unchanged, so unset strings come back as null and unset numbers as 0.
 */
package com.belledex.data.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding or
 * renaming a field changes it, and earlier serialized forms no longer read back.
 */
public class CustomerUserInfo implements Serializable {

    private int age;
    private long freezeTimestamp;
    private String headUrl;
    private String nickName;
    private String processType;
    private String relationType;
    private int sexType;

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getFreezeTimestamp() {
        return this.freezeTimestamp;
    }

    public void setFreezeTimestamp(long freezeTimestamp) {
        this.freezeTimestamp = freezeTimestamp;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProcessType() {
        return this.processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getRelationType() {
        return this.relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public int getSexType() {
        return this.sexType;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    @Override
    public String toString() {
        // Strings are single-quoted and print as null when unset, so a fresh instance gives age=0
        // and headUrl='null'.
        return "CustomerUserInfo{age=" + this.age + ", freezeTimestamp=" + this.freezeTimestamp + ", headUrl='" + this.headUrl + '\'' + ", nickName='" + this.nickName + '\'' + ", processType='" + this.processType + '\'' + ", relationType='" + this.relationType + '\'' + ", sexType=" + this.sexType + '}';
    }

}
