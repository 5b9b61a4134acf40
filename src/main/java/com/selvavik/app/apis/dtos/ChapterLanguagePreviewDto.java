package com.selvavik.app.apis.dtos;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

/**
 * Summary of one content language in a list entry: chapter count and total length in seconds.
 */
@SuppressWarnings("unused")
public class ChapterLanguagePreviewDto {
    @SerializedName("langcode")
    private String langCode;

    /**
     * Parsed by the Uri type adapter that RetrofitFactory registers on its Gson.
     */
    private Uri flag;

    private int count;

    /**
     * Seconds, per the JSON key; it stays zero when the key is missing.
     */
    @SerializedName("duration_sec")
    private long duration;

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
