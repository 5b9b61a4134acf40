package com.selvavik.app.data;

/**
 * A GpsLocation centre with a radius in metres, the same unit that GpsLocation.distance returns.
 */
public class GpsCircle extends GpsLocation {
    private final double radius;

    /**
     * The boundary counts: with radius 50, a point exactly 50 m away is contained.
     */
    public static boolean contains(GpsCircle container, GpsLocation point) {
        return GpsLocation.distance(container, point) <= container.getRadius();
    }

    public GpsCircle(double latitude, double longitude, double radius) {
        super(latitude, longitude);

        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }
}
