/*
 * Models the full record of one guide as returned inside GuideResponseDto or GuidesResponseDto.
 * Gson fills it by reflection, taking most JSON keys from the @SerializedName annotations, and the
 * app then reads it through the getters. Its languages array holds one ChapterLanguageDto per
 * language, and each of those holds its ChapterDto entries, so a guide, its languages and their
 * chapters arrive in one response. Compared with GuidePreviewDto it adds display flags, address,
 * info text and the large cover image.
 */
package com.selvavik.app.apis.dtos;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import org.threeten.bp.LocalDateTime;

@SuppressWarnings("unused")
public class GuideDto {
    @SerializedName("guide_id")
    private int guideId;

    /**
     * These boolean flags stay false when the JSON omits them, because Gson leaves untouched
     * primitive fields at their defaults.
     */
    @SerializedName("autoplay")
    private boolean hasAutoplay;

    @SerializedName("show_keypad")
    private boolean showKeypad;

    @SerializedName("show_qrcode")
    private boolean showQrCode;

    @SerializedName("show_nfc")
    private boolean showNfc;

    @SerializedName("streamable")
    private boolean isStreamable;

    private String title;

    @SerializedName("location_short")
    private String locationShort;

    private String location;

    @SerializedName("coverimg_small")
    private Uri coverImgSmall;

    @SerializedName("coverimg")
    private Uri coverImg;

    private String street;
    private String exhibition;

    /**
     * Boxed Double, unlike the primitive price, so a missing or null coordinate stays null rather
     * than reading as 0.0. Callers that unbox it into a double must check for null first.
     */
    private Double lat;

    /**
     * The JSON key is lon while the Java name is lng, so renaming this field must keep the
     * annotation.
     */
    @SerializedName("lon")
    private Double lng;

    /**
     * Primitive float: an absent price reads as 0.0, the same as an explicit 0.
     */
    private float price;

    @SerializedName("inapp_purchase_id")
    private String inAppPurchaseId;

    /**
     * Holds a date and time with no zone or offset, since LocalDateTime carries neither.
     */
    @SerializedName("publish_date")
    private LocalDateTime publishDate;

    @SerializedName("info_text")
    private String info;

    private boolean recommended;

    /**
     * The accessors for this field are isSilent and setSilent, so the JSON key, the field and the
     * accessors all differ in name.
     */
    @SerializedName("activate_silentphonespeaker")
    private boolean isSilent;

    /**
     * Read from the key chapterlangs. GuidePreviewDto reads the same key into the lighter
     * ChapterLanguagePreviewDto type.
     */
    @SerializedName("chapterlangs")
    private ChapterLanguageDto[] languages;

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

    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }

    public Uri getCoverImgSmall() {
        return coverImgSmall;
    }
    public void setCoverImgSmall(Uri coverImgSmall) {
        this.coverImgSmall = coverImgSmall;
    }

    public Uri getCoverImg() {
        return coverImg;
    }
    public void setCoverImg(Uri coverImg) {
        this.coverImg = coverImg;
    }

    public String getStreet() {
        return street;
    }
    public void setStreet(String street) {
        this.street = street;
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

    public String getInfo() {
        return info;
    }
    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isRecommended() {
        return recommended;
    }
    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean isSilent() {
        return isSilent;
    }
    public void setSilent(boolean silent) {
        isSilent = silent;
    }

    public boolean isShowKeypad() {
        return showKeypad;
    }
    public void setShowKeypad(boolean showKeypad) {
        this.showKeypad = showKeypad;
    }

    public boolean isShowQrCode() {
        return showQrCode;
    }
    public void setShowQrCode(boolean showQrCode) {
        this.showQrCode = showQrCode;
    }

    public boolean isShowNfc() {
        return showNfc;
    }
    public void setShowNfc(boolean showNfc) {
        this.showNfc = showNfc;
    }

    public boolean isStreamable() {
        return isStreamable;
    }
    public void setStreamable(boolean streamable) {
        isStreamable = streamable;
    }

    public boolean isHasAutoplay() {
        return hasAutoplay;
    }
    public void setHasAutoplay(boolean hasAutoplay) {
        this.hasAutoplay = hasAutoplay;
    }

    public ChapterLanguageDto[] getLanguages() {
        return languages;
    }
    public void setLanguages(ChapterLanguageDto[] languages) {
        this.languages = languages;
    }
}
