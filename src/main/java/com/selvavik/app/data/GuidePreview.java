/*
 * Immutable summary of a Guide for lists, built by Guide.preview: id, title, short location, small
 * cover, exhibition, coordinates, price, purchase id, publish time, recommended flag and
 * per-language summaries. It has no chapters, download date or playback flags, so those have to
 * come from the full Guide.
 */
package com.selvavik.app.data;

import android.net.Uri;

import org.threeten.bp.LocalDateTime;

@SuppressWarnings({"unused", "WeakerAccess"})
public class GuidePreview {

    private final int guideId;
    private final String title;
    private final String locationShort;
    private final Uri coverImgSmall;
    private final String exhibition;
    // This is the same GpsLocation object as the source Guide's coordinates, because Guide.preview
    // passes the reference through without copying it.
    private final GpsLocation coordinates;
    private final float price;
    private final String inAppPurchaseId;
    private final LocalDateTime publishDate;
    private final boolean recommended;
    // One entry per language of the source guide, in the same order, each without chapters.
    private final ChapterLanguagePreview[] languages;

    public GuidePreview(final int guideId, final String title, final String locationShort, final Uri coverImgSmall, final String exhibition, final GpsLocation coordinates, final float price, final String inAppPurchaseId, final LocalDateTime publishDate, final boolean recommended, final ChapterLanguagePreview[] languages) {
        this.guideId = guideId;
        this.title = title;
        this.locationShort = locationShort;
        this.coverImgSmall = coverImgSmall;
        this.exhibition = exhibition;
        this.coordinates = coordinates;
        this.price = price;
        this.inAppPurchaseId = inAppPurchaseId;
        this.publishDate = publishDate;
        this.recommended = recommended;
        this.languages = languages;
    }

    public int getGuideId() {
        return guideId;
    }

    public String getTitle() {
        return title;
    }

    public String getLocationShort() {
        return locationShort;
    }

    public Uri getCoverImgSmall() {
        return coverImgSmall;
    }

    public String getExhibition() {
        return exhibition;
    }

    public GpsLocation getCoordinates() {
        return coordinates;
    }

    // Boxes the float field, so the result is never null.
    public Float getPrice() {
        return price;
    }

    public String getInAppPurchaseId() {
        return inAppPurchaseId;
    }

    public LocalDateTime getPublishDate() {
        return publishDate;
    }

    public boolean isRecommended() {
        return this.recommended;
    }

    public ChapterLanguagePreview[] getLanguages() {
        return languages;
    }
}
