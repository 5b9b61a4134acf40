/*
 * Stand-in for com.google.android.gms.maps.UiSettings (play-services-maps). The placeholder map has
 * no location button, toolbar or gestures, so these settings have nothing to switch.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
