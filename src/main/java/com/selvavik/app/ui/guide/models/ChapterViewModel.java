/*
 * Immutable display data for one chapter in one language. GuideViewModel.loadChapters builds it,
 * filling both subtitle and chapterCode from the chapter's number and index from the chapter's
 * order, not from its array position. getChapterFromCode matches codes against the subtitle. The
 * GPS trigger array is stored and returned as given, so callers share it.
 */
package com.selvavik.app.ui.guide.models;

import android.net.Uri;

import com.selvavik.app.data.GpsCircle;

public class ChapterViewModel {
    private final int index;
    private final int id;
    private final Uri image;
    private final String title;
    private final String subtitle;
    private final Uri media;
    private final String chapterCode;
    private final GpsCircle[] gpsTriggers;

    public ChapterViewModel(int index, Uri image, int id, String title, String subtitle, Uri media, String chapterCode, GpsCircle[] gpsTriggers) {
        this.index = index;
        this.id = id;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.media = media;
        this.chapterCode = chapterCode;
        this.gpsTriggers = gpsTriggers;
    }

    public int getIndex() {
        return index;
    }

    public int getId() {
        return id;
    }

    public Uri getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Uri getMedia() {
        return media;
    }

    public String getChapterCode() {
        return chapterCode;
    }

    public GpsCircle[] getGpsTriggers() {
        return gpsTriggers;
    }
}
