/*
 * Reduced copy of a ChapterLanguage for listings: code, flag, count and duration, without the
 * chapters. Guide.preview builds one per language.
 */
package com.selvavik.app.data;

import android.net.Uri;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ChapterLanguagePreview {

    private final String langCode;
    private final Uri flag;
    private final int count;
    private final long duration;

    // Count and duration are taken from ChapterLanguage as given and are not recomputed from
    // chapters.
    public ChapterLanguagePreview(final String langCode, final Uri flag, final int count, final long duration) {
        this.langCode = langCode;
        this.flag = flag;
        this.count = count;
        this.duration = duration;
    }

    public String getLangCode() {
        return langCode;
    }

    public Uri getFlag() {
        return flag;
    }

    public int getCount() {
        return count;
    }

    public long getDuration() {
        return duration;
    }
}
