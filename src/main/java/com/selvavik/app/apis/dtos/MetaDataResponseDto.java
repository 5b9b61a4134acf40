/*
 * Models the meta data response that Gson builds from JSON: the envelope's status and message plus
 * arrays of tags, content languages, locations and topics, and an optional video deadline. Gson
 * sets the private fields by reflection, so keys missing from the JSON leave the arrays and the
 * deadline null and the ids at 0. The getters return the arrays themselves.
 */
package com.selvavik.app.apis.dtos;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.OffsetDateTime;

/**
 * Tags, content languages, location and topic categories, and the video deadline (may be null).
 */
@SuppressWarnings("unused")
public class MetaDataResponseDto extends ApiResponseDto {
    private TagDto[] tags;

    /**
     * Without the serialized name, Gson would look for a key spelled like the field and leave this
     * array null.
     */
    @SerializedName("chapter_languages")
    private LanguageDto[] chapterLanguages;

    private CategoryDto[] locations;

    private CategoryDto[] topics;

    /**
     * Read through the OffsetDateTime adapter registered in RetrofitFactory, and left null when
     * the key is absent.
     */
    @SerializedName("video_deadline")
    private OffsetDateTime videoDeadline;

    public TagDto[] getTags() {
        return tags;
    }

    public LanguageDto[] getChapterLanguages() {
        return chapterLanguages;
    }

    public CategoryDto[] getLocations() {
        return locations;
    }

    public CategoryDto[] getTopics() {
        return topics;
    }

    public OffsetDateTime getVideoDeadline() {
        return videoDeadline;
    }

    public static class TagDto {
        /**
         * Maps the server's snake_case key onto the camel-case field.
         */
        @SerializedName("tag_id")
        private int tagId;

        private String name;

        public int getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }
    }

    public static class LanguageDto {
        private String langcode;
        private String language;
        private Uri flag;

        public String getLangcode() {
            return langcode;
        }

        public String getLanguage() {
            return language;
        }

        public Uri getFlag() {
            return flag;
        }
    }

    public static class CategoryDto {
        @SerializedName("category_id")
        private int categoryId;

        private String name;

        public int getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }
    }
}
