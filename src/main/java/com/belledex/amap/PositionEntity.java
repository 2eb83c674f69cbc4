package com.belledex.amap;

/**
 * A located position: coordinates, and the city and province when they could be resolved
 * (else "").
 */
public class PositionEntity {

    public String city;

    public String province;

    public double longitude;

    /** Latitude (the name is the app's). */
    public double latitue;
}
