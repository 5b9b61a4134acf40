/*
 * Full description of a guide: text fields, cover images, location, price and purchase id, publish
 * and download times, display and playback flags, a GPX URI and its language versions with their
 * chapters. preview reduces it to a GuidePreview for listings, getLanguageByCode picks one
 * language version, and hasGpsTriggers scans every chapter for GPS circles. Every field is final
 * except downloadDate, which setDownloadDate can change after construction.
 */
package com.selvavik.app.data;

import android.net.Uri;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Guide {

    private final int guideId;
    private final String title;
    private final String street;
    private final String location;
    private final String locationShort;
    private final Uri coverImgSmall;
    private final Uri coverImg;
    private final String exhibition;
    private final GpsLocation coordinates;
    private final float price;
    private final String inAppPurchaseId;
    // The publish time has no offset, while downloadDate carries one.
    private final LocalDateTime publishDate;
    // The only mutable field, changed through setDownloadDate; nothing here synchronizes access to
    // it.
    private OffsetDateTime downloadDate;
    private final String info;
    private final boolean recommended;
    private final boolean isSilent;
    private final boolean showKeypad;
    private final boolean showQrCode;
    private final boolean showNfc;
    private final boolean isStreamable;
    private final boolean hasAutoplay;
    private final Uri gpx;
    // Each entry holds its chapters already sorted by order, because ChapterLanguage sorts them in
    // its constructor.
    private final ChapterLanguage[] languages;

    // Builds a GuidePreview with one ChapterLanguagePreview per language, in the same order, each
    // holding only code, flag, count and duration. Chapters, street, full location, large cover,
    // info, flags, GPX and downloadDate are left out. A guide with no languages gives an empty
    // array, and a null languages array throws.
    public static GuidePreview preview(final Guide data) {
        final ChapterLanguagePreview[] languages = new ChapterLanguagePreview[data.getLanguages().length];

        for (int i=0;i<data.getLanguages().length;i++) {
            languages[i] = new ChapterLanguagePreview(
                    data.getLanguages()[i].getLangCode(),
                    data.getLanguages()[i].getFlag(),
                    data.getLanguages()[i].getCount(),
                    data.getLanguages()[i].getDuration()
            );
        }

        return new GuidePreview(
                data.getGuideId(),
                data.getTitle(),
                data.getLocationShort(),
                data.getCoverImgSmall(),
                data.getExhibition(),
                data.getCoordinates(),
                data.getPrice(),
                data.getInAppPurchaseId(),
                data.getPublishDate(),
                data.isRecommended(),
                languages
        );
    }

    // The arguments take location, locationShort and street in that order, unlike the field
    // declarations. All three are Strings, so a call that swaps them still compiles.
    public Guide(final int guideId, final String title, final String location, final String locationShort, final String street, final Uri coverImgSmall, final Uri coverImg, final String exhibition, final GpsLocation coordinates, final float price, final String inAppPurchaseId, final LocalDateTime publishDate, final OffsetDateTime downloadDate, final String info, final boolean recommended, final boolean isSilent, final boolean showKeypad, final boolean showQrCode, final boolean showNfc, final boolean isStreamable, final boolean hasAutoplay, final Uri gpx, final ChapterLanguage[] languages) {
        this.guideId = guideId;
        this.title = title;
        this.location = location;
        this.locationShort = locationShort;
        this.street = street;
        this.coverImgSmall = coverImgSmall;
        this.coverImg = coverImg;
        this.exhibition = exhibition;
        this.coordinates = coordinates;
        this.price = price;
        this.inAppPurchaseId = inAppPurchaseId;
        this.publishDate = publishDate;
        this.downloadDate = downloadDate;
        this.info = info;
        this.recommended = recommended;
        this.isSilent = isSilent;
        this.showKeypad = showKeypad;
        this.showQrCode = showQrCode;
        this.showNfc = showNfc;
        this.isStreamable = isStreamable;
        this.hasAutoplay = hasAutoplay;
        this.gpx = gpx;
        this.languages = languages;
    }

    public int getGuideId() {
        return guideId;
    }

    public String getTitle() {
        return title;
    }

    public String getStreet() {
        return street;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationShort() {
        return locationShort;
    }

    public Uri getCoverImgSmall() {
        return coverImgSmall;
    }

    public Uri getCoverImg() {
        return coverImg;
    }

    public String getExhibition() {
        return exhibition;
    }

    public GpsLocation getCoordinates() {
        return coordinates;
    }

    // The float field is boxed into a Float on each call, so the result is never null.
    public Float getPrice() {
        return price;
    }

    public String getInAppPurchaseId() {
        return inAppPurchaseId;
    }

    public LocalDateTime getPublishDate() {
        return publishDate;
    }

    public OffsetDateTime getDownloadDate() {
        return downloadDate;
    }

    public void setDownloadDate(final OffsetDateTime downloadDate) {
        this.downloadDate = downloadDate;
    }

    public boolean isRecommended() {
        return this.recommended;
    }

    public String getInfo() {
        return info;
    }

    public boolean isSilent() {
        return isSilent;
    }

    public boolean isShowKeypad() {
        return showKeypad;
    }

    public boolean isShowQrCode() {
        return showQrCode;
    }

    public boolean isShowNfc() {
        return showNfc;
    }

    public boolean isStreamable() {
        return isStreamable;
    }

    public boolean isHasAutoplay() {
        return hasAutoplay;
    }

    public Uri getGpx() {
        return gpx;
    }

    // Returns the first language whose code equals langCode, or null when none matches. langCode
    // must not be null, because equals is called on it.
    public ChapterLanguage getLanguageByCode(final String langCode) {
        for (final ChapterLanguage language : getLanguages()) {
            if (langCode.equals(language.getLangCode())) {
                return language;
            }
        }

        return null;
    }

    public ChapterLanguage[] getLanguages() {
        return languages;
    }

    // Returns true as soon as any chapter in any language has at least one GPS circle; null and
    // empty trigger arrays are skipped. A guide with no languages or no chapters gives false.
    public boolean hasGpsTriggers() {
        for(var language : languages) {
            for(var chapter : language.getChapters()) {
                if(chapter.getGpsTriggers() != null && chapter.getGpsTriggers().length > 0) {
                    return true;
                }
            }
        }

        return false;
    }
}
