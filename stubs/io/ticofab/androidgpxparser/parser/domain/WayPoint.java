/* Stand-in for io.ticofab.androidgpxparser (see GPXParser): a waypoint with its comment. */
package io.ticofab.androidgpxparser.parser.domain;

public class WayPoint extends TrackPoint {
    private final String cmt;

    public WayPoint(Double latitude, Double longitude, String cmt) {
        super(latitude, longitude);
        this.cmt = cmt;
    }

    public String getCmt() {
        return cmt;
    }
}
