/*
 * Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps): a pin as added to a
 * GoogleMap, which supplies removal and the info window.
 */
package com.google.android.gms.maps.model;

public abstract class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;

    protected Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public abstract void remove();

    public abstract void showInfoWindow();

    public abstract boolean isInfoWindowShown();
}
