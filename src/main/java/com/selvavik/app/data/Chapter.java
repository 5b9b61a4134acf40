/*
 * Immutable holder for one chapter of a guide in a single language: display number and name,
 * media, preview and image URIs, a duration, a sort position and optional GPS circles.
 * ChapterLanguage sorts its chapters by getOrder, and Guide.hasGpsTriggers checks getGpsTriggers.
 */
package com.selvavik.app.data;

import android.net.Uri;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Chapter {

    private final String number;
    private final int id;
    private final String name;
    private final Uri media;
    private final Uri preview;
    private final Uri image;
    private final Uri imageOld;
    private final long duration;
    // Sort key that ChapterLanguage uses; lower values come first.
    private final int order;
    // May be null or empty, and Guide.hasGpsTriggers treats both as having no triggers. The array
    // is stored and returned as passed, so callers share it.
    private final GpsCircle[] gpsTriggers;

    public Chapter(final String number, final int id, final String name, final Uri media, final Uri preview, final Uri image, final Uri imageOld, final long duration, final int order, final GpsCircle[] gpsTriggers) {
        this.number = number;
        this.id = id;
        this.name = name;
        this.media = media;
        this.image = image;
        this.imageOld = imageOld;
        this.preview = preview;
        this.duration = duration;
        this.order = order;
        this.gpsTriggers = gpsTriggers;
    }

    public String getNumber() {
        return number;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getMedia() {
        return media;
    }

    public Uri getPreview() {
        return preview;
    }

    public Uri getImage() {
        return image;
    }

    public Uri getImageOld() {
        return imageOld;
    }

    public long getDuration() {
        return duration;
    }

    public int getOrder() {
        return order;
    }

    public GpsCircle[] getGpsTriggers() {
        return gpsTriggers;
    }
}
