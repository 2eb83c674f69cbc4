package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Privacy switches (api getPrivateInfo); 1 is on. privateStatus hides my gifts on my homepage.
 */
public class PrivateInfoSetting implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each int flag stays 0, meaning off, until set.
     */
    private int privateStatus;
    /**
     * This is a switch of its own, independent of privateStatus. Read them separately.
     */
    private int consumptionPrivateStatus;
    /**
     * The consumption privacy option last chosen (the type sent with privateSettings).
     */
    private int consumptionPrivateType;

    public int getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(int privateStatus) {
        this.privateStatus = privateStatus;
    }

    public int getConsumptionPrivateStatus() {
        return consumptionPrivateStatus;
    }

    public void setConsumptionPrivateStatus(int consumptionPrivateStatus) {
        this.consumptionPrivateStatus = consumptionPrivateStatus;
    }

    public int getConsumptionPrivateType() {
        return consumptionPrivateType;
    }

    public void setConsumptionPrivateType(int consumptionPrivateType) {
        this.consumptionPrivateType = consumptionPrivateType;
    }
}
