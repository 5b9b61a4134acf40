/*
 * Holds one chapter's media entry as Gson maps it from the guide API JSON, nested inside
 * ChapterLanguageDto.chapters. Each @SerializedName binds a field to a differently named JSON key,
 * while unannotated fields use their own names under Gson's default naming. Plain getters and
 * setters expose every field except the id, which has only a getter.
 */
package com.selvavik.app.apis.dtos;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ChapterDto {
    /**
     * Read-only after parsing: with no setter, only Gson's reflective field write fills it, and a
     * missing key leaves 0.
     */
    @SerializedName("guide_chapterlang_media_id")
    private int id;

    private String number;
    private String name;

    @SerializedName("media_path")
    private Uri media;

    @SerializedName("image_small")
    private Uri preview;

    private Uri image;

    @SerializedName("image_old")
    private Uri imageOld;

    /**
     * Length in seconds, as the duration_sec key says; for example 90 means a minute and a half.
     */
    @SerializedName("duration_sec")
    private long duration;

    @SerializedName("sortorder")
    private int order;

    @SerializedName("gps_coordinates")
    private GpsCircleDto[] gpsCoordinates;

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public Uri getMedia() {
        return media;
    }
    public void setMedia(Uri media) {
        this.media = media;
    }

    public Uri getPreview() {
        return preview;
    }
    public void setPreview(Uri preview) {
        this.preview = preview;
    }

    public Uri getImage() {
        return image;
    }
    public void setImage(Uri image) {
        this.image = image;
    }

    public Uri getImageOld() {
        return imageOld;
    }
    public void setImageOld(Uri imageOld) {
        this.imageOld = imageOld;
    }

    public long getDuration() {
        return duration;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getOrder() {
        return order;
    }
    public void setOrder(int order) {
        this.order = order;
    }

    public GpsCircleDto[] getGpsCoordinates() {
        return gpsCoordinates;
    }
    public void setGpsCoordinates(GpsCircleDto[] gpsCoordinates) {
        this.gpsCoordinates = gpsCoordinates;
    }
}
