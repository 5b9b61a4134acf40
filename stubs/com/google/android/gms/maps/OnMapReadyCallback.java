/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps, which needs the
 * Play services app to draw a map).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
