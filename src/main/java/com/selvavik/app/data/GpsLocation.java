/*
 * Immutable latitude/longitude pair in degrees with a great-circle distance in metres. GpsCircle
 * extends it, and GpsRectangle uses two of them as corners.
 */
package com.selvavik.app.data;

import java.util.Objects;

public class GpsLocation {
    private final double latitude;
    private final double longitude;

    /**
     * Treats the earth as a sphere, so results are approximate. Example: two points on one
     * meridian 1 degree of latitude apart give 6371000 × π/180 ≈ 111195 m.
     */
    public static double distance(GpsLocation from, GpsLocation to) {
        // haversine formula

        var fromLat = from.getLatitude();
        var toLat = to.getLatitude();
        var fromLon = from.getLongitude();
        var toLon = to.getLongitude();

        var r = 6371000.0; // radius of the earth

        var a1 = Math.PI * fromLat / 180; // lat1 in rad
        var a2 = Math.PI * toLat / 180; // lat2 in rad

        var d1 = Math.PI * (toLat - fromLat) / 180 / 2; // delta lats /2 in rad
        var d2 = Math.PI * (toLon - fromLon) / 180 / 2; // delta lons /2 in rad

        var a = Math.sin(d1) * Math.sin(d1) +
            Math.cos(a1) * Math.cos(a2) *
                Math.sin(d2) * Math.sin(d2);
        var c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return r * c; // distance in meters
    }

    public GpsLocation(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a GpsCircle never equals a plain GpsLocation at the same point.
        // Two GpsCircles at the same point are equal whatever their radii.
        if (o == null || getClass() != o.getClass()) return false;
        GpsLocation that = (GpsLocation) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // this consistent with hashCode.
        return Double.compare(that.latitude, latitude) == 0 &&
            Double.compare(that.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }
}
