/*
 * Parses a deep-link Uri into a guide id, an optional code, an optional chapter and a trigger
 * kind. parse reads the first two path segments and the trigger and chapter query parameters. It
 * returns null when the path is too short or the id is not an integer. The gps_notification
 * constant is the trigger value that parse recognizes.
 */
package com.selvavik.app.data;

import android.net.Uri;
import android.util.Log;

import com.selvavik.app.helpers.Logger;

public class UriData {
    private static final String TAG = "UriData";
    public static final String QueryParamUriTriggerGpsNotification = "gps_notification";
    public static final String QueryParamUriTriggerDirect = "direct";

    /**
     * Any trigger value other than gps_notification, including a missing one, maps to Direct.
     */
    public enum UriTrigger {
        Direct,
        GpsNotification
    }

    private final Uri uri;
    private final int guideId;
    private final boolean isOldId;
    private final String code;
    private final String chapter;
    private final UriTrigger trigger;

    /**
     * Example: a path /guides/12-ab with trigger=gps_notification and chapter=3 gives guideId 12,
     * code ab, isOldId true, GpsNotification and chapter 3. A second segment of -5 splits into an
     * empty id, which fails to parse, so the result is null.
     */
    public static UriData parse(final Uri uri) {
        String type;
        int guideId = 0;
        boolean isOldId = false;
        String code = null;
        String chapter = null;
        UriTrigger trigger = UriTrigger.Direct;

        if (uri.getPathSegments().size() >= 2) {
            // type
            type = uri.getPathSegments().get(0);

            // guideId (old or new)
            String guideIdSegment;
            // Only the first two parts are used, so "12-ab-c" gives code "ab"; "12-" has no second
            // part and gives no code.
            if (uri.getPathSegments().get(1).contains("-")) {
                final String[] split = uri.getPathSegments().get(1).split("-");
                guideIdSegment = split[0];
                code = split.length > 1 ? split[1] : null;
            } else {
                guideIdSegment = uri.getPathSegments().get(1);
                code = null;
            }

            try {
                // Leading zeros are accepted, while values beyond the int range throw and give
                // null.
                guideId = Integer.parseInt(guideIdSegment);
            } catch (final NumberFormatException ex) {
                Logger.e(TAG, "deep link has invalid guide id: " + uri.toString());
                return null;
            }

            // trigger
            if (QueryParamUriTriggerGpsNotification.equals(uri.getQueryParameter("trigger"))) {
                trigger = UriTrigger.GpsNotification;
            }

            // oldId
            isOldId = "guides".equals(type);

            // chapter
            chapter = uri.getQueryParameter("chapter");

        } else {
            // A path with fewer than two segments, such as /guides alone, ends parsing here.
            Log.e(TAG, "uri has invalid path: " + uri.toString());
            return null;
        }

        return new UriData(
            uri,
            guideId,
            isOldId,
            code,
            chapter,
            trigger
        );
    }

    /**
     * Stores the values as given. Only parse applies the parsing rules, so direct callers must
     * supply a consistent set themselves.
     */
    public UriData(final Uri uri, final int guideId, final boolean isOldId, final String code, final String chapter, final UriTrigger trigger) {
        this.uri = uri;
        this.guideId = guideId;
        this.isOldId = isOldId;
        this.code = code;
        this.chapter = chapter;
        this.trigger = trigger;
    }

    public int getGuideId() {
        return guideId;
    }

    public boolean isOldId() {
        return isOldId;
    }

    public String getCode() {
        return code;
    }

    public String getChapter() {
        return chapter;
    }

    public UriTrigger getTrigger() {
        return trigger;
    }
}
