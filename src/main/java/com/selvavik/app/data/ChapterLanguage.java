/*
 * Immutable holder for one language version of a guide: language code and name, flag image, a
 * count, a total duration and its chapters. Guide looks a version up by its code and reduces it to
 * a ChapterLanguagePreview.
 */
package com.selvavik.app.data;

import android.net.Uri;

import java.util.Arrays;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ChapterLanguage {

    private final int chapterLanguageId;
    private final String langCode;
    private final String language;
    private final Uri flag;
    private final int count;
    private final long duration;
    private final Chapter[] chapters;

    public ChapterLanguage(final int chapterLanguageId, final String langCode, final String language, final Uri flag, final int count, final long duration, final Chapter[] chapters) {
        this.chapterLanguageId = chapterLanguageId;
        this.langCode = langCode;
        this.language = language;
        this.flag = flag;
        this.count = count;
        this.duration = duration;

        // Sorts the caller's array in place by ascending order, so the passed array is reordered
        // too: chapters with orders 3, 1, 2 end up as 1, 2, 3. A null array throws here.
        Arrays.sort(chapters, (o1, o2) -> o1.getOrder() - o2.getOrder());

        this.chapters = chapters;
    }

    public int getChapterLanguageId() {
        return chapterLanguageId;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getLanguage() {
        return language;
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

    public Chapter[] getChapters() {
        return chapters;
    }
}
