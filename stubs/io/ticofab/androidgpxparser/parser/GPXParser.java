/*
 * Stand-in for io.ticofab.androidgpxparser (not served by any registry): a small GPX 1.1 parser on
 * the platform's XmlPullParser, for the members the app calls (waypoints with lat, lon and cmt;
 * tracks of segments of track points).
 */
package io.ticofab.androidgpxparser.parser;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import io.ticofab.androidgpxparser.parser.domain.Gpx;
import io.ticofab.androidgpxparser.parser.domain.Track;
import io.ticofab.androidgpxparser.parser.domain.TrackPoint;
import io.ticofab.androidgpxparser.parser.domain.TrackSegment;
import io.ticofab.androidgpxparser.parser.domain.WayPoint;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads only waypoints and tracks and skips every other element, and each point keeps just its
 * latitude and longitude (a waypoint also its cmt), whereas the library also parses routes and
 * keeps each point's elevation and time.
 */
public class GPXParser {
    private static final String TAG = "GPXParser";

    public interface GpxFetchedAndParsed {
        void onGpxFetchedAndParsed(Gpx gpx);
    }

    /** Downloads and parses off the main thread; the result (null on failure) arrives on it. */
    public void parse(String url, GpxFetchedAndParsed callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Gpx result = null;
            try (InputStream in = new URL(url).openStream()) {
                result = parse(in);
            } catch (IOException | XmlPullParserException e) {
                Log.e(TAG, "cannot parse " + url, e);
            }
            Gpx gpx = result;
            main.post(() -> callback.onGpxFetchedAndParsed(gpx));
        }).start();
    }

    public Gpx parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "gpx");
            List<WayPoint> wayPoints = new ArrayList<>();
            List<Track> tracks = new ArrayList<>();
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("wpt".equals(parser.getName())) {
                    wayPoints.add(readWayPoint(parser));
                } else if ("trk".equals(parser.getName())) {
                    tracks.add(readTrack(parser));
                } else {
                    skip(parser);
                }
            }
            return new Gpx(wayPoints, tracks);
        } finally {
            in.close();
        }
    }

    private WayPoint readWayPoint(XmlPullParser parser) throws XmlPullParserException, IOException {
        Double lat = coordinate(parser, "lat");
        Double lon = coordinate(parser, "lon");
        String cmt = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("cmt".equals(parser.getName())) {
                cmt = parser.nextText();
            } else {
                skip(parser);
            }
        }
        return new WayPoint(lat, lon, cmt);
    }

    private Track readTrack(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<TrackSegment> segments = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("trkseg".equals(parser.getName())) {
                List<TrackPoint> points = new ArrayList<>();
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("trkpt".equals(parser.getName())) {
                        points.add(new TrackPoint(coordinate(parser, "lat"), coordinate(parser, "lon")));
                    }
                    skip(parser);
                }
                segments.add(new TrackSegment(points));
            } else {
                skip(parser);
            }
        }
        return new Track(segments);
    }

    private static Double coordinate(XmlPullParser parser, String name) throws XmlPullParserException {
        String value = parser.getAttributeValue(null, name);
        if (value == null) {
            throw new XmlPullParserException("missing " + name, parser, null);
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw new XmlPullParserException("bad " + name + ": " + value, parser, e);
        }
    }

    /** Skips the element the parser stands on, with everything inside it. */
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    throw new XmlPullParserException("unexpected end of document");
                default:
                    break;
            }
        }
    }
}
