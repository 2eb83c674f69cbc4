/*
 * Holds the list of account bindings the server returns for the user. Each item's getters turn a
 * missing field into "", so callers can compare accountType or show otherName without a null
 * check.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Accounts bound to the current user (api getBindInfo).
 */
public class AccountBindInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * May be null when the response has no list; the getter returns it as it is, so callers must
     * check.
     */
    private List<BindingInfoListBean> bindingInfoList;

    public List<BindingInfoListBean> getBindingInfoList() {
        return bindingInfoList;
    }

    public void setBindingInfoList(List<BindingInfoListBean> bindingInfoList) {
        this.bindingInfoList = bindingInfoList;
    }

    /**
     * One binding; accountType "4" is the phone, whose number is otherName.
     */
    public static class BindingInfoListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String accountType;
        private String otherName;

        public String getAccountType() {
            return accountType == null ? "" : accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getOtherName() {
            return otherName == null ? "" : otherName;
        }

        public void setOtherName(String otherName) {
            this.otherName = otherName;
        }
    }
}
