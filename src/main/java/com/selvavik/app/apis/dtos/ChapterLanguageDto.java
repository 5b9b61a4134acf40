/*
 * Groups a guide's chapters for one language, parsed by Gson from the chapterlangs array of
 * GuideDto. It carries the language code, the display name, a count, a total duration in seconds,
 * a GPX track Uri, a flag image Uri and the ChapterDto array.
 */
package com.selvavik.app.apis.dtos;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ChapterLanguageDto {
    /**
     * This is the same value that IStatisticsEndpoint.trackGuideDownload sends under the
     * guide_chapterlang_id query key.
     */
    @SerializedName("guide_chapterlang_id")
    private int chapterLanguageId;
    @SerializedName("langcode")
    private String langCode;

    private String language;
    private int count;

    @SerializedName("duration_sec")
    private long duration;

    @SerializedName("gpx_file")
    private Uri gpx;

    private Uri flag;

    /**
     * With no annotation the JSON key is chapters. The field stays null when that key is absent,
     * and the getter hands back this same array rather than a copy.
     */
    private ChapterDto[] chapters;

    public String getLangCode() {
        return langCode;
    }
    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public Uri getFlag() {
        return flag;
    }
    public void setFlag(Uri flag) { this.flag = flag; }

    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }

    public long getDuration() {
        return duration;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getChapterLanguageId() {
        return chapterLanguageId;
    }
    public void setChapterLanguageId(int chapterLanguageId) {
        this.chapterLanguageId = chapterLanguageId;
    }

    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }

    public Uri getGpx() {
        return gpx;
    }
    public void setGpx(Uri gpx) {
        this.gpx = gpx;
    }

    public ChapterDto[] getChapters() {
        return chapters;
    }
    public void setChapters(ChapterDto[] chapters) {
        this.chapters = chapters;
    }
}
