/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps): the bounds fit of
 * CameraUpdateFactory.newLatLngBounds, worked out on the Web-Mercator plane.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /**
     * A fixed cap; the real map's highest zoom varies with map type and place.
     */
    static final double MAX_ZOOM = 21;

    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /** The camera that shows the bounds whole, at the highest zoom that fits. */
    CameraPosition apply(float density) {
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        if (east < west) {
            east += 1; // the bounds cross the 180th meridian
        }
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        double tile = Projection.TILE_SIZE * density;
        // A single point divides by zero, giving infinity: the highest zoom.
        double zoomX = log2(Math.max(1, width - 2 * padding) / (tile * (east - west)));
        double zoomY = log2(Math.max(1, height - 2 * padding) / (tile * (south - north)));
        double zoom = Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        LatLng target = new LatLng(Projection.lat((north + south) / 2), Projection.lng((west + east) / 2));
        return CameraPosition.fromLatLngZoom(target, (float) zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
