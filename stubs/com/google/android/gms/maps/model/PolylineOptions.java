/*
 * Stand-in for com.google.android.gms.maps.model.PolylineOptions (play-services-maps).
 */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Unlike the real class, this stub has no getters such as getPoints or getWidth.
 */
public final class PolylineOptions {
    final ArrayList<LatLng> points = new ArrayList<>();
    float width = 10;
    int color = Color.BLACK;
    boolean geodesic;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }
}
