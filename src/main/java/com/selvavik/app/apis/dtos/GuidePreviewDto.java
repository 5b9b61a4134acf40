/*
 * Carries the short form of a guide used in lists, parsed by Gson from each guidelist entry of
 * GuideListResponseDto. It shares the guide_id, title, location_short, coverimg_small, lat/lon,
 * exhibition, purchase id, publish date, recommended and price keys with GuideDto, but its
 * languages arrive as ChapterLanguagePreviewDto. Its guideId comes from the same guide_id key that
 * GuideDto reads.
 */
package com.selvavik.app.apis.dtos;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.LocalDateTime;

@SuppressWarnings("unused")
public class GuidePreviewDto {
    @SerializedName("guide_id")
    private int guideId;

    private String title;

    @SerializedName("location_short")
    private String locationShort;

    @SerializedName("coverimg_small")
    private Uri coverImgSmall;

    /**
     * Boxed so that an absent coordinate stays null; unboxing it without a check throws
     * NullPointerException.
     */
    private Double lat;

    /**
     * The JSON key lon maps to the Java name lng, as in GuideDto.
     */
    @SerializedName("lon")
    private Double lng;

    private String exhibition;

    @SerializedName("inapp_purchase_id")
    private String inAppPurchaseId;

    @SerializedName("publish_date")
    private LocalDateTime publishDate;

    private boolean recommended;

    /**
     * Primitive, so a missing price reads as 0.0.
     */
    private float price;

    /**
     * Uses the same chapterlangs key as GuideDto, bound here to the preview language type. It is
     * null when the entry has no such key.
     */
    @SerializedName("chapterlangs")
    private ChapterLanguagePreviewDto[] chapterLangs;

    public int getGuideId() {
        return guideId;
    }
    public void setGuideId(int guideId) {
        this.guideId = guideId;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocationShort() {
        return locationShort;
    }
    public void setLocationShort(String locationShort) {
        this.locationShort = locationShort;
    }

    public Uri getCoverImgSmall() {
        return coverImgSmall;
    }
    public void setCoverImgSmall(Uri coverImgSmall) {
        this.coverImgSmall = coverImgSmall;
    }

    public String getExhibition() {
        return exhibition;
    }
    public void setExhibition(String exhibition) {
        this.exhibition = exhibition;
    }

    public Double getLat() {
        return lat;
    }
    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }
    public void setLng(Double lng) {
        this.lng = lng;
    }

    public float getPrice() {
        return price;
    }
    public void setPrice(float price) {
        this.price = price;
    }

    public String getInAppPurchaseId() {
        return inAppPurchaseId;
    }

    public void setInAppPurchaseId(String inAppPurchaseId) {
        this.inAppPurchaseId = inAppPurchaseId;
    }

    public LocalDateTime getPublishDate() {
        return publishDate;
    }
    public void setPublishDate(LocalDateTime publishDate) {
        this.publishDate = publishDate;
    }

    public boolean isRecommended() {
        return recommended;
    }
    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public ChapterLanguagePreviewDto[] getChapterLangs() {
        return chapterLangs;
    }
    public void setChapterLangs(ChapterLanguagePreviewDto[] chapterLangs) {
        this.chapterLangs = chapterLangs;
    }
}
