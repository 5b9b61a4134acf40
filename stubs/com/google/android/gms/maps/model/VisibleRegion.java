/*
 * Stand-in for com.google.android.gms.maps.model.VisibleRegion (play-services-maps): the box of the
 * map the view shows.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
