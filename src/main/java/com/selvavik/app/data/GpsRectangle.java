/*
 * Latitude/longitude box given by its northeast and southwest corners, with a test for whether a
 * point is inside.
 */
package com.selvavik.app.data;

public class GpsRectangle {
    private final GpsLocation northeast;
    private final GpsLocation southwest;

    /**
     * All comparisons are strict, so a point on an edge is outside. Northeast must be greater than
     * southwest in both coordinates, or no point is inside.
     */
    public static boolean isInside(GpsRectangle container, GpsLocation point) {
        return container.southwest.getLatitude() < point.getLatitude() &&
            container.southwest.getLongitude() < point.getLongitude() &&
            container.northeast.getLatitude() > point.getLatitude() &&
            container.northeast.getLongitude() > point.getLongitude();
    }

    /**
     * The top pair becomes the northeast corner and the bottom pair becomes the southwest corner.
     */
    public GpsRectangle(double lat_top, double lon_top, double lat_btm, double lon_btm) {
        this(new GpsLocation(lat_top, lon_top), new GpsLocation(lat_btm, lon_btm));
    }

    public GpsRectangle(GpsLocation northeast, GpsLocation southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public GpsLocation getNortheast() {
        return northeast;
    }

    public GpsLocation getSouthwest() {
        return southwest;
    }
}
