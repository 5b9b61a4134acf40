package com.selvavik.app.apis.dtos;

/**
 * Trigger area of a chapter; the radius is in meters.
 */
@SuppressWarnings("unused")
public class GpsCircleDto {
    /**
     * The JSON keys are lat and lon; only the getters spell the names out.
     */
    private double lat;
    private double lon;
    private double radius;

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lon;
    }

    public double getRadius() {
        return radius;
    }
}
