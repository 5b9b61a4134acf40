package com.selvavik.app.ui.guides.models;

import android.content.Context;
import android.net.Uri;

import com.selvavik.app.data.ChapterLanguagePreview;
import com.selvavik.app.data.GpsLocation;
import com.selvavik.app.data.GuidePreview;
import com.selvavik.app.repositories.GuidesRepository;
import com.selvavik.app.ui.helpers.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper to wrap the guide preview models.
 * This model is used as a view model for each list element.
 */
public class GuideShortViewModel {
    /**
     * The guide id is the value stored in the local order array and matched against it when
     * sorting and deleting.
     */
    private final int guideId;

    /**
     * The title of the guide.
     */
    private final String title;

    /**
     * The cover image uri for the guide.
     */
    private final Uri coverImage;

    /**
     * A string representation of the location.
     */
    private final String location;

    /**
     * The exhibition title or NULL.
     */
    private final String exhibition;

    /**
     * The number of chapters.
     */
    private final int  chapterCount;

    /**
     * The duration of the guide.
     */
    private final long duration;

    /**
     * The available language flags.
     */
    private final Uri[] flags;

    /**
     * The price of the guide.
     */
    private final float price;

    /**
     * The InApp purchase id.
     */
    private final String inAppPurchaseId;

    /**
     * A flag which indicates if the guide is local.
     */
    private final boolean isLocal;

    /**
     * A flag which indicates if the guide should show the download button.
     */
    private final boolean showDownloadButton;

    /**
     * A flag which indicates if the guide can be viewed and edited.
     */
    private final boolean allowEditing;

    /**
     * The `GpsLocation` or `NULL` of the guide.
     */
    private final GpsLocation coordinates;

    /**
     * Creates a new {@link GuideShortViewModel}.
     * @param context The application context.
     * @param guide The guide to show.
     * @param filter The active filter.
     */
    public GuideShortViewModel(Context context, GuidePreview guide, Filter filter) {
        this.guideId = guide.getGuideId();
        this.title = guide.getTitle();
        // The cover is resolved from the small image through the repository, with null passed for
        // the language argument.
        this.coverImage = GuidesRepository.getInstance().file(context, guideId, null, guide.getCoverImgSmall());
        this.location = guide.getLocationShort();
        this.exhibition = guide.getExhibition();

        /* Take chapter count and duration from the first language. */
        if (guide.getLanguages().length > 0) {
            // Count and duration come from the first language only; other languages may differ.
            this.chapterCount = guide.getLanguages()[0].getCount();
            this.duration = guide.getLanguages()[0].getDuration();

            /* Get all language flags available. */
            List<Uri> flags = new ArrayList<>();
            for (ChapterLanguagePreview language : guide.getLanguages()) {
                /* For local guides only list languages stored locally. */
                if (filter != Filter.Local || GuidesRepository.getInstance().isGuideLanguageLocal(context, guideId, language.getLangCode())) {
                    flags.add(GuidesRepository.getInstance().file(context, language.getFlag()));
                }
            }

            // Flags keep the language order of the preview.
            this.flags = flags.toArray(new Uri[0]);
        } else {
            // Without languages the row shows zero chapters, a zero duration and no flags.
            this.chapterCount = 0;
            this.duration = 0;
            this.flags = new Uri[0];
        }

        this.price = guide.getPrice();
        this.inAppPurchaseId = guide.getInAppPurchaseId();
        // Local state is read once when the object is built, so a download or delete only shows up
        // after the models are rebuilt.
        this.isLocal = GuidesRepository.getInstance().isGuideLocal(context, guide.getGuideId());
        // Download and editing are exclusive: the Local filter allows editing and hides the
        // download button, and every other filter does the opposite.
        this.showDownloadButton = filter != Filter.Local;
        this.allowEditing = !this.showDownloadButton;
        this.coordinates = guide.getCoordinates();
    }

    /**
     * Returns the guide id.
     * @return Returns the guide id.
     */
    public int getGuideId() {
        return this.guideId;
    }

    /**
     * Returns the title of the guide.
     * @return Returns the title of the guide.
     */
    public String getTitle() { return title; }

    /**
     * Returns the exhibition title or NULL.
     * @return Returns the exhibition title or NULL.
     */
    public String getExhibition() {
        return this.exhibition;
    }

    /**
     * Returns the cover image uri for the guide.
     * @return Returns the cover image uri for the guide.
     */
    public Uri getCoverImage() { return coverImage; }

    /**
     * Returns a string representation of the location.
     * @return Returns a string representation of the location.
     */
    public String getLocation() { return location; }

    /**
     * Returns the number of chapters.
     * @return Returns the number of chapters.
     */
    public int getChapterCount() { return chapterCount; }

    /**
     * Returns the duration of the guide.
     * @return Returns the duration of the guide.
     */
    public long getDuration() { return duration; }

    /**
     * Returns the available language flags.
     * @return Returns the available language flags.
     */
    public Uri[] getFlags() { return flags; }

    /**
     * Returns the price of the guide.
     * @return Returns the price of the guide.
     */
    public float getPrice() { return this.price; }

    /**
     * Returns the InApp purchase id.
     * @return Returns the InApp purchase id.
     */
    public String getInAppPurchaseId() { return this.inAppPurchaseId; }

    /**
     * Returns a flag which indicates if the guide is local.
     * @return Returns a flag which indicates if the guide is local.
     */
    public boolean isLocal() { return this.isLocal; }

    /**
     * Returns the flag which indicates if the guide should show the download button.
     * @return Returns the flag which indicates if the guide should show the download button.
     */
    public boolean isDownloadButtonVisible() { return this.showDownloadButton; }

    /**
     * Returns if the guide can be viewed and or edited.
     * @return Returns if the guide can be viewed and or edited.
     */
    public boolean isEditingAllowed() { return this.allowEditing; }

    /**
     * Returns the guides `GpsLocation` or `NULL`.
     * @return Returns the guides `GpsLocation` or `NULL`.
     */
    public GpsLocation getCoordinates() { return this.coordinates; }
}
