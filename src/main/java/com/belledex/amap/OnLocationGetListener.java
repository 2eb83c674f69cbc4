package com.belledex.amap;

/**
 * Answer of {@link LocationTask#startSingleLocate()}.
 */
public interface OnLocationGetListener {

    /**
     * @param entity the position, or null when no location could be had
     */
    void onLocationGet(PositionEntity entity);
}
