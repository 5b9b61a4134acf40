/*
 * Stand-in for com.google.android.gms.maps.Projection (play-services-maps): the visible region of a
 * camera on a map view of a given size, on the Web-Mercator plane (the world is TILE_SIZE dp wide
 * at zoom 0 and doubles with each zoom level).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Only the visible region; the real class also converts between screen points and LatLng.
 */
public final class Projection {
    static final double TILE_SIZE = 256;

    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, int width, int height, float density) {
        double world = TILE_SIZE * density * Math.pow(2, camera.zoom);
        double centreX = x(camera.target.longitude) * world;
        double centreY = y(camera.target.latitude) * world;
        LatLng northeast = new LatLng(lat((centreY - height / 2.0) / world), lng((centreX + width / 2.0) / world));
        LatLng southwest = new LatLng(lat((centreY + height / 2.0) / world), lng((centreX - width / 2.0) / world));
        visibleRegion = new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }

    // Web Mercator: x and y run from 0 to 1 across the world, west to east and north to south.

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double lng(double x) {
        return x * 360 - 180;
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
