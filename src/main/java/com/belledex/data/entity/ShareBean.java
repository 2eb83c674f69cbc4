/*
 * Describes one share target in a dialog: a platform id, an icon value and a display name, all set
 * by the constructor and changeable through setters.
 */
package com.belledex.data.entity;

/**
 * One platform in the share dialog.
 */
public class ShareBean {
    private int platformId;
    private int icon;
    private String name;

    /**
     * No no-argument constructor exists, so every instance must be built with all three values.
     */
    public ShareBean(int platformId, int icon, String name) {
        this.platformId = platformId;
        this.icon = icon;
        this.name = name;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
