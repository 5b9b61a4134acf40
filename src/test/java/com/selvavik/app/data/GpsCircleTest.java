/*
 * Checks GpsCircle.contains with a circle of radius 40 around a fixed point, testing one point
 * just inside and one just outside.
 */
package com.selvavik.app.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GpsCircleTest {

    @Test
    public void containsPointsWithinItsRadiusInMetres() {
        GpsCircle circle = new GpsCircle(48.2085, 16.3731, 40);
        // 0.0003 degrees of latitude north are about 33 m, 0.0004 about 44 m
        assertTrue(GpsCircle.contains(circle, new GpsLocation(48.2088, 16.3731)));
        // About 44 m away, which lies beyond the 40 m radius.
        assertFalse(GpsCircle.contains(circle, new GpsLocation(48.2089, 16.3731)));
    }
}
